/*
 * Renders one scene's view as a Wicket panel with id "content": it links itself to the view, wraps
 * the view form in a ViewContainer and places four interaction containers (top, left, right,
 * bottom) that share one InteractionProvider. Workflow actions and transitions for the view's
 * identifier are fetched, passed through the view's filters and, for transitions, through
 * SECURITY_TRANSITIONFILTER, then turned into interactions whose click processors receive
 * parameters built from each transition. init must run once to attach the form, info slot,
 * breadcrumb path, view container and interactions in that order. buildInteractionList can later
 * be rerun with a refresh list to rebuild every interaction and collect the components that must
 * be redrawn.
 */
package com.taldevia.applicationuiwicket.processor;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationfrontend.model.FrontEndModel;
import com.taldevia.applicationmodel.model.entity.ModelEntity;
import com.taldevia.applicationui.component.event.click.ClickProcessor;
import com.taldevia.applicationui.component.orientation.Orientation;
import com.taldevia.applicationui.interaction.IInteraction;
import com.taldevia.applicationui.interaction.InteractionProvider;
import com.taldevia.applicationui.navigation.parameter.IViewParameters;
import com.taldevia.applicationui.view.ViewProcessor;
import com.taldevia.applicationuiwicket.component.container.InteractionComponentListContainer;
import com.taldevia.applicationuiwicket.component.empty.Empty;
import com.taldevia.applicationuiwicket.component.list.ComponentList;
import com.taldevia.applicationuiwicket.component.panel.WicketPanel;
import com.taldevia.applicationuiwicket.interaction.IWicketInteraction;
import com.taldevia.applicationuiwicket.scene.WicketScene;
import com.taldevia.applicationuiwicket.session.WicketSession;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.IWicketView;
import com.taldevia.applicationworkflow.interaction.InteractionPosition;
import com.taldevia.applicationworkflow.interaction.action.Action;
import com.taldevia.applicationworkflow.interaction.action.ActionFilter;
import com.taldevia.applicationworkflow.interaction.transition.Transition;
import com.taldevia.applicationworkflow.interaction.transition.TransitionEntityProvider;
import com.taldevia.applicationworkflow.interaction.transition.TransitionFilter;
import com.taldevia.applicationworkflow.interaction.transition.entity.EntityTransition;
import com.taldevia.applicationworkflow.interaction.transition.entity.EntityViewType;
import com.taldevia.applicationworkflow.parameter.ViewParameter;
import com.taldevia.applicationworkflow.parameter.ViewParameterType;
import com.taldevia.util.Util;
import com.taldevia.util.string.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.apache.wicket.Component;

public class WicketViewProcessor extends WicketPanel implements ViewProcessor<IWicketView,Component> {
	
	//==========================================================================
	private static final long serialVersionUID = 1L;
	//==========================================================================
	public static final String COMPONENT_ID="content";
	//==========================================================================
	public static TransitionFilter SECURITY_TRANSITIONFILTER = new TransitionFilter(){
		@Override
		public boolean accept(Transition aTransition) throws Exception {
			// Entity transitions of view type LIST pass only when the target model entity is
			// allowed for the session's admin flag, while entity transitions of any other view
			// type pass. Among other transitions, the password-modify and account-edit
			// destinations pass only for non-admin sessions, and everything else passes. For
			// example, an admin session never sees a transition to "view.user.password.modify".
			if (aTransition instanceof EntityTransition) {
				EntityTransition anEntityTransition = (EntityTransition)aTransition;
				if (Util.paramContainedEnum(anEntityTransition.getEntityViewType(), new EntityViewType[] {EntityViewType.LIST})) {
					ModelEntity anEntity = FrontEndModel.getInstance().getModel().getEntity(anEntityTransition.getEntityName());
					if (anEntity.isAllowed(WicketSession.getSession().isAdmin())){
						return true;
					}else{
						return false;
					}
				}
			}else {
				if (aTransition.getDestination().equals("view.user.password.modify")) {
					return !WicketSession.getSession().isAdmin();
				}else if (aTransition.getDestination().equals("view.user.account.edit")) {
					return !WicketSession.getSession().isAdmin();
				}
			}
			return true;
		}
	};
	//==========================================================================
	
