package com.taldevia.applicationuiwicket.view;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationui.annotation.view.AnnotationGeneratedCustomView;
import com.taldevia.applicationui.annotation.view.AnnotationGeneratedView;
import com.taldevia.applicationui.annotation.view.AnnotationView;
import com.taldevia.applicationui.component.event.click.ClickProcessor;
import com.taldevia.applicationui.interaction.IInteraction;
import com.taldevia.applicationui.navigation.ViewNavigator;
import com.taldevia.applicationui.navigation.parameter.IViewParameters;
import com.taldevia.applicationui.navigation.parameter.ViewParameters;
import com.taldevia.applicationui.view.UIView;
import com.taldevia.applicationui.view.ViewProcessor;
import com.taldevia.applicationuiwicket.component.event.click.WicketClickProcessor;
import com.taldevia.applicationuiwicket.component.panel.WicketPanel;
import com.taldevia.applicationuiwicket.interaction.IWicketInteraction;
import com.taldevia.applicationuiwicket.interaction.WicketInteraction;
import com.taldevia.applicationuiwicket.interaction.WicketInteractionSubmitButton;
import com.taldevia.applicationuiwicket.navigation.parameter.WicketViewParameters;
import com.taldevia.applicationuiwicket.processor.WicketViewProcessor;
import com.taldevia.applicationuiwicket.session.WicketSession;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.fixed.message.success.SuccessMessageForm;
import com.taldevia.applicationuiwicket.view.form.ISuccessView;
import com.taldevia.applicationuiwicket.view.form.ViewForm;
import com.taldevia.applicationworkflow.interaction.action.Action;
import com.taldevia.applicationworkflow.interaction.action.ActionFilter;
import com.taldevia.applicationworkflow.interaction.transition.TransitionEntityProvider;
import com.taldevia.applicationworkflow.interaction.transition.TransitionFilter;

import java.util.ArrayList;

import org.apache.wicket.Component;

/**
 * Base class of the Wicket views.
 */
public abstract class WicketView extends WicketPanel implements IWicketView {

  private static final long serialVersionUID = 1L;

  /**
   * Every view uses this Wicket component id, so the enclosing markup must provide a placeholder
   * with the same id.
   */
  private static final String COMPONENT_ID = "form-content";


  /**
   * Navigate inside views, or to a scene
   */
  private final ViewNavigator<IWicketView> viewNavigator;

  /**
   * Array where are stored bean interactions
   */
  private final ArrayList<IWicketInteraction> interactionList = new ArrayList<IWicketInteraction>();
  
  /**
   * The view parameters (Url parameters)
   */
  private final WicketViewParameters viewParameters;

  /**
   * The form to return to in case of cancel/validate
   */
  private IWicketView backForm = null;

  /**
   * When set, this takes precedence over backForm in back().
   */
  private WicketViewParameters backUrl = null;

  private ViewForm applicationForm = null;

  private WicketViewProcessor viewProcessor = null;

  /**
   * With no parameters, getViewParameters() returns null and backUrl stays null, so back() goes to
   * backForm or to the root.
   */
  protected WicketView() throws Exception {
    super(COMPONENT_ID);
    this.viewNavigator = new ViewNavigator<IWicketView>(this);
    this.viewParameters = null;
  }

  protected WicketView(WicketViewParameters aViewParameters) throws Exception {
    super(COMPONENT_ID);
    this.viewNavigator = new ViewNavigator<IWicketView>(this);
    this.viewParameters = aViewParameters;
    // The back URL comes only from the parameters and may itself be null.
    if (viewParameters != null) {
      setBackUrl(viewParameters.getBackUrl());
    }
  }

  /**
   * Builds the class name followed by the view parameters.
   */
  @Override
  public String getFullIdentifier() {
    // A view class a.b.MyView with no parameters gives "a.b.MyView[]".
    return getClass().getName() + "[" + (getViewParameters() != null ? getViewParameters().toString() : "") + "]";
  }

  /**
   * Initializes the view. Called by load() after loadData().
   * 
   * @throws Exception
   */
  @Override
  public abstract void init() throws Exception;

