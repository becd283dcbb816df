/*
 * Turns each navigation request of one view into a call on the scene that shows that view.
 * Parameter-based requests build fresh view parameters from the stage's navigator, let the stage's
 * ViewParameterProvider fill them for an entity list, child list, create, display, edit or delete,
 * and then wrap them with the source view in a ViewParametersRoute; a built view goes in a
 * ViewRoute instead. Neither the scene nor the stage is cached: both are looked up on each call.
 */
package com.taldevia.applicationui.navigation;

import com.taldevia.applicationui.navigation.parameter.IViewParameters;
import com.taldevia.applicationui.scene.Scene;
import com.taldevia.applicationui.stage.UIStage;
import com.taldevia.applicationui.view.UIView;
import com.taldevia.applicationui.view.ViewParameterProvider;

import java.io.Serializable;

/**
 * The navigations of a view: each ends in the navigateTo or navigateToRoot of the scene that shows
 * the view. Serializable, as the view keeps it with the page.
 */
public class ViewNavigator<VIEW extends UIView> implements Serializable {

	private static final long serialVersionUID = 1L;

	//==========================================================================
	private final VIEW source;
	//==========================================================================

	//==========================================================================
	public ViewNavigator(VIEW aSource) {
		// The view whose navigations this object carries; every route built here names it as
		// source.
		source = aSource;
	}
	//==========================================================================

	//==========================================================================
	//Navigation
	//==========================================================================

	//==========================================================================
	@SuppressWarnings("unchecked")
	private Scene<VIEW, ?> getScene() {
		// Asks the view's processor for its scene on every call, so a navigation always goes to
		// the scene showing the view at that moment; the cast is unchecked.
		return (Scene<VIEW, ?>) source.getProcessor().getScene();
	}

	public void navigateToParameters(IViewParameters<?> aViewParameters) throws Exception {
		// The route keeps the parameters as given, so later changes to aViewParameters are seen by
		// whoever reads the route.
		getScene().navigateTo(new ViewParametersRoute<VIEW>(source, aViewParameters));
	}

	@SuppressWarnings("unchecked")
	public void navigateToDestination(UIView aDestination) throws Exception {
		// aDestination is expected to be of the scene's view type; the unchecked cast does not
		// test that here.
		getScene().navigateTo(new ViewRoute<VIEW>(source, (VIEW) aDestination));
	}

	public void navigateToRoot() throws Exception {
		// Passes the source view directly, with no route object.
		getScene().navigateToRoot(source);
	}

	/**
	 * Navigates to the view of the identifier.
	 */
	public void navigateToKey(String aViewIdentifier) throws Exception {
		// For navigateToKey("x"), createViewParametersFromIdentifier asks the stage's navigator
		// for new empty parameters, sets their view identifier to "x", and navigateToParameters
		// wraps them with the source in a ViewParametersRoute for the scene.
		navigateToParameters(createViewParametersFromIdentifier(aViewIdentifier));
	}

	public IViewParameters<?> createViewParametersFromIdentifier(String aViewIdentifier) throws Exception {
		// A new parameters object is made on each call, so no values from an earlier navigation
		// carry over.
		final IViewParameters<?> aViewParameters = UIStage.getStage().getNavigator().createViewParameters();
		aViewParameters.setViewIdentifier(aViewIdentifier);
		return aViewParameters;
	}
	//==========================================================================

	//==========================================================================
	//Entity views
	//==========================================================================

	//==========================================================================
	private IViewParameters<?> createViewParameters() {
		// Same fresh, empty parameters as above, used by the entity navigations below before the
		// ViewParameterProvider fills them.
		return UIStage.getStage().getNavigator().createViewParameters();
	}

	private ViewParameterProvider getViewParameterProvider() {
		return UIStage.getStage().getViewParameterProvider();
	}

	public void navigateToList(String anEntityName) throws Exception {
		// The provider fills the given parameters and returns the ones to navigate to; that
		// returned object is what reaches the scene.
		navigateToParameters(getViewParameterProvider().fillViewParametersForList(createViewParameters(), anEntityName));
	}

	public void navigateToChildList(String aParentEntityName, Integer aParentId, String aChildFieldName) throws Exception {
		// A child list is named by its parent entity, the parent's id and the parent's field that
		// holds the children.
		navigateToParameters(getViewParameterProvider().fillViewParametersForChildList(createViewParameters(), aParentEntityName, aParentId, aChildFieldName));
	}

	public void navigateToCreate(String anEntityName) throws Exception {
		navigateToParameters(getViewParameterProvider().fillViewParametersForCreate(createViewParameters(), anEntityName));
	}

	public void navigateToCreateChildItem(String aParentEntityName, Integer aParentId, String aChildFieldName) throws Exception {
		// Same parent triple as navigateToChildList, but filled for creating one new item of that
		// child list.
		navigateToParameters(getViewParameterProvider().fillViewParametersForCreateChildListItem(createViewParameters(), aParentEntityName, aParentId, aChildFieldName));
	}

	public void navigateToDisplay(String anEntityName, Integer anEntityId) throws Exception {
		// Display, edit and delete each name one entity by type name and id, and differ only in
		// the fill method of the provider.
		navigateToParameters(getViewParameterProvider().fillViewParametersForDisplay(createViewParameters(), anEntityName, anEntityId));
	}

	public void navigateToEdit(String anEntityName, Integer anEntityId) throws Exception {
		navigateToParameters(getViewParameterProvider().fillViewParametersForEdit(createViewParameters(), anEntityName, anEntityId));
	}

	public void navigateToDelete(String anEntityName, Integer anEntityId) throws Exception {
		navigateToParameters(getViewParameterProvider().fillViewParametersForDelete(createViewParameters(), anEntityName, anEntityId));
	}
	//==========================================================================
}