	//==========================================================================
	//Construction
	//==========================================================================
	private final WicketScene scene;
	private final IWicketView view;
	private final ViewContainer viewContainer;
	private final InteractionProvider<Component> interactionProvider;
	private final InteractionComponentListContainer top;
	private final InteractionComponentListContainer left;
	private final InteractionComponentListContainer right;
	private final InteractionComponentListContainer bottom;
	/**
	 * Built when the field is initialised, before the constructor body runs, so the stage must
	 * already be available; buildPath and buildInfo clear and refill these same containers on each
	 * call.
	 */
	private final ComponentList pathContainer = WicketStage.getStage().getComponentProvider().buildEmptyContainer("path", Orientation.HORIZONTAL);
	private final ComponentList infoContainer = WicketStage.getStage().getComponentProvider().buildEmptyContainer("info", Orientation.VERTICAL);
	//==========================================================================
	
	//==========================================================================
	//Public methods
	//==========================================================================
	
	//==========================================================================
	public WicketViewProcessor(WicketScene aScene) throws Exception{
		// Every processor uses the same component id, COMPONENT_ID.
		super(COMPONENT_ID);
		scene = aScene;
		view = scene.getView();
		// The view keeps a back reference to this processor.
		view.setProcessor(this);
		viewContainer = new ViewContainer("viewContainer",scene);
		// One provider feeds all four containers; each container is built with its own
		// InteractionPosition and orientation.
		interactionProvider = new InteractionProvider<Component>();
		top = WicketStage.getStage().getComponentProvider().buildInteractionListContainer("interactions-top",interactionProvider,Orientation.HORIZONTAL,InteractionPosition.FORM_TOP);
		left = WicketStage.getStage().getComponentProvider().buildInteractionListContainer("interactions-left",interactionProvider,Orientation.VERTICAL,InteractionPosition.FORM_LEFT);
		right = WicketStage.getStage().getComponentProvider().buildInteractionListContainer("interactions-right",interactionProvider,Orientation.VERTICAL,InteractionPosition.FORM_RIGHT);
		bottom = WicketStage.getStage().getComponentProvider().buildInteractionListContainer("interactions-bottom",interactionProvider,Orientation.HORIZONTAL,InteractionPosition.FORM_BOTTOM);
		// Only the four interaction containers are attached here; the path, info and view
		// containers are attached later by init.
		WicketStage.getStage().getComponentProvider().addChild(this,top);
		WicketStage.getStage().getComponentProvider().addChild(this,left);
		WicketStage.getStage().getComponentProvider().addChild(this,right);
		WicketStage.getStage().getComponentProvider().addChild(this,bottom);
	}
	//==========================================================================
	
	//==========================================================================
	//Accessors
	//==========================================================================
	
	//==========================================================================
	public WicketScene getScene() {
		return scene;
	}
	//==========================================================================
	
	//==========================================================================
	public IWicketView getView() {
		return view;
	}
	//==========================================================================
	
	//==========================================================================
	public InteractionProvider<Component> getInteractionProvider() {
		return interactionProvider;
	}
	//==========================================================================
	
	//==========================================================================
	//Workflow processing
	//==========================================================================
	
	//==========================================================================
	public List<Action> getActions(ActionFilter aFilter) throws Exception {
		// Returns null when the workflow has no actions for the view. With a null filter it
		// returns the workflow's own list unfiltered; otherwise it returns a new list, possibly
		// empty. Unlike getTransitions, no security filter is applied to actions.
		List<Action> anActions = WicketStage.getStage().getWorkflow().getActions(view.getViewIdentifier());
		if (!Util.isEmptyOrNullCollection(anActions)) {
			if(aFilter !=null){
				List<Action> aFinalActions = new ArrayList<Action> ();
				for (Action anAction : anActions) {
					if(aFilter.accept(anAction)){
						aFinalActions.add(anAction);
					}
				}
				return aFinalActions;
			} else {
				return anActions;
			}
		}
		return null;
	}
	//==========================================================================
	
