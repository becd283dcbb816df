/*
 * Lets the logged-in user change their password through three required password inputs: the old
 * password, the new one and a confirmation. Each input is bound by a WicketModel to a Password
 * field of this view, so submitted text ends up in oldPassword, newPassword and confirmPassword.
 * onSubmit checks the old value against the user's stored "password", then checks that the new
 * value differs from the old and matches the confirmation. It then saves the user through the
 * session data manager and goes back. Each failed check throws an Exception whose message is an
 * error key.
 */
package com.taldevia.applicationuiwicket.view.fixed.user.password.modify;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationui.annotation.view.AnnotationView;
import com.taldevia.applicationuiwicket.session.WicketSession;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.WicketView;
import com.taldevia.applicationuiwicket.visualization.component.select.model.WicketModel;
import com.taldevia.datatype.password.Password;

import org.apache.wicket.markup.html.form.PasswordTextField;

@AnnotationView(identifier = "view.user.password.modify")
public class UserPasswordModifyForm extends WicketView {
    private static final long serialVersionUID = 1L;

    /**
     * Label keys for the three field titles, resolved in the session language.
     */
    private static final String PAGE_IDENTIFIER_OLD_PASSWORD = "view.user.password.modify.old-password";
    private static final String PAGE_IDENTIFIER_NEW_PASSWORD = "view.user.password.modify.new-password";
    private static final String PAGE_IDENTIFIER_CONFIRM_PASSWORD = "view.user.password.modify.confirm-password";
    /**
     * Each holds a submitted value. It stays null until its model receives non-null text and goes
     * back to null when the model receives null.
     */
    private Password oldPassword = null;
    private Password newPassword = null;
    private Password confirmPassword = null;

    public UserPasswordModifyForm() throws Exception {
    }

    @Override
    public final void init() throws Exception {
        // Each title is its label followed by "*:" to mark the field as required, so a label "Old
        // password" is shown as "Old password*:". The title and input pairs are added in display
        // order.
        WicketStage.getStage().getComponentProvider()
                .addChild(this, WicketStage.getStage().getComponentProvider().buildTitle("old-password", WicketStage.getStage().getLabelProvider()
                        .getLabel(WicketSession.getSession().getLanguage(), PAGE_IDENTIFIER_OLD_PASSWORD) + "*:"));
        WicketStage.getStage().getComponentProvider().addChild(this, buildOldPasswordField());
        WicketStage.getStage().getComponentProvider()
                .addChild(this, WicketStage.getStage().getComponentProvider().buildTitle("new-password", WicketStage.getStage().getLabelProvider()
                        .getLabel(WicketSession.getSession().getLanguage(), PAGE_IDENTIFIER_NEW_PASSWORD) + "*:"));
        WicketStage.getStage().getComponentProvider().addChild(this, buildNewPasswordField());
        WicketStage.getStage().getComponentProvider()
                .addChild(this, WicketStage.getStage().getComponentProvider().buildTitle("confirm-password", WicketStage.getStage().getLabelProvider()
                        .getLabel(WicketSession.getSession().getLanguage(), PAGE_IDENTIFIER_CONFIRM_PASSWORD) + "*:"));
        WicketStage.getStage().getComponentProvider().addChild(this, buildConfirmPasswordField());
    }

    /**
     * The anonymous model reads and writes oldPassword, wrapping any text written to it in a new
     * Password.
     */
    private PasswordTextField buildOldPasswordField() {
        final PasswordTextField anInput
                = new PasswordTextField("old-password-input", new WicketModel<String>() {
            private static final long serialVersionUID = 1L;

            @Override
            public String getObject() {
                // Before any input, a read returns null.
                if (oldPassword != null)
                    return oldPassword.getValue();
                return null;
            }

            @Override
            public void setObject(final String aValue) {
                if (aValue != null)
                    oldPassword = new Password(aValue);
                else
                    oldPassword = null;
            }
        });
        // Wicket rejects an empty value for a required field during validation, so the model is
        // not updated with it.
        anInput.setRequired(true);
        return anInput;
    }

    /**
     * Works like the old password input, but is bound to newPassword.
     */
    private PasswordTextField buildNewPasswordField() {
        final PasswordTextField anInput
                = new PasswordTextField("new-password-input", new WicketModel<String>() {
            private static final long serialVersionUID = 1L;

            @Override
            public String getObject() {
                if (newPassword != null)
                    return newPassword.getValue();
                return null;
            }

            @Override
            public void setObject(final String aValue) {
                if (aValue != null)
                    newPassword = new Password(aValue);
                else
                    newPassword = null;
            }
        });
        anInput.setRequired(true);
        return anInput;
    }

    /**
     * Works like the old password input, but is bound to confirmPassword.
     */
    private PasswordTextField buildConfirmPasswordField() {
        final PasswordTextField anInput
                = new PasswordTextField("confirm-password-input", new WicketModel<String>() {
            private static final long serialVersionUID = 1L;

            @Override
            public String getObject() {
                if (confirmPassword != null)
                    return confirmPassword.getValue();
                return null;
            }

            @Override
            public void setObject(final String aValue) {
                if (aValue != null)
                    confirmPassword = new Password(aValue);
                else
                    confirmPassword = null;
            }
        });
        anInput.setRequired(true);
        return anInput;
    }

    @Override
    public void onSubmit() throws Exception {
        final FrontendEntity aUser = WicketSession.getSession().getUser();
        // The checks run in a fixed order: old password, then new differs from old, then new
        // matches confirmation. The first check that fails decides which error key is thrown.
        if (aUser.getData().getPassword("password").equals(oldPassword)) {
            if (!oldPassword.equals(newPassword))
                if (newPassword.equals(confirmPassword)) {
                    // At this point the confirmation equals the new password. The whole user
                    // entity is then stored with add.
                    aUser.getData().setPassword("password", confirmPassword);
                    WicketSession.getSession().getDataManager().add(aUser);
                    // Returns to the previous view, with null in place of a list of components to
                    // refresh.
                    back(null);
                } else
                    throw new Exception("error.confirmpassword.invalid");
            else
                throw new Exception("error.newpassword.invalid");
        } else
            throw new Exception("error.user.incorrect-password");
    }

    @Override
    public void buildInteractionList() throws Exception {
    }
}
