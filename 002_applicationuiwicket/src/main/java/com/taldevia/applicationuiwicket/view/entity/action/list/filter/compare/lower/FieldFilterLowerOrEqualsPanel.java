/*
 * Abstract base for a filter row backed by a FieldFilterLowerOrEquals on one field. The
 * constructor seeds the check value from the view parameter filter.<field>, then runs init, which
 * adds the subclass's input under the id input. Subclasses choose the value type T.
 */
package com.taldevia.applicationuiwicket.view.entity.action.list.filter.compare.lower;

import com.taldevia.applicationfrontend.domain.filter.compare.lower.FieldFilterLowerOrEquals;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.entity.action.list.filter.FieldFilterPanel;
import com.taldevia.applicationuiwicket.view.entity.action.list.filter.ListFilter;

import org.apache.wicket.Component;

public abstract class FieldFilterLowerOrEqualsPanel<T> extends FieldFilterPanel {
	
	private static final long serialVersionUID = 1L;
	
	protected FieldFilterLowerOrEqualsPanel(final String aComponentId, final ListFilter aListFilter, final String aFieldName) throws Exception {
		super(aComponentId, aListFilter, aFieldName);
		// Seeding before init lets the input built by createFilterInputComponent already see a
		// value passed in the view parameters.
		this.getFieldFilter().setCheckValue(this.getListFilter().getForm().getViewParameters().getString("filter." + this.getFieldName(), false));
		this.init();
	}
	
	@Override
	public FieldFilterLowerOrEquals getFieldFilter() {
		return (FieldFilterLowerOrEquals) super.getFieldFilter();
	}
	
	@Override
	public FieldFilterLowerOrEquals createFieldFilter() throws Exception { 
		return new FieldFilterLowerOrEquals(this.getEntityName(), this.getFieldName());
	}
	
	@SuppressWarnings("unchecked")
	protected T getCheckValue() {
		return (T) this.getFieldFilter().getCheckValue();
	}
	
	protected void setCheckValue(final T aCheckValue) {
		this.getFieldFilter().setCheckValue(aCheckValue);
	}
	
	@Override
	protected void init() throws Exception {
		super.init();
		WicketStage.getStage().getComponentProvider().addChild(this, this.createFilterInputComponent("input"));
	}
	
	protected abstract Component createFilterInputComponent(final String aComponentId) throws Exception;

}
