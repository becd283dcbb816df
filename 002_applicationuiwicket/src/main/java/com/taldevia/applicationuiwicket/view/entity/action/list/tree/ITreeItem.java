/*
 * Shows a tree node's entity, depth, place among its siblings and open state, with calls to open
 * or close it that take a list of components to repaint.
 */
package com.taldevia.applicationuiwicket.view.entity.action.list.tree;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationuiwicket.view.IWicketView;

import java.util.ArrayList;

import org.apache.wicket.Component;

public interface ITreeItem {

	IWicketView getForm();

	FrontendEntity getObject();

	int getLevel();

	boolean hasChild();

	boolean isChild();

	boolean isLast();

	boolean isDeployed();

	void deploy(ArrayList<Component> aRefresh);

	void reduce(ArrayList<Component> aRefresh);

}
