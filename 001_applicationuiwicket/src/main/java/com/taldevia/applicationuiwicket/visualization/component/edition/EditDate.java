/*
 * Wicket YUI date field with date and calendar input; getDateField exposes the inner DateTextField
 * so callers can reach the text input directly.
 */
package com.taldevia.applicationuiwicket.visualization.component.edition;

import java.util.Date;

import org.apache.wicket.datetime.markup.html.form.DateTextField;
import org.apache.wicket.extensions.yui.calendar.DateField;
import org.apache.wicket.model.IModel;

public class EditDate extends DateField
{
	private static final long serialVersionUID = 1L;

	public EditDate(String id, IModel<Date> model)
	{
		super(id, model);
	}

	public EditDate(String id)
	{
		super(id);
	}

	public DateTextField getDateField()
	{
		return getDateTextField();
	}
}
