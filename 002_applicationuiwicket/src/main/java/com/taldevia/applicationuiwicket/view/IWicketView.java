package com.taldevia.applicationuiwicket.view;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationui.component.event.click.ClickProcessor;
import com.taldevia.applicationui.view.UIView;
import com.taldevia.applicationuiwicket.component.event.click.WicketClickProcessor;
import com.taldevia.applicationuiwicket.interaction.IWicketInteraction;
import com.taldevia.applicationuiwicket.processor.WicketViewProcessor;
import com.taldevia.applicationuiwicket.view.form.ViewForm;
import com.taldevia.applicationworkflow.interaction.action.Action;
import com.taldevia.applicationworkflow.interaction.transition.TransitionEntityProvider;

import java.util.ArrayList;

import org.apache.wicket.Component;

/**
 * Wicket form of UIView: the processor, click processor and interaction types are narrowed to
 * their Wicket counterparts.
 */
public interface IWicketView extends UIView {

  /**
   * Identifier built from the view class name and its view parameters.
   */
  String getFullIdentifier();

  /**
   * Initializes the view.
   *
   * @throws Exception
   */
  void init() throws Exception;

  /**
   * Loads the data needed by the view, then initializes it.
   * 
   * @throws Exception
   */
  void load() throws Exception;

  @Override
  WicketViewProcessor getProcessor();

  /**
   * Called from submit/cancel
   */
  void back(ArrayList<Component> aRefresh) throws Exception;

  /**
   * Both default to false in WicketView; subclasses override them to change this.
   */
  boolean isModal();

  boolean isPrintable();

  /**
   * May return null for actions the view does not handle; WicketView handles only "submit".
   */
  @Override
  WicketClickProcessor buildProcessor(Action anAction);

  /**
   * The click processor passed in is expected to be the one buildProcessor() returned for the same
   * action.
   */
  @Override
  IWicketInteraction buildInteraction(Action anAction, ClickProcessor<?> aClickProcessor);

  /**
   * WicketView returns null by default.
   */
  TransitionEntityProvider<FrontendEntity> getTransitionEntityProvider();

  /**
   * The form that holds this view; it is null until setApplicationForm() is called.
   */
  ViewForm getApplicationForm();

  void setApplicationForm(ViewForm anApplicationForm);

  /**
   * A hook for apps to perform actions when the form is submitted.
   */
  void onSubmit() throws Exception;

  /**
   * The Wicket component of this view.
   */
  WicketView getComponent();

}
