package com.taldevia.applicationuiwicket.view.entity.action.list.tree;

import com.taldevia.applicationfrontend.domain.FrontendEntity;

import java.util.Collection;

import org.apache.wicket.Component;

/**
 * Gives the tree a view for each entity and the direct children of that entity.
 */
public interface INodeProvider {

	Component createMagnet(String aComponentId, FrontendEntity anEntity) throws Exception;

	Collection<FrontendEntity> getChildNodes(FrontendEntity aParentNode) throws Exception;

}
