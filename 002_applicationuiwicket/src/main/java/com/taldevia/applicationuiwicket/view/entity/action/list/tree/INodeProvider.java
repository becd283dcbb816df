package com.taldevia.applicationuiwicket.view.entity.action.list.tree;

import com.taldevia.applicationfrontend.domain.FrontendEntity;

import java.io.Serializable;
import java.util.Collection;

import org.apache.wicket.Component;

/**
 * Gives the tree a view for each entity and the direct children of that entity. The tree keeps it
 * with the page, so it must be serializable.
 */
public interface INodeProvider extends Serializable {

	Component createMagnet(String aComponentId, FrontendEntity anEntity) throws Exception;

	Collection<FrontendEntity> getChildNodes(FrontendEntity aParentNode) throws Exception;

}