	//==========================================================================
	public List<Transition> getTransitions(TransitionFilter aFilter) throws Exception {
		// Returns null when the workflow has no transitions for the view; otherwise it always
		// returns a new list that has passed SECURITY_TRANSITIONFILTER.
		List<Transition> aTransitions = WicketStage.getStage().getWorkflow().getTransitions(view.getViewIdentifier());
		if (!Util.isEmptyOrNullCollection(aTransitions)) {
			if(aFilter !=null) {
				List<Transition> aFinalTransitions = new ArrayList<Transition>();
				for (Transition aTransition : aTransitions) {
					// && short-circuits, so the security filter is consulted only for transitions
					// that aFilter accepts.
					if (aFilter.accept(aTransition) && SECURITY_TRANSITIONFILTER.accept(aTransition)) {
						aFinalTransitions.add(aTransition);
					}
				}
				return aFinalTransitions;
			}else {
				List<Transition> aFinalTransitions = new ArrayList<Transition>();
				for (Transition aTransition : aTransitions) {
					if (SECURITY_TRANSITIONFILTER.accept(aTransition)) {
						aFinalTransitions.add(aTransition);
					}
				}
				return aFinalTransitions;
			}
		}
		return null;
	}
	//==========================================================================

	//==========================================================================
	public Collection<Transition> getPageTransitions() throws Exception {
		// For a logged-in session the logged transitions are copied through the security filter.
		// For an unlogged session the map's values are returned directly, with no filtering.
		if (WicketSession.getSession().isLogged()) {
			Collection<Transition> aTransitions = WicketStage.getStage().getWorkflow().getLoggedTransitions().values();
			List<Transition> aFinalTransitions = new ArrayList<Transition>();
			for (Transition aTransition : aTransitions) {
				if (WicketViewProcessor.SECURITY_TRANSITIONFILTER.accept(aTransition)) {
					aFinalTransitions.add(aTransition);
				}
			}
			return aFinalTransitions;
		}else {
			return WicketStage.getStage().getWorkflow().getUnloggedTransitions().values();
		}
	}
	//==========================================================================

	//==========================================================================
	public Collection<Transition> getTransitions() throws Exception {
		// The view's filter may be null, in which case only the security filter applies.
		return getTransitions(view.getTransitionFilter());
	}
	//==========================================================================
	
	//==========================================================================
	public Collection<Action> getActions() throws Exception {
		return getActions(view.getActionFilter());
	}
	//==========================================================================
	
	//==========================================================================
	//View processing
	//==========================================================================
	
	//==========================================================================
	private IViewParameters<?> buildTransitionParameters(Transition aTransition, TransitionEntityProvider<FrontendEntity> anEntityProvider) throws Exception {

		// The entity is fetched again for every transition that is processed, and stays null when
		// no provider is given.
		FrontendEntity anEntity=	anEntityProvider!=null?anEntityProvider.getEntity():null;
		// The parameters start from those created for the destination identifier, and each
		// transition parameter is then written on top of them.
		IViewParameters<?> aViewParameters=	view.getViewNavigator().createViewParametersFromIdentifier(aTransition.getDestination());

		if (!Util.isEmptyOrNullMap(aTransition.getParameters())) {
			for (ViewParameter aViewParameter : aTransition.getParameters().values()) {
				// PATTERN parameters are evaluated against the entity and stored as the result's
				// text; other types are copied as literal values.
				if (aViewParameter.getType() == ViewParameterType.PATTERN) {

					if (anEntity!=null) {
						Object aValue = FrontEndModel.getInstance().extractFromPattern(anEntity, aViewParameter.getValue());
						aViewParameters.setParameterValue(aViewParameter.getName(), aValue.toString());
					}else {
						// A PATTERN parameter without an entity is an error, and the message names
						// both the parameter and its pattern.
						throw new Exception("No entity provided for parameter(" + aViewParameter.getName() + ") with pattern(" + aViewParameter.getValue() + ")");
					}

				}else {
					aViewParameters.setParameterValue(aViewParameter.getName(), aViewParameter.getValue());
				}
			}
		}

		return aViewParameters;
	}
	//==========================================================================

	//==========================================================================
	public List<IWicketInteraction> buildTransitionInteractions(Collection<Transition> aTransitions, TransitionEntityProvider<FrontendEntity> anEntityProvider) throws Exception {

		// Returns null for a null or empty input. A single failing transition, such as a PATTERN
		// parameter with no entity, throws and aborts the whole list.
		if (!Util.isEmptyOrNullCollection(aTransitions)) {

			List<IWicketInteraction> anInteractions = new ArrayList<IWicketInteraction> ();

			for (Transition aTransition : aTransitions) {

				IViewParameters<?> aViewParameters = buildTransitionParameters(aTransition, anEntityProvider);

				// Parameters are built first because the click processor is created with them; the
				// interaction then carries the transition's component type, position, key and
				// name.
				ClickProcessor<?> aProcessor = WicketStage.getStage().getComponentProvider().buildTransitionProcessor(view, aTransition, aViewParameters);

				IWicketInteraction anInteraction = WicketStage.getStage().getComponentProvider().buildInteractionWithLabel(aTransition.getComponentType(), aTransition.getPosition(), aTransition.getKey(), aTransition.getName(), aProcessor);
				anInteractions.add(anInteraction);
			}

			return anInteractions;
		}

		return null;
	}
	//==========================================================================
	