  /**
   * Final so the order cannot change: loadData() always runs before init(), so init() sees the
   * loaded data.
   */
  @Override
  public final void load() throws Exception {
    loadData();
    init();
  }

  /**
   * Hook Method, called before WicketView.init().
   */
  public void loadData() throws Exception {

  }

  /**
   * Gets the view title, displayed on the body header.
   *
   * @return the form title
   */
  @Override
  public final String getViewTitle() throws Exception {
    // The label is looked up by the lower-cased view identifier in the session language.
    return WicketStage.getStage().getLabelProvider().getViewName(WicketSession.getSession().getLanguage(), getViewIdentifier().toLowerCase());
  }

  /**
   * Gets the view identifier, used for navigation/history, security and rights control.
   *
   * @return the form identifier
   */
  @Override
  public final String getViewIdentifier() throws Exception {
    // The first annotation found wins, in this order: AnnotationView, AnnotationGeneratedView,
    // AnnotationGeneratedCustomView, then the default. The result is always lower case.
    final AnnotationView anAnnotationView = getClass().getAnnotation(AnnotationView.class);
    if (anAnnotationView != null) {
      return anAnnotationView.identifier().toLowerCase();
    }
    final AnnotationGeneratedView anAnnotationGeneratedView = getClass().getAnnotation(AnnotationGeneratedView.class);
    if (anAnnotationGeneratedView != null) {
      return anAnnotationGeneratedView.identifier().toLowerCase();
    }
    final AnnotationGeneratedCustomView anAnnotationGeneratedCustomView = getClass().getAnnotation(
        AnnotationGeneratedCustomView.class);
    if (anAnnotationGeneratedCustomView != null) {
      return anAnnotationGeneratedCustomView.identifier().toLowerCase();
    }

    return getDefaultPageIdentifier();
  }

  /**
   * Hook method, gets the default page identifier if {@link #getViewIdentifier} cannot find a proper identifier
   * through annotations.
   * <p>
   * By default, lower case form class simple name.
   *
   * @return the default page identifier
   */
  protected String getDefaultPageIdentifier() throws Exception {
    // For example, OrderEditForm gives "ordereditform".
    return getClass().getSimpleName().toLowerCase();
  }

  @Override
  public final WicketViewProcessor getProcessor() {
    return viewProcessor;
  }

  /**
   * Sets the view processor.
   */
  @Override
  public final void setProcessor(ViewProcessor<? extends UIView, ?> aProcessor) {
    // Throws ClassCastException if the processor is not a WicketViewProcessor.
    viewProcessor = (WicketViewProcessor) aProcessor;
  }

  public ViewNavigator<? extends UIView> getViewNavigator() {
    return viewNavigator;
  }

  /**
   * Gets the view parameters of the current view. Warnings: can be null.
   *
   * @return the view parameters
   */
  @Override
  public final IViewParameters<?> getViewParameters() {
    return viewParameters;
  }

  /**
   * Sets the back form.
   *
   * @param aBackForm the formBack to set
   */
  @Override
  public final void setBackForm(UIView aBackForm) {
    // Accepts any UIView but throws ClassCastException unless it is an IWicketView.
    this.backForm = (IWicketView) aBackForm;
  }

  /**
   * Gets the back form.
   *
   * @return the backForm
   */
  @Override
  public final IWicketView getBackForm() {
    return backForm;
  }

  /**
   * @param aBackUrl the backUrl to set
   */
  @Override
  public void setBackUrl(IViewParameters<?> aBackUrl) {
    // Called from the constructor, so an override runs before the subclass's own fields are
    // initialised.
    this.backUrl = (WicketViewParameters) aBackUrl;
  }

  /**
   * @return the backUrl
   */
  public final IViewParameters<?> getBackUrl() {
    return backUrl;
  }

  /**
   * Does the action corresponding to the cancel action. We have a cancel action available if the view was opened on the
   * top of the current view. For instance, in a form edit, the cancel button return to the initiator of the edit action
   * (search form or a list). The default behavior is to back, which happens in one of the following order: back Url,
   * back form, root; See the back method for more details
   *
   * @param aReturnList the list of forms that need refreshing
   * @see #back(ArrayList)
   */
  public void cancel(ArrayList<Component> aReturnList) throws Exception {
    back(aReturnList);
  }

