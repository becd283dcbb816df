/*
 * Shows a failure message on behalf of another view. The wrapped IFailureView supplies the message
 * label key and the buttons, and it also handles back navigation. init resolves the key in the
 * session language and adds the result as the "message" text.
 */
package com.taldevia.applicationuiwicket.view.fixed.message.failure;

import com.taldevia.applicationuiwicket.session.WicketSession;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.WicketView;
import com.taldevia.applicationuiwicket.view.form.IFailureView;

import java.util.ArrayList;

import org.apache.wicket.Component;

public class FailureMessageForm extends WicketView {
    private static final long serialVersionUID = 1L;

    /**
     * The view whose failure is being shown. It is asked for the message key and the buttons, and
     * it handles going back.
     */
    private final IFailureView failureForm;

    public FailureMessageForm(final IFailureView aFailureForm) throws Exception {
        failureForm = aFailureForm;
    }

    @Override
    public void back(ArrayList<Component> aRefresh) throws Exception {
        // Going back runs through the failed view's own logic, and the list of components to
        // refresh is passed on unchanged.
        failureForm.back(aRefresh);
    }

    @Override
    public void init() throws Exception {
        WicketStage.getStage().getComponentProvider()
                .addChild(this, WicketStage.getStage().getComponentProvider()
                        .buildText("message", WicketStage.getStage().getLabelProvider()
                                .getLabel(WicketSession.getSession().getLanguage(), failureForm.getFailureMessage())));
    }

    @Override
    public void onSubmit() throws Exception {
    }

    @Override
    public void buildInteractionList() throws Exception {
        // The failed view adds its buttons to this view, which it receives as the target.
        failureForm.buildFailureButtonList(this);
    }
}
