package com.taldevia.applicationuiwicket.view.entity.action.list.filter.equals;

import com.taldevia.applicationfrontend.domain.filter.equals.FieldFilterEquals;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.entity.action.list.IEntityListView;
import com.taldevia.applicationuiwicket.visualization.component.edition.EditDate;

import java.util.Date;

import org.apache.wicket.Component;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.form.OnChangeAjaxBehavior;

/**
 * Equals filter input for a Date field, edited by day. The EditDate is bound to the filter's check
 * value model.
 */
public class FieldFilterEqualsDateDayPanel extends FieldFilterEqualsPanel<Date> {

    private static final long serialVersionUID = 1L;

    public FieldFilterEqualsDateDayPanel( String aComponentId , IEntityListView aForm , String aFieldName , FieldFilterEquals aFilter ) throws Exception {
        super( aComponentId , aForm , aFieldName , aFilter );
    }

    @Override
    protected Component createFilterInputComponent( String aComponentId ) throws Exception {
        EditDate anInput = WicketStage.getStage().getComponentProvider().buildEditDate( aComponentId , getCheckValueModel() );
        // Before onUpdate runs, the behaviour has already updated the inner date field's model.
        anInput.getDateField().add( new OnChangeAjaxBehavior() {

            private static final long serialVersionUID = 1L;

            @Override
            protected void onUpdate( AjaxRequestTarget aRefresh ) {
                // This call also processes the enclosing EditDate, which is bound to the check
                // value model, so that model sees the change as well.
                anInput.processInput();
            }
        } );
        return anInput;
    }
}