  /**
   * Does the action corresponding to the back action. We have a cancel action available if the view was opened on the
   * top of the current view. For instance, in a form edit, the cancel button return to the initiator of the edit action
   * (search form or a list). We go back to the back url first, then the back form, and if nothing was set, then we go
   * to the root.
   *
   * @param aReturnList the list of forms that need refreshing
   */
  @Override
  public void back(ArrayList<Component> aReturnList) throws Exception {
    if (backUrl != null) {
      // This marks the stored parameters themselves with the "back" action before navigating.
      backUrl.setAction(ViewParameters.ACTION_BACK);
      getViewNavigator().navigateToParameters(backUrl);
    } else if (backForm != null) {
      // The back form is re-entered and refreshed before navigation, so it shows current data when
      // it appears.
      backForm.onEnterScene();

      backForm.refreshData();

      getViewNavigator().navigateToDestination(backForm);
    } else {
      getViewNavigator().navigateToRoot();
    }
  }

  @Override
  public WicketClickProcessor buildProcessor(Action anAction) {
    // The action's method name must be non-null. Actions other than "submit" get null, and
    // subclasses override this to handle more.
    if (anAction.getMethodName().equals("submit")) {

      return new WicketClickProcessor() {

        private static final long serialVersionUID = 1L;

        @Override
        public void onClick(ArrayList<Component> aRefresh) throws Exception {
          // Views implementing ISuccessView show a success message instead of going back.
          if (WicketView.this instanceof ISuccessView) {
            WicketView.this.getViewNavigator().navigateToDestination(new SuccessMessageForm((ISuccessView) WicketView.this));
          } else {
            WicketView.this.back(aRefresh);
          }
        }
      };
    }
    return null;

  }

  @Override
  public IWicketInteraction buildInteraction(Action anAction, ClickProcessor<?> aClickProcessor) {
    if (anAction.getMethodName().equals("submit")) {
      // The cast requires the processor built by buildProcessor() for this action.
      return new WicketInteractionSubmitButton(this, anAction.getKey(), anAction.getPosition(),
          (WicketClickProcessor) aClickProcessor);
    }
    return null;
  }

  @Override
  public ActionFilter getActionFilter() {
    // No action filter by default.
    return null;
  }

  @Override
  public TransitionFilter getTransitionFilter() {
    // No transition filter by default.
    return null;
  }

  @Override
  public TransitionEntityProvider<FrontendEntity> getTransitionEntityProvider() {
    return null;
  }

  public abstract void buildInteractionList() throws Exception;

  @Override
  public void clearInteraction() {
    interactionList.clear();
  }

  public ArrayList<IWicketInteraction> getInteractionList() {
    return interactionList;
  }

  @Override
  public void addInteraction(IInteraction<?> anInteraction) {
    // Throws ClassCastException for interactions that are not IWicketInteraction.
    interactionList.add((IWicketInteraction) anInteraction);
  }

  @Override
  public ArrayList<WicketInteraction> getDataInteractionList(String anEntityName, Integer anEntityId) throws Exception {
    // Always a new, empty list by default, whatever the entity name and id.
    return new ArrayList<>();
  }

  @Override
  public void onEnterScene() throws Exception {

  }

  public void onLeaveScene() throws Exception {

  }

  @Override
  public void refreshData() throws Exception {

  }

  @Override
  public void reloadData() throws Exception {

  }

  @Override
  public final ViewForm getApplicationForm() {
    return applicationForm;
  }

  @Override
  public final void setApplicationForm(ViewForm anApplicationForm) {
    this.applicationForm = anApplicationForm;

  }

  /**
   * {@inheritDoc}
   */
  @Override
  public abstract void onSubmit() throws Exception;

  /**
   * Return itself.
   */
  @Override
  public final WicketView getComponent() {
    // The view is its own Wicket component.
    return this;
  }

  public boolean isModal() {
    return false;
  }

  public boolean isPrintable() {
    /* Override returning true to make the view printable */
    return false;
  }
}
