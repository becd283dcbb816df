/*
 * Supplies the date input of the Date-typed FieldFilterUpperPanel: a date editor from the stage's
 * component provider, bound to the panel's check value model, whose date field sends every change
 * by Ajax so the model tracks the browser input between submits.
 */
package com.taldevia.applicationuiwicket.view.entity.action.list.filter.compare.upper;

import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.entity.action.list.filter.ListFilter;
import com.taldevia.applicationuiwicket.visualization.component.edition.EditDate;

import java.util.Date;

import org.apache.wicket.Component;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.form.OnChangeAjaxBehavior;

public class FieldFilterUpperDatePanel extends FieldFilterUpperPanel<Date> {

    private static final long serialVersionUID = 1L;

    public FieldFilterUpperDatePanel( String aComponentId , ListFilter aListFilter , String aFieldName )
            throws Exception {
        super( aComponentId , aListFilter , aFieldName );
    }

    @Override
    protected Component createFilterInputComponent( String aComponentId ) throws Exception {
        // Each call builds a fresh editor with its own behaviour; the id comes from the caller and
        // the model is the panel's, shared with the editor.
        EditDate anInput = WicketStage.getStage().getComponentProvider().buildEditDate( aComponentId , getCheckValueModel() );
        // The behaviour updates only the inner date field; onUpdate processes the EditDate too,
        // which writes the day into the filter's check value model.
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
