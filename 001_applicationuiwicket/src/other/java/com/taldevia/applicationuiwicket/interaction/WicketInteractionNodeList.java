/*
 * Builds the Wicket component for one interaction node list: a container of the caller's id and
 * orientation that holds an interaction part, then a child-node part. A part is left out when its
 * list is empty or null, so with both lists empty the container comes back with no children. A
 * part with one entry is built directly under the part's id, and a longer one is wrapped in its
 * own container. createNode hands each new node this list, and the menu type given to the
 * constructor is passed down to every node that gets built.
 */
package com.taldevia.applicationuiwicket.interaction;

import com.taldevia.applicationui.component.orientation.Orientation;
import com.taldevia.applicationui.interaction.IInteraction;
import com.taldevia.applicationui.interaction.InteractionNode;
import com.taldevia.applicationui.interaction.InteractionNodeList;
import com.taldevia.applicationui.interaction.MenuType;
import com.taldevia.applicationuiwicket.component.list.ComponentList;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.util.collection.CollectionUtil;

import java.util.ArrayList;

import org.apache.wicket.Component;

public class WicketInteractionNodeList extends InteractionNodeList<Component>
{
	public WicketInteractionNodeList( final MenuType aMenuType )
	{
		super( aMenuType );
	}

	@Override
	public WicketInteractionNode createNode( final String aKey )
	{
		return new WicketInteractionNode( this, aKey );
	}

	@Override
	public Component buildComponent( final String aComponentId, Orientation anOrientation ) throws Exception
	{
		final ComponentList aComponentList = WicketStage.getStage().getComponentProvider().buildEmptyContainer( aComponentId, anOrientation );

		// The interaction part is added before the node part, so interactions always come first
		// inside the container.
		final Component anInteractionListComponent = buildInteractionListComponent( "interaction-list", anOrientation );
		if( anInteractionListComponent != null )
		{
			aComponentList.addComponent( anInteractionListComponent );
		}

		final Component aNodeListComponent = buildNodeListComponent( "node-list", anOrientation );
		if( aNodeListComponent != null )
		{
			aComponentList.addComponent( aNodeListComponent );
		}

		return aComponentList;
	}

	private Component buildInteractionListComponent( final String aComponentId, Orientation anOrientation ) throws Exception
	{
		final ArrayList<IInteraction<Component>> anInteractionList = getInteractionList();
		if( !CollectionUtil.isEmptyOrNull( anInteractionList ) )
		{
			// Example: one interaction is built straight under the id "interaction-list", while
			// three are each built as "interaction" inside a new container that carries that id.
			if( anInteractionList.size() == 1 )
			{
				return anInteractionList.get( 0 ).buildComponent( aComponentId );
			}

			final ComponentList aComponentList = WicketStage.getStage().getComponentProvider().buildEmptyContainer( aComponentId, anOrientation );
			for( final IInteraction<Component> anInteraction : anInteractionList )
			{
				final Component anInteractionComponent = anInteraction.buildComponent( "interaction" );
				aComponentList.addComponent( anInteractionComponent );
			}

			return aComponentList;

		}
		return null;
	}

	private Component buildNodeListComponent( final String aComponentId, Orientation anOrientation ) throws Exception
	{
		final ArrayList<InteractionNode<Component>> aNodeList = getNodeList();
		if( !CollectionUtil.isEmptyOrNull( aNodeList ) )
		{
			if( aNodeList.size() == 1 )
			{
				// The node part follows the same single-or-wrapped rule, with the list's menu type
				// passed to every node.
				return aNodeList.get( 0 ).buildComponent( aComponentId, getMenuType() );
			}

			final ComponentList aComponentList = WicketStage.getStage().getComponentProvider().buildEmptyContainer( aComponentId, anOrientation );
			for( final InteractionNode<Component> aNode : aNodeList )
			{
				final Component aNodeComponent = aNode.buildComponent( "node", getMenuType() );
				aComponentList.addComponent( aNodeComponent );
			}

			return aComponentList;
		}
		return null;
	}
}
