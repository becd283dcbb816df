/*
 * Shows one frontend entity as a titled panel with its actions. The constructor looks up the
 * entity's model descriptor by entity name and creates an ActionMagnet for the entity. It then
 * runs init, which fills the action panel and attaches a title built from the entity's display
 * text, followed by the actions. Because the constructor calls init, callers receive a fully built
 * panel.
 */
package com.taldevia.applicationuiwicket.component.magnet;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationfrontend.model.FrontEndModel;
import com.taldevia.applicationfrontend.model.entity.FrontEndModelEntity;
import com.taldevia.applicationui.component.orientation.Orientation;
import com.taldevia.applicationuiwicket.component.panel.WicketPanel;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.IWicketView;

public class MagnetView extends WicketPanel {

	private static final long serialVersionUID = 1L;
	
	private final IWicketView form;
	private final FrontendEntity entity;
	private final FrontEndModelEntity descriptorEntity;
	private final ActionMagnet actionMagnet;

	public MagnetView(String aComponentId, IWicketView aForm, FrontendEntity anEntity, Orientation anOrientation) throws Exception {
		super(aComponentId);
		form = aForm;
		entity = anEntity;
		// The descriptor supplies the title text through display(entity) in init.
		descriptorEntity = FrontEndModel.getInstance().getEntity(entity.getEntityName());
		actionMagnet = new ActionMagnet("actions", form, entity, anOrientation);
		init();
	}

	/**
	 * @return the entity
	 */
	public FrontendEntity getEntity() {
		return entity;
	}

	/**
	 * @return the descriptorEntity
	 */
	public FrontEndModelEntity getDescriptorEntity() {
		return descriptorEntity;
	}

	/**
	 * @return the actionMagnet
	 */
	public ActionMagnet getActionMagnet() {
		return actionMagnet;
	}
	
	public void init() throws Exception {
		// The action panel is filled before it is attached below, since its own init adds the
		// button list to it.
		actionMagnet.init();
		WicketStage.getStage().getComponentProvider().addChild(this, 
				WicketStage.getStage().getComponentProvider().buildTitle("data", descriptorEntity.display(entity)));
		WicketStage.getStage().getComponentProvider().addChild(this, actionMagnet);
	}

}
