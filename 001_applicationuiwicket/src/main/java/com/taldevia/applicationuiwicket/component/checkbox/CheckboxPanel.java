/*
 * Wraps a supplied checkbox, either plain or Ajax, in a panel that always writes its markup id and
 * keeps a placeholder tag while hidden. This lets Ajax updates target and re-render it even when
 * it is invisible. The two constructors differ only in the parameter type.
 */
package com.taldevia.applicationuiwicket.component.checkbox;

import org.apache.wicket.ajax.markup.html.form.AjaxCheckBox;
import org.apache.wicket.markup.html.form.CheckBox;
import org.apache.wicket.markup.html.panel.Panel;

public class CheckboxPanel extends Panel {

    private static final long serialVersionUID = 1L;

    public CheckboxPanel(String aComponentId, CheckBox aSelector) {
        super(aComponentId);
        setOutputMarkupId(true);
        setOutputMarkupPlaceholderTag(true);
        addOrReplace(aSelector);
    }

    public CheckboxPanel(String aComponentId, AjaxCheckBox aSelector) {
        super(aComponentId);
        setOutputMarkupId(true);
        setOutputMarkupPlaceholderTag(true);
        addOrReplace(aSelector);
    }

}
