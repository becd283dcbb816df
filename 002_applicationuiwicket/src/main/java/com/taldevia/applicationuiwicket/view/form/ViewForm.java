/*
 * Wicket form that hosts a scene's view and decides what a submit does based on which button sent
 * it. The constructor registers the form with the view, and init adds the view's component and a
 * feedback panel as children. The view's own onSubmit runs only when the submitter is one of the
 * two validator button types. Ajax submit links queue their click processor together with the
 * request target, and the form's onSubmit runs that queue and then empties it. Exceptions thrown
 * during submit go to the view's failure handling if it accepts them; otherwise they become an
 * error message on the scene.
 */
package com.taldevia.applicationuiwicket.view.form;

import com.taldevia.applicationuiwicket.component.event.click.WicketClickProcessor;
import com.taldevia.applicationuiwicket.scene.WicketScene;
import com.taldevia.applicationuiwicket.session.WicketSession;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.fixed.message.failure.FailureMessageForm;
import com.taldevia.util.Util;
import com.taldevia.util.error.ErrorUtil;

import java.io.Serializable;
import java.util.ArrayList;

import org.apache.wicket.Component;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.markup.html.form.AjaxSubmitLink;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.IFormSubmitter;
import org.apache.wicket.markup.html.form.SubmitLink;
import org.apache.wicket.markup.html.panel.FeedbackPanel;

public class ViewForm extends Form<Void> {
	private static final long serialVersionUID = 1L;
	private final WicketScene scene;
	/**
	 * These are pending click processors for the current ajax submit. The finally block in
	 * onSubmit empties the list, so entries never carry over from one submit to the next.
	 */
	private final ArrayList<AjaxDoAfterSubmit> ajaxDoAfterSumitList;
	private FeedbackPanel feedbackPanel;

	public ViewForm(String aComponentId, WicketScene aScene) throws Exception {
		super(aComponentId);
		ajaxDoAfterSumitList = new ArrayList<AjaxDoAfterSubmit>();
		feedbackPanel = new FeedbackPanel("feedback");
		// Multipart encoding lets the form carry file uploads.
		setMultiPart(true);
		scene = aScene;
		(scene.getView()).setApplicationForm(this);
		// Ajax links add the feedback panel to their request target, and Wicket can only re-render
		// a component through ajax when it outputs a markup id.
		feedbackPanel.setOutputMarkupId(true);
	}

	public final void load() throws Exception {
		scene.getView().load();
	}

	public final void init() throws Exception {
		WicketStage.getStage().getComponentProvider()
				.addChild(this, scene.getView().getComponent());
		WicketStage.getStage().getComponentProvider().addChild(this, feedbackPanel);
	}

	public FeedbackPanel getFeedbackPanel() {
		return feedbackPanel;
	}

	public boolean isValidationMode() {
		// When this form is nested, the clicked button may belong to the outer form, so the root
		// form's submitter is checked as a fallback.
		IFormSubmitter aRealSubmitter = findSubmittingButton();
		if (aRealSubmitter == null) {
			aRealSubmitter = getRootForm().findSubmittingButton();
		}
		// A null submitter or an ApplicationFormAjaxSubmitNotValidator gives false, so the view's
		// onSubmit is skipped.
		if (aRealSubmitter instanceof ApplicationFormAjaxSubmitValidator == false
				&& aRealSubmitter instanceof ApplicationFormSubmitValidator == false) {
			return false;
		}
		return true;
	}

	private boolean isValidationMode(ApplicationFormAjaxSubmiter aButton) {
		IFormSubmitter aRealSubmitter = findSubmittingButton();
		if (aRealSubmitter == null) {
			aRealSubmitter = getRootForm().findSubmittingButton();
		}
		// This compares identity rather than type, so when a form has several ajax links, only the
		// one actually clicked queues its processor.
		if (aRealSubmitter == aButton) {
			return true;
		}
		return false;
	}

	@Override
	public void process(IFormSubmitter aSubmitter) {
		super.process(aSubmitter);
	}

	// Soumet la vue uniquement pour un bouton de validation, puis lance les traitements ajax en attente
	protected void onSubmit() {
		try {
			if (isValidationMode()) {
				scene.getView().onSubmit();
			}
			// On parcourt la liste et on applique les traitements sur chaque bouton
			for (AjaxDoAfterSubmit aDoAfter : ajaxDoAfterSumitList) {
				aDoAfter.process();
			}
		} catch (Exception e) {
			// handle returns true to claim the exception, and false sends it to the generic error
			// branch.
			if (scene.getView() instanceof IFailureView
					&& ((IFailureView) scene.getView()).handle(e)) {
				try {
					FailureMessageForm aFailureForm =
							new FailureMessageForm((IFailureView) scene.getView());
					scene.getView().getViewNavigator().navigateToDestination(aFailureForm);
				} catch (Exception e2) {
					e2.printStackTrace();
					// If even the failure page cannot be built or reached, the raw message of that
					// second error is shown on the scene.
					scene.error(ErrorUtil.getErrorMessage(e2));
				}
			} else {
				e.printStackTrace();
				// A message that is a label key shows its label, as the message views do.
				scene.error(WicketStage.getStage().getLabelProvider().getLabel(WicketSession.getSession().getLanguage(), ErrorUtil.getErrorMessage(e)));
			}
		} finally {
			// A failed submit leaves no processor to run again on the next one.
			ajaxDoAfterSumitList.clear();
		}
	}

