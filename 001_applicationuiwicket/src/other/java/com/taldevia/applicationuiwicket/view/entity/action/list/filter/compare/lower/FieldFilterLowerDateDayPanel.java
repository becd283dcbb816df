package com.taldevia.applicationuiwicket.view.entity.action.list.filter.compare.lower;

import com.taldevia.applicationfrontend.domain.filter.compare.lower.FieldFilterLower;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.entity.action.list.IEntityListView;
import com.taldevia.applicationuiwicket.visualization.component.edition.EditDate;

import java.util.Date;

import org.apache.wicket.Component;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.form.OnChangeAjaxBehavior;

/**
 * Lower-bound filter input for a Date field, edited by day. The EditDate is bound to the filter's
 * check value model, so the value typed in becomes the bound.
 */
public class FieldFilterLowerDateDayPanel extends FieldFilterLowerPanel<Date> {

    private static final long serialVersionUID = 1L;

    public FieldFilterLowerDateDayPanel( String aComponentId , IEntityListView aForm , String aFieldName , FieldFilterLower aFilter )
            throws Exception {
        super( aComponentId , aForm , aFieldName , aFilter );
    }

    @Override
    protected Component createFilterInputComponent( String aComponentId ) throws Exception {
        EditDate anInput = WicketStage.getStage().getComponentProvider().buildEditDate( aComponentId , getCheckValueModel() );
        // The empty onUpdate is enough. Wicket's updating behaviour validates and pushes the field
        // input into its model before calling onUpdate, so each change reaches the filter without
        // a form submit.
        anInput.getDateField().add( new OnChangeAjaxBehavior() {

            private static final long serialVersionUID = 1L;

            @Override
            protected void onUpdate( AjaxRequestTarget aRefresh ) {
            }
        } );
        return anInput;
    }
}
