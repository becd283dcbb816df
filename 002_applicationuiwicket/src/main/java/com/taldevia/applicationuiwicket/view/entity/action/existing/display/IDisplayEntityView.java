package com.taldevia.applicationuiwicket.view.entity.action.existing.display;

import com.taldevia.applicationuiwicket.view.IWicketView;

import java.util.ArrayList;

import org.apache.wicket.Component;

/**
 * A view that shows one entity and can switch to its edition.
 */
public interface IDisplayEntityView extends IWicketView {

  void edit(ArrayList<Component> aRefresh) throws Exception;
}
