/*
 * Spring bean "stage" that specializes the generic UI stage for Wicket views and components.
 * getModel and getWorkflow fetch their shared singletons from the application API through
 * RestClient on the first call and return the cached instance afterwards, while the reload methods
 * always refetch. The workflow, whether loaded or reloaded, also gets any classpath
 * "workflow.custom.json" merged into it. Inherited providers are cast to their Wicket types, and
 * the image provider is loaded the first time it is requested.
 */
package com.taldevia.applicationuiwicket.stage;

import com.taldevia.applicationmodel.model.Model;
import com.taldevia.applicationui.bean.IUIBeanProvider;
import com.taldevia.applicationui.stage.UIStage;
import com.taldevia.applicationuiwicket.component.WicketComponentProvider;
import com.taldevia.applicationuiwicket.component.menu.WicketMenuList;
import com.taldevia.applicationuiwicket.image.WicketImageProvider;
import com.taldevia.applicationuiwicket.navigation.WicketNavigator;
import com.taldevia.applicationuiwicket.rest.client.RestClient;
import com.taldevia.applicationuiwicket.scene.WicketScene;
import com.taldevia.applicationuiwicket.session.WicketSession;
import com.taldevia.applicationuiwicket.view.IWicketView;
import com.taldevia.applicationuiwicket.view.WicketView;
import com.taldevia.applicationuiwicket.view.fixed.dashboard.DashboardForm;
import com.taldevia.applicationuiwicket.view.fixed.home.unlogged.UnloggedHomeForm;
import com.taldevia.applicationworkflow.Workflow;
import com.taldevia.util.file.FileUtil;

import java.io.InputStream;

import javax.annotation.Resource;

import org.apache.wicket.RuntimeConfigurationType;
import org.json.JSONObject;
import org.springframework.stereotype.Component;

@Component("stage")
public class WicketStage extends UIStage<IWicketView, org.apache.wicket.Component> {

  /** The configuration type. */
  public static final RuntimeConfigurationType configurationType = RuntimeConfigurationType.DEVELOPMENT;

  /**
   * Casts the base stage singleton, so this throws ClassCastException if the registered stage is
   * not a WicketStage.
   */
  public static WicketStage getStage() {
    return (WicketStage) UIStage.getStage();
  }

  /**
   * Spring field injection happens after construction, so this is null until the container has
   * filled it.
   */
  @Resource(name = "beanProvider")
  private IUIBeanProvider<IWicketView, org.apache.wicket.Component> beanProvider;

  protected WicketStage() {

  }

  /**
   * Supplies the Spring-injected provider instead of building a new one.
   */
  protected IUIBeanProvider<IWicketView, org.apache.wicket.Component> createBeanProvider() {
    return beanProvider;
  }

  /**
   * Gets the model.
   *
   * @return the model
   */
  public Model getModel() throws Exception {
    // Only the first call contacts the API. Later calls return the instance already initialized.
    if (Model.getInstance() == null) {
      Model.initialize(new RestClient(getApplicationApiUrl()).getModel());
    }
    return Model.getInstance();
  }

  /**
   * Reloads the model.
   *
   * @return the reloaded model
   */
  public Model reloadModel() throws Exception {
    // Unlike getModel, this always calls the API and replaces the current model.
    Model.reload(new RestClient(getApplicationApiUrl()).reloadModel());
    return Model.getInstance();
  }

  /**
   * Gets the workflow.
   *
   * @return the workflow
   */
  public Workflow getWorkflow() throws Exception {
    if (Workflow.getInstance() == null) {
      Workflow.initialize(new RestClient(getApplicationApiUrl()).getWorkflow());

      // a "workflow.custom.json" found on the classpath is merged into the loaded workflow
      final InputStream aCustomWorkflowStream;

      // The lookup uses the system class loader, so the file must be visible to it. A missing file
      // gives null and no merge takes place.
      aCustomWorkflowStream = ClassLoader.getSystemClassLoader().getResourceAsStream("workflow.custom.json");
      if (aCustomWorkflowStream != null) {
        // The merge sits inside the first-initialization branch, so later calls do not apply it
        // again.
        Workflow.getInstance().merge(new JSONObject(FileUtil.getContent(aCustomWorkflowStream)));
      }
    }
    return Workflow.getInstance();
  }

  public Workflow reloadWorkflow() throws Exception {
    // The reloaded workflow comes straight from the API, so the custom file is merged again below
    // to keep its settings on top.
    Workflow.reload(new RestClient(getApplicationApiUrl()).reloadWorkflow());

    // same merge of the custom workflow file as in getWorkflow()
    final InputStream aCustomWorkflowStream;

    aCustomWorkflowStream = ClassLoader.getSystemClassLoader().getResourceAsStream("workflow.custom.json");
    if (aCustomWorkflowStream != null) {
      Workflow.getInstance().merge(new JSONObject(FileUtil.getContent(aCustomWorkflowStream)));
    }
    return Workflow.getInstance();
  }

  @Override
  public WicketNavigator getNavigator() {
    return (WicketNavigator) super.getNavigator();
  }

  @Override
  public WicketComponentProvider getComponentProvider() {
    return (WicketComponentProvider) super.getComponentProvider();
  }

  @Override
  public WicketImageProvider getImageProvider() {
    final WicketImageProvider anImageProvider;

    anImageProvider = (WicketImageProvider) super.getImageProvider();
    // Image loading is deferred until this first access. After that, isLoaded skips the load.
    if (!anImageProvider.isLoaded()) {
      anImageProvider.load();
    }
    return anImageProvider;
  }

  @Override
  public WicketSession getSession() {
    return WicketSession.getSession();
  }

  public Class<? extends WicketScene> getSceneClass() {
    return WicketScene.class;
  }

  /**
   * Gets the home page.
   *
   * @return the home page
   */
  public Class<? extends WicketScene> getHomePage() {
    // The home page follows getSceneClass, so a subclass overriding that method changes the home
    // page too.
    return getSceneClass();
  }

  /**
   * One shot method to fill the top menu list
   *
   * @param aTopMenuList the top menu list to fill
   */
  public void fillMenu(WicketMenuList aTopMenuList) throws Exception {

  }


  @Override
  public WicketView createLoggedHomeView() throws Exception {
    // A new dashboard view is built on each call rather than reused.
    return new DashboardForm();
  }

  @Override
  public WicketView createUnloggedHomeView() throws Exception {
    return new UnloggedHomeForm();
  }

  /**
   * Do the actual error processing.
   * 
   * @param e
   * @param printStackTrace
   */
  public void error(final Exception e, final boolean printStackTrace) {
    // When printStackTrace is false, the exception is dropped with no other handling.
    if (printStackTrace) {
      e.printStackTrace();
    }
  }

}