	//==========================================================================
	public List<IWicketInteraction> buildActionInteractions(Collection<Action> anActions) throws Exception {
		if (!Util.isEmptyOrNullCollection(anActions)) {
			List<IWicketInteraction> anInteractions = new ArrayList<IWicketInteraction> ();
			for (Action anAction : anActions){
				// The view gets the first chance to supply both the processor and the interaction;
				// a null at either step falls back to the component provider's default, so a
				// view-built interaction may still use a default processor.
				ClickProcessor<?> aProcessor = view.buildProcessor(anAction);
				if(aProcessor==null){
					aProcessor = WicketStage.getStage().getComponentProvider().buildActionProcessor(view,anAction);
				}
				IWicketInteraction anInteraction = view.buildInteraction(anAction,aProcessor);
				if(anInteraction==null){
					anInteraction = WicketStage.getStage().getComponentProvider().buildInteractionWithLabel(anAction.getComponentType(),anAction.getPosition(),anAction.getKey(),anAction.getName(),aProcessor);
				}
				anInteractions.add(anInteraction);
			}
			return anInteractions;
		}
		return null;
	}
	//==========================================================================
	
	//==========================================================================
	public Collection<IWicketInteraction> buildTransitionInteractions(Collection<Transition> aTransitions) throws Exception {
		// Resolves PATTERN parameters against the entity supplied by the view's own provider.
		return buildTransitionInteractions(aTransitions,view.getTransitionEntityProvider());
	}
	//==========================================================================
	
	//==========================================================================
	public Component buildInteractionsComponent(String aComponentId, Orientation anOrientation, List<IWicketInteraction> anInteractions) throws Exception {

		if (!Util.isEmptyOrNullCollection(anInteractions)) {
			// Each interaction builds its component with aComponentId, the same id given to the
			// container. For example, 3 interactions give an array of 3 components, and an empty
			// or null list yields an Empty with that id.
			Component[] aComponents = new Component[anInteractions.size()];
			for (int i=0;i<anInteractions.size();i++) {
				IWicketInteraction anInteraction = anInteractions.get(i);
				aComponents[i] = anInteraction.buildComponent(aComponentId);
			}
			return WicketStage.getStage().getComponentProvider().buildContainer(aComponentId,anOrientation,Arrays.asList(aComponents));
		}

		return new Empty(aComponentId);
	}
	//==========================================================================
	
	//==========================================================================
	private void processInteractions(ArrayList<Component> aRefresh) throws Exception {

		// Clearing first keeps repeated calls from stacking interactions left over from earlier
		// runs.
		interactionProvider.clearAll();

		// The header menus are reloaded on every pass, before any interaction is added.
		scene.getHeader().loadViewMenus(view);
		scene.getHeader().loadSceneMenus(view);

		// Interactions are added in this order: page-wide transitions, the view's actions, the
		// view's transitions, and finally the view's own interaction list.
		Collection<Transition> aPageTransitions = getPageTransitions();
		Collection<IWicketInteraction> aPageTransitionInteractions = buildTransitionInteractions(aPageTransitions);
		if (!Util.isEmptyOrNullCollection(aPageTransitionInteractions)) {
			for (IWicketInteraction anInteraction : aPageTransitionInteractions) {
				interactionProvider.addInteraction(anInteraction);
			}
		}

		Collection<Action> anActions = getActions();
		Collection<IWicketInteraction> anActionInteractions = buildActionInteractions(anActions);
		if (!Util.isEmptyOrNullCollection(anActionInteractions)) {
			for (IWicketInteraction anInteraction : anActionInteractions) {
				interactionProvider.addInteraction(anInteraction);
			}
		}

		Collection<Transition> aTransitions = getTransitions();
		Collection<IWicketInteraction> aTransitionInteractions = buildTransitionInteractions(aTransitions);
		if (!Util.isEmptyOrNullCollection(aTransitionInteractions)) {
			for (IWicketInteraction anInteraction : aTransitionInteractions) {
				interactionProvider.addInteraction(anInteraction);
			}
		}

		@SuppressWarnings("unchecked")
		ArrayList<? extends IInteraction<?>> anInteractionList = view.getInteractionList();
		if (!Util.isEmptyOrNullCollection(anInteractionList)) {
			for (IInteraction<?> anInteraction : anInteractionList) {
				interactionProvider.addInteraction(anInteraction);
			}
		}

		// aRefresh is null during init, and only a caller-supplied list collects the refreshed
		// components.
		interactionProvider.refreshAll(aRefresh);
	}
	//==========================================================================
	
