/*
 * Builds a fixed legal notice view. On init it adds a logo image and eight text components, each
 * filled with a company detail label looked up in the session's language. The view takes no input,
 * so submitting and building interactions do nothing.
 */
package com.taldevia.applicationuiwicket.view.fixed.legalnotice;

import com.taldevia.applicationui.annotation.view.AnnotationView;
import com.taldevia.applicationuiwicket.component.image.ImageDisplayer;
import com.taldevia.applicationuiwicket.session.WicketSession;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.WicketView;

@AnnotationView(identifier = "view.legalnotice")
public class LegalNoticeForm extends WicketView {
    private static final long serialVersionUID = 1L;

    /**
     * Adds nothing; all components are created in init.
     */
    public LegalNoticeForm() throws Exception {
    }

    @Override
    public void init() throws Exception {
        // Wicket renders a child only when its id, here "logo", matches an element id in this
        // view's markup.
        WicketStage.getStage().getComponentProvider()
                .addChild(this, new ImageDisplayer("logo", "taldevia_190_200"));
        // Each company detail is read from the key "company.<field>" in the current session
        // language, so a change of language changes the text shown. All eight lookups run before
        // any text component is built.
        String aSocietyName = WicketStage.getStage().getLabelProvider().getLabel(WicketSession.getSession().getLanguage(), "company.name");
        String aSocietySiren = WicketStage.getStage().getLabelProvider().getLabel(WicketSession.getSession().getLanguage(), "company.siren");
        String aSocietyAddress = WicketStage.getStage().getLabelProvider().getLabel(WicketSession.getSession().getLanguage(), "company.address");
        String aSocietyPostalCode = WicketStage.getStage().getLabelProvider().getLabel(WicketSession.getSession().getLanguage(), "company.postalcode");
        String aSocietyCity = WicketStage.getStage().getLabelProvider().getLabel(WicketSession.getSession().getLanguage(), "company.city");
        String aSocietyCountry = WicketStage.getStage().getLabelProvider().getLabel(WicketSession.getSession().getLanguage(), "company.country");
        String aSocietyUrl = WicketStage.getStage().getLabelProvider().getLabel(WicketSession.getSession().getLanguage(), "company.url");
        String aSocietyEmail = WicketStage.getStage().getLabelProvider().getLabel(WicketSession.getSession().getLanguage(), "company.email");
        // Each text id is the label key with the dot replaced by a hyphen. For example,
        // "company.siren" is shown under "company-siren", and these ids must match the markup.
        WicketStage.getStage().getComponentProvider()
                .addChild(this, WicketStage.getStage().getComponentProvider().buildText("company-name", aSocietyName));
        WicketStage.getStage().getComponentProvider()
                .addChild(this, WicketStage.getStage().getComponentProvider().buildText("company-siren", aSocietySiren));
        WicketStage.getStage().getComponentProvider()
                .addChild(this, WicketStage.getStage().getComponentProvider().buildText("company-address", aSocietyAddress));
        WicketStage.getStage().getComponentProvider()
                .addChild(this, WicketStage.getStage().getComponentProvider().buildText("company-postalcode", aSocietyPostalCode));
        WicketStage.getStage().getComponentProvider()
                .addChild(this, WicketStage.getStage().getComponentProvider().buildText("company-city", aSocietyCity));
        WicketStage.getStage().getComponentProvider()
                .addChild(this, WicketStage.getStage().getComponentProvider().buildText("company-country", aSocietyCountry));
        WicketStage.getStage().getComponentProvider()
                .addChild(this, WicketStage.getStage().getComponentProvider().buildText("company-url", aSocietyUrl));
        WicketStage.getStage().getComponentProvider()
                .addChild(this, WicketStage.getStage().getComponentProvider().buildText("company-email", aSocietyEmail));
    }

    /**
     * There are no input fields, so a submit has nothing to process.
     */
    @Override
    public void onSubmit() throws Exception {
    }

    /**
     * No buttons or other actions are offered on this view.
     */
    @Override
    public void buildInteractionList() throws Exception {
    }
}
