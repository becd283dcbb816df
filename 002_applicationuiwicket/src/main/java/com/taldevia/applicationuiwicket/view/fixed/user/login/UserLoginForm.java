/*
 * Presents a login form backed by a fresh FrontendUserEntity. The entity is handed to a
 * UserLoginPasswordTypeView child, and on submit its login and password are passed to the session
 * login before the navigator returns to the root view. The form also serves as its own
 * IFailureView and supplies a failure message key built from its view identifier.
 */
package com.taldevia.applicationuiwicket.view.fixed.user.login;

import com.taldevia.applicationfrontend.domain.FrontendUserEntity;
import com.taldevia.applicationui.annotation.view.AnnotationView;
import com.taldevia.applicationuiwicket.component.event.click.WicketClickProcessor;
import com.taldevia.applicationuiwicket.component.user.UserLoginPasswordTypeView;
import com.taldevia.applicationuiwicket.interaction.WicketInteractionSubmitButton;
import com.taldevia.applicationuiwicket.session.WicketSession;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.IWicketView;
import com.taldevia.applicationuiwicket.view.WicketView;
import com.taldevia.applicationuiwicket.view.form.IFailureView;
import com.taldevia.applicationworkflow.interaction.InteractionPosition;
import com.taldevia.applicationworkflow.interaction.button.ButtonKey;

import java.util.ArrayList;

import org.apache.wicket.Component;

@AnnotationView(identifier = "view.user.login")
public class UserLoginForm extends WicketView implements IFailureView {
    private static final long serialVersionUID = 1L;

    /**
     * Holds only the entered credentials; it is given to the child view and read back in onSubmit.
     */
    private final FrontendUserEntity user = new FrontendUserEntity();

    public UserLoginForm() throws Exception {
    }

    @Override
    public void init() throws Exception {
        WicketStage.getStage().getComponentProvider().addChild(this, new UserLoginPasswordTypeView("type", user));
    }

    @Override
    public void onSubmit() throws Exception {
        // Navigation to the root happens only if login returns without throwing.
        WicketSession.getSession().login(user.getLogin(), user.getPassword());
        getViewNavigator().navigateToRoot();
    }

    @Override
    public void buildInteractionList() throws Exception {
        // The LOGIN button is a submit button placed at the bottom of the form. Its own click
        // handler does nothing, and the login itself happens in onSubmit.
        addInteraction(new WicketInteractionSubmitButton(this, ButtonKey.LOGIN, InteractionPosition.FORM_BOTTOM, new WicketClickProcessor() {
            private static final long serialVersionUID = 1L;

            @Override
            public void onClick(ArrayList<Component> aRefresh) throws Exception {
            }
        }));
    }

    @Override
    public boolean handle(final Exception anException) {
        return true;
    }

    @Override
    public String getFailureMessage() throws Exception {
        // The key is the view identifier plus a suffix. For example, an identifier of
        // "view.user.login" gives the key "view.user.login.failure-message".
        return getViewIdentifier() + ".failure-message";
    }

    /**
     * The failure view gets no extra buttons from this form.
     */
    @Override
    public void buildFailureButtonList(final IWicketView aForm) throws Exception {
    }
}
