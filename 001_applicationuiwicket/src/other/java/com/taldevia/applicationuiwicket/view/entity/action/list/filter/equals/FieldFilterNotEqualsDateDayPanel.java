package com.taldevia.applicationuiwicket.view.entity.action.list.filter.equals;

import com.taldevia.applicationfrontend.domain.filter.equals.FieldFilterNotEquals;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.entity.action.list.IEntityListView;
import com.taldevia.applicationuiwicket.visualization.component.edition.EditDate;

import java.util.Date;

import org.apache.wicket.Component;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.form.OnChangeAjaxBehavior;

/**
 * Not-equals filter input for a Date field, edited by day. The EditDate is bound to the filter's
 * check value model, so the typed date is the value excluded.
 */
public class FieldFilterNotEqualsDateDayPanel extends FieldFilterNotEqualsPanel<Date> {

    private static final long serialVersionUID = 1L;

    public FieldFilterNotEqualsDateDayPanel( String aComponentId , IEntityListView aForm , String aFieldName , FieldFilterNotEquals aFilter )
            throws Exception {
        super( aComponentId , aForm , aFieldName , aFilter );
    }

    @Override
    protected Component createFilterInputComponent( String aComponentId ) throws Exception {
        EditDate anInput = WicketStage.getStage().getComponentProvider().buildEditDate( aComponentId , getCheckValueModel() );
        // The empty onUpdate is enough. Wicket's updating behaviour validates and stores the field
        // input in its model before calling onUpdate, so changes reach the filter without a
        // submit.
        anInput.getDateField().add( new OnChangeAjaxBehavior() {

            private static final long serialVersionUID = 1L;

            @Override
            protected void onUpdate( AjaxRequestTarget aRefresh ) {
            }
        } );
        return anInput;
    }
}