	@Override
	protected void onError() {
		super.onError();
	}

	private void addAjaxDoAfterSubmit(WicketClickProcessor aProcessor, AjaxRequestTarget aRefresh) {
		ajaxDoAfterSumitList.add(new AjaxDoAfterSubmit(aProcessor, aRefresh));
	}

	private static class AjaxDoAfterSubmit implements Serializable {
		private static final long serialVersionUID = 1L;
		private final WicketClickProcessor processor;
		/**
		 * Transient, so the target is not serialized with the page; it is only used within the
		 * request that queued it.
		 */
		private final transient AjaxRequestTarget target;

		public AjaxDoAfterSubmit(WicketClickProcessor aProcessor, AjaxRequestTarget aRefresh) {
			processor = aProcessor;
			target = aRefresh;
		}

		public void process() throws Exception {
			// Creer un array list
			ArrayList<Component> aDataToRefresh = new ArrayList<Component>();
			// The processor fills the list with the components it wants re-rendered, and each one
			// is added to the ajax target. An empty list re-renders nothing.
			processor.onClick(aDataToRefresh);
			// La liste doit etre pleine
			if (Util.isEmptyOrNullCollection(aDataToRefresh) == false) {
				for (Component aData : aDataToRefresh) {
					target.add(aData);
				}
			}
		}
	}

	/**
	 * Both validator types, plain and ajax, make the form call the view's onSubmit; the
	 * not-validator type only runs its click processor.
	 */
	public ApplicationFormSubmitValidator createSubmitValidator(String anId) {
		return new ApplicationFormSubmitValidator(anId, this);
	}

	public ApplicationFormAjaxSubmitNotValidator createAjaxSubmitNotValidator(String anId,
			WicketClickProcessor aProcessor) {
		return new ApplicationFormAjaxSubmitNotValidator(anId, this, aProcessor);
	}

	public ApplicationFormAjaxSubmitValidator createAjaxSubmitValidator(String anId,
			WicketClickProcessor aProcessor) {
		return new ApplicationFormAjaxSubmitValidator(anId, this, aProcessor);
	}

	public static class ApplicationFormSubmiter extends SubmitLink {
		private static final long serialVersionUID = 1L;
		private final ViewForm form;

		protected ApplicationFormSubmiter(String id, ViewForm aForm) {
			super(id, aForm);
			form = aForm;
		}

		@Override
		public ViewForm getForm() {
			return form;
		}
	}

	public static class ApplicationFormSubmitValidator extends ApplicationFormSubmiter {
		private static final long serialVersionUID = 1L;

		public ApplicationFormSubmitValidator(String id, ViewForm aForm) {
			super(id, aForm);
		}
	}

	public static class ApplicationFormAjaxSubmiter extends AjaxSubmitLink {
		private static final long serialVersionUID = 1L;
		private final ViewForm form;
		private final WicketClickProcessor processor;

		protected ApplicationFormAjaxSubmiter(String id, ViewForm aForm, WicketClickProcessor aProcessor) {
			super(id, aForm);
			form = aForm;
			processor = aProcessor;
		}

		protected void onError(AjaxRequestTarget aRefresh) {
			// The whole form is re-rendered so the validation errors on its fields become visible.
			aRefresh.add(getForm());
		}

		protected void onSubmit(AjaxRequestTarget aRefresh) {
			// The feedback panel is refreshed on every ajax submit, whether or not the processor
			// is queued.
			aRefresh.add(((ViewForm) getForm()).getFeedbackPanel());
			// Le traitement n'est lance que si ce bouton est celui qui a soumis le formulaire
			if (form.isValidationMode(this)) {
				form.addAjaxDoAfterSubmit(processor, aRefresh);
			}
		}
	}

	public static class ApplicationFormAjaxSubmitNotValidator extends ApplicationFormAjaxSubmiter {
		private static final long serialVersionUID = 1L;

		public ApplicationFormAjaxSubmitNotValidator(String id, ViewForm aForm, WicketClickProcessor aProcessor) {
			super(id, aForm, aProcessor);
		}
	}

	public static class ApplicationFormAjaxSubmitValidator extends ApplicationFormAjaxSubmiter {
		private static final long serialVersionUID = 1L;

		public ApplicationFormAjaxSubmitValidator(String id, ViewForm aForm, WicketClickProcessor aProcessor) {
			super(id, aForm, aProcessor);
		}
	}
}
