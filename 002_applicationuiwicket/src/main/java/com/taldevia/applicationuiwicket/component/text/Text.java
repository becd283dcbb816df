/*
 * Shows a string as a panel holding one label with id "text" and CSS class "text". Every
 * constructor ends in the String-colour one, which builds the label and attaches it through the
 * stage's component provider.
 */
package com.taldevia.applicationuiwicket.component.text;

import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.datatype.color.Color;
import com.taldevia.util.Util;

import org.apache.wicket.AttributeModifier;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.panel.Panel;

public class Text extends Panel {

	private static final long serialVersionUID = 1L;
	
	public Text( String aComponentId, String aText ) {
		this( aComponentId, aText, (String)null );
	}
	
	public Text( String aComponentId, String aText, int aSize ) {
		this( aComponentId, aText, (String)null );
		// The size style is appended to the panel, not the label, after the label exists; a size
		// of 14 appends "font-size: 14px;".
		this.add( AttributeModifier.append( "style", "font-size: " + aSize+"px;") );
	}
	
	public Text( String aComponentId, String aText, Color aColor ) {
		this( aComponentId, aText, aColor != null ? aColor.getHexa() : null );
	}

	public Text( String aComponentId, String aText, String aColor ) {
		super( aComponentId );
		final Label aLabel = new Label("text",aText);
		aLabel.add( AttributeModifier.append( "class", "text" ) );
		// A null or empty colour leaves the label unstyled; any other value gives bold black text
		// on that background colour.
		if ( !Util.isEmptyOrNullString( aColor ) )
			aLabel.add( AttributeModifier.append( "style", "font-weight:bold;background-color:"+aColor+";color:#000000") );
		WicketStage.getStage().getComponentProvider().addChild( this, aLabel ); 
	}

}
