/*
 * Shows a success message on behalf of another view, with one text component for each line of the
 * translated message. The wrapped ISuccessView supplies the message label key and the buttons, and
 * it handles back navigation.
 */
package com.taldevia.applicationuiwicket.view.fixed.message.success;

import com.taldevia.applicationui.component.orientation.Orientation;
import com.taldevia.applicationuiwicket.component.list.ComponentList;
import com.taldevia.applicationuiwicket.session.WicketSession;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.WicketView;
import com.taldevia.applicationuiwicket.view.form.ISuccessView;
import com.taldevia.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.apache.wicket.Component;

public class SuccessMessageForm extends WicketView {
    private static final long serialVersionUID = 1L;

    private final ISuccessView successForm;

    public SuccessMessageForm(final ISuccessView aSuccessForm) throws Exception {
        successForm = aSuccessForm;
    }

    @Override
    public void back(final ArrayList<Component> aRefresh) throws Exception {
        successForm.back(aRefresh);
    }

    @Override
    public void init() throws Exception {
        // The resolved label is passed to Util.parseAsStringList with '\n' as the separator. A
        // label such as "Saved\nThank you" therefore gives two entries, and each is shown as its
        // own text.
        final List<String> aStringList = Util.parseAsStringList(WicketStage.getStage().getLabelProvider().getLabel(WicketSession.getSession().getLanguage(), successForm.getSuccessMessage()), '\n');
        // The container holds the place the markup reserves for "message", and the lines are
        // stacked vertically inside it.
        final ComponentList aComponentList = WicketStage.getStage().getComponentProvider().buildEmptyContainer("message", Orientation.VERTICAL);
        for (final String aMessage : aStringList)
            aComponentList.addComponent(WicketStage.getStage().getComponentProvider().buildText("message", aMessage));
        // The container is attached to the view only after every line has been added to it.
        WicketStage.getStage().getComponentProvider().addChild(this, aComponentList);
    }

    @Override
    public void onSubmit() throws Exception {
    }

    @Override
    public void buildInteractionList() throws Exception {
        // The buttons come from the wrapped view, which adds them to this view.
        successForm.buildSuccessButtonList(this);
    }
}
