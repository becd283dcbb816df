package com.taldevia.applicationuiwicket.component.event.click;

import com.taldevia.applicationui.component.event.click.ClickProcessor;

import java.io.Serializable;

import org.apache.wicket.Component;

/**
 * Click processor of the Wicket components. onClick does the work and appends the components to
 * repaint to the refresh list; the caller adds them to the Ajax request.
 */
public interface WicketClickProcessor extends ClickProcessor<Component>, Serializable {

}
