/*
 * Supplies the date input of the Date-typed FieldFilterEqualsPanel: a date editor from the stage's
 * component provider, bound to the panel's check value model and updated by Ajax as its date field
 * changes.
 */
package com.taldevia.applicationuiwicket.view.entity.action.list.filter.equals;

import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.entity.action.list.filter.ListFilter;
import com.taldevia.applicationuiwicket.visualization.component.edition.EditDate;

import java.util.Date;

import org.apache.wicket.Component;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.form.OnChangeAjaxBehavior;

public class FieldFilterEqualsDatePanel extends FieldFilterEqualsPanel<Date> {

    private static final long serialVersionUID = 1L;

    public FieldFilterEqualsDatePanel( String aComponentId , ListFilter aListFilter , String aFieldName ) throws Exception {
        super( aComponentId , aListFilter , aFieldName );
    }

    @Override
    protected Component createFilterInputComponent( String aComponentId ) throws Exception {
        EditDate anInput = WicketStage.getStage().getComponentProvider().buildEditDate( aComponentId , getCheckValueModel() );
        // Only the inner date field carries the listener, so onUpdate processes the whole
        // EditDate, which is what puts the new day into the check value model.
        anInput.getDateField().add( new OnChangeAjaxBehavior() {

            private static final long serialVersionUID = 1L;

            @Override
            protected void onUpdate( AjaxRequestTarget aRefresh ) {
                anInput.processInput();
            }
        } );
        return anInput;
    }
}