	//==========================================================================
	public final void load() throws Exception {
		viewContainer.getViewForm().load();
	}
	//==========================================================================
	
	//==========================================================================
	public final void init() throws Exception {
		// The form is initialised before the rest of the panel is assembled. The Empty with id
		// "info" fills the slot that buildInfo later uses for infoContainer, which has the same
		// id.
		viewContainer.getViewForm().init();
		WicketStage.getStage().getComponentProvider().addChild(this,new Empty("info"));
		// A null refresh list means no components are collected during the initial build.
		buildPath(null);
		WicketStage.getStage().getComponentProvider().addChild(this,viewContainer);
		buildInteractionList(null);
	}
	//==========================================================================

	//==========================================================================
	public void buildInfo(ArrayList<Component> aRefresh) throws Exception {
		// The first entry is the view's simple class name, followed by one "name=value" line per
		// view parameter. For example, a parameter id with value 5 gives "id=5", and a null value
		// gives "id=null".
		infoContainer.clear();
		infoContainer.addComponent(WicketStage.getStage().getComponentProvider().buildText("info",view.getClass().getSimpleName()));
		if(view.getViewParameters()!=null){
			for(String aParameter : view.getViewParameters().getParameterNameList()){
				String aValue = view.getViewParameters().getParameterValue(aParameter);
				infoContainer.addComponent(WicketStage.getStage().getComponentProvider().buildText("info",aParameter+"="+aValue));
			}
		}
		WicketStage.getStage().getComponentProvider().addChild(this,infoContainer);
		// Components are collected for refresh only when the caller passes a list.
		if(aRefresh!=null){
			aRefresh.add(infoContainer);
		}
	}
	//==========================================================================

	//==========================================================================
	private void buildPath(ArrayList<Component> aRefresh) throws Exception {
		// The loop walks back-forms from the current view, inserting each title at the front so
		// the oldest comes first. For example, A then B then the current C gives [A, B, C].
		pathContainer.clear();
		ArrayList<String>aTitleList = new ArrayList<String>();
		IWicketView aCurrentForm = view;
		while(aCurrentForm!=null){
			String aTitle = aCurrentForm.getViewTitle();
			aTitleList.add(0, aTitle);
			aCurrentForm = (IWicketView) aCurrentForm.getBackForm();
			// The walk stops at the end of the chain or at a back-form with the same full
			// identifier as the current view, so that form's title is never added.
			if((aCurrentForm!=null) && (StringUtil.equals(view.getFullIdentifier(),aCurrentForm.getFullIdentifier()))){
				break;
			}
		}
		for(int i=0;i<aTitleList.size();i++){
			String aTitle = aTitleList.get(i);
			pathContainer.addComponent(WicketStage.getStage().getComponentProvider().buildTitle("token",aTitle));
			// Separators go only between titles. For example, 3 titles give 5 tokens: "A", " > ",
			// "B", " > ", "C".
			if(i<aTitleList.size()-1){
				pathContainer.addComponent(WicketStage.getStage().getComponentProvider().buildTitle("token"," > "));
			}
		}
		WicketStage.getStage().getComponentProvider().addChild(this,pathContainer);
		if(aRefresh!=null){
			aRefresh.add(pathContainer);
		}
	}
	//==========================================================================

	//==========================================================================
	public void buildInteractionList(ArrayList<Component> aRefresh) throws Exception {
		// The view's interactions are cleared and rebuilt before processInteractions reads them
		// through getInteractionList.
		view.clearInteraction();
		view.buildInteractionList();
		processInteractions(aRefresh);
	}
	//==========================================================================
}
