/*
 * Implements a Wicket panel that also acts as its own model: getObject returns the panel itself
 * and setObject ignores its argument, so binding the panel to a component always yields this same
 * instance. The public constructor stores an optional CSS id and, through the stage's component
 * provider, adds an ImageDisplayer child with id "empty". getCssId reads that stored id and falls
 * back to a fixed class name when it is missing.
 */
package com.taldevia.applicationuiwicket.interaction.tree.status;

import com.taldevia.applicationuiwicket.component.image.ImageDisplayer;
import com.taldevia.applicationuiwicket.component.panel.WicketPanel;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.util.Util;

import org.apache.wicket.model.IModel;

public class Status extends WicketPanel implements IModel<Status> {

	//==========================================================================
	private static final long serialVersionUID = 1L;
	//==========================================================================
	private final String cssId;
	//==========================================================================
	
	//==========================================================================
	@Override
	public Status getObject() {
		return this;
	}
	
	/**
	 * Writes through the model are discarded, so the model can never be pointed at another Status.
	 */
	@Override
	public void setObject(Status aObject) {
		
	}
	//==========================================================================
	
	//==========================================================================
	//Protected methods
	//==========================================================================
	
	//==========================================================================
	protected Status(String aComponentId){
		// Passing null as the CSS id makes getCssId return the fallback "treestatus_empty".
		this(aComponentId,null);
	}
	//==========================================================================
	
	//==========================================================================
	//Public methods
	//==========================================================================
	
	//==========================================================================
	public Status(String aComponentId, String aCssId) {
		super(aComponentId);
		cssId = aCssId;
		WicketStage.getStage().getComponentProvider().addChild(this,new ImageDisplayer("empty","empty",null,25,0,0));
	}
	//==========================================================================
	
	//==========================================================================
	//Accessors
	//==========================================================================
	
	//==========================================================================
	public String getCssId(){
		// Both null and empty ids fall back, so callers always receive a non-empty class name.
		if(!Util.isEmptyOrNullString(cssId)) return cssId;
		else return "treestatus_empty";
	}
	//==========================================================================
}
