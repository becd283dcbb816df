package com.taldevia.applicationuiwicket.view.entity.action.list.filter.compare.lower;

import com.taldevia.applicationfrontend.domain.filter.compare.lower.FieldFilterLowerOrEquals;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.entity.action.list.IEntityListView;
import com.taldevia.applicationuiwicket.visualization.component.edition.EditDate;

import java.util.Date;

import org.apache.wicket.Component;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.form.OnChangeAjaxBehavior;

/**
 * Lower-or-equals filter input for a Date field, edited by day. The EditDate is bound to the
 * filter's check value model, so the typed date becomes the inclusive bound.
 */
public class FieldFilterLowerOrEqualsDateDayPanel extends FieldFilterLowerOrEqualsPanel<Date> {

    private static final long serialVersionUID = 1L;

    public FieldFilterLowerOrEqualsDateDayPanel( String aComponentId , IEntityListView aForm ,
            String aFieldName , FieldFilterLowerOrEquals aFilter ) throws Exception {
        super( aComponentId , aForm , aFieldName , aFilter );
    }

    @Override
    protected Component createFilterInputComponent( String aComponentId ) throws Exception {
        EditDate anInput = WicketStage.getStage().getComponentProvider().buildEditDate( aComponentId , getCheckValueModel() );
        // Wicket's updating behaviour validates and writes the field input into its model before
        // onUpdate runs. An empty onUpdate therefore still moves every change into the filter
        // without a submit.
        anInput.getDateField().add( new OnChangeAjaxBehavior() {

            private static final long serialVersionUID = 1L;

            @Override
            protected void onUpdate( AjaxRequestTarget aRefresh ) {
            }
        } );
        return anInput;
    }
}
