/*
 * A Wicket page that decides which view to show, builds the page regions around it and handles
 * navigation by redirecting to a new scene page. On construction, request parameters become view
 * parameters; findView takes the session's pending view or builds one by identifier, sending
 * unlogged users to the unlogged home. checkView falls back to the home view that matches the
 * login state. The constructor then creates the view processor and the regions, and init() loads
 * the processor before initializing and attaching each region. navigateTo stores a destination
 * view in the session and flags the parameters, so the next scene's findView picks that view up.
 */
package com.taldevia.applicationuiwicket.scene;

import com.taldevia.applicationui.navigation.UIRoute;
import com.taldevia.applicationui.navigation.ViewParametersRoute;
import com.taldevia.applicationui.navigation.ViewRoute;
import com.taldevia.applicationui.navigation.parameter.IViewParameters;
import com.taldevia.applicationui.scene.Scene;
import com.taldevia.applicationuiwicket.component.empty.Empty;
import com.taldevia.applicationuiwicket.component.menu.WicketMenuList;
import com.taldevia.applicationuiwicket.navigation.parameter.WicketViewParameters;
import com.taldevia.applicationuiwicket.processor.WicketViewProcessor;
import com.taldevia.applicationuiwicket.scene.header.menu.logged.LoggedPageHeaderMenuList;
import com.taldevia.applicationuiwicket.scene.header.menu.unlogged.UnloggedPageHeaderMenuList;
import com.taldevia.applicationuiwicket.session.WicketSession;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.IWicketView;
import com.taldevia.util.Util;

import org.apache.wicket.AttributeModifier;
import org.apache.wicket.Component;
import org.apache.wicket.markup.head.IHeaderResponse;
import org.apache.wicket.markup.head.StringHeaderItem;
import org.apache.wicket.markup.html.WebPage;
import org.apache.wicket.request.mapper.parameter.PageParameters;

public class WicketScene extends WebPage implements Scene<IWicketView, Component> {

	private static final long serialVersionUID = 1L;

	public static final String	PAGE_IDENTIFIER_WELCOME	= "page.message.welcome";

	// variables
	private final IWicketView							view;

	/**
	 * PERSPECTIVE
	 */
	private final WicketSceneDrawer						drawer;
	private final WicketSceneHeader						header;
	private final WicketMenuList headerMenuList;
	private final WicketSceneMenu						menu;
	private final WicketSceneCenter						center;
	private final WicketSceneFooter						footer;

	/**
	 * Assigned before any region is created, so regions built with this page get a non-null value
	 * from getViewProcessor().
	 */
	private final WicketViewProcessor					viewProcessor;

	/**
	 * A null view makes checkView choose the logged or unlogged home view.
	 */
	public WicketScene() throws Exception {
		this((IWicketView)null);
	}

	public WicketScene(final PageParameters aParameters) throws Exception {
		this(findView(aParameters));
	}

	public WicketScene(final IWicketView aView) throws Exception {
		// Lets Ajax requests target this page by markup id, with a placeholder tag rendered even
		// while it is hidden.
		setOutputMarkupId(true);
		setOutputMarkupPlaceholderTag(true);
		// view
		view = checkView(aView);
		// checkView returns its argument when non-null, so this branch fails only when the stage's
		// home-view factory yields null.
		if (view != null) {
			viewProcessor = new WicketViewProcessor(this);
			// perspective
			menu = createMenu("page-menu");
			drawer = createDrawer("page-drawer");
			headerMenuList = createHeaderMenuList();
			// The list is filled before the header is created from this page.
			WicketStage.getStage().fillMenu(headerMenuList);
			header = createHeader("page-header");
			center = createCenter("page-center");
			footer = createFooter("page-footer");

			// finish initialization
			init();
		} else {
			throw new Exception("No default form defined");
		}
	}

	/**
	 * Applies the home-view fallback here already, so the constructor's checkView normally
	 * receives a non-null view.
	 */
	private static IWicketView findView(final PageParameters aParameters) throws Exception {
		final WicketViewParameters aViewParameters = buildViewParameters(aParameters);
		IWicketView aView = findView(aViewParameters);
		aView = checkView(aView);
		return aView;
	}

	private static WicketViewParameters buildViewParameters(final PageParameters aParameters) {
		final WicketViewParameters aViewParameters = WicketStage.getStage().getNavigator().createViewParameters();
		if (aParameters != null) {
			// Copies the request's page parameters into the view parameters' data; with no
			// parameters the navigator's defaults stay.
			aViewParameters.getData().overwriteWith(aParameters);
		}
		return aViewParameters;
	}

	private static IWicketView checkView(final IWicketView aView) throws Exception {
		if (aView != null) {
			return aView;
		}
		if (!WicketSession.getSession().isLogged()) {
			return WicketStage.getStage().createUnloggedHomeView();
		}
		return WicketStage.getStage().createLoggedHomeView();
	}

	@SuppressWarnings({"unchecked"})
	private static IWicketView findView(final WicketViewParameters aViewParameters) throws Exception {
		// This flag is set by navigateTo(source, destination), which left the destination view in
		// the session instead of encoding it in the URL.
		if (aViewParameters.isNextView()) {
			return WicketSession.getSession().getNextView();
		}
		final String aViewIdentifier = aViewParameters.getViewIdentifier();
		if (!Util.isEmptyOrNullString(aViewIdentifier)) {
			// Views whose constructor takes the view parameters are built with them; otherwise a
			// no-argument build follows and only the back URL is copied onto the view.
			final Object[] aConstructorWithViewParameters = new Object[] {aViewParameters};
			if (!Util.isEmptyOrNullString(aViewIdentifier)) {
				if (!WicketSession.getSession().isLogged()) {
					// An unlogged user asking for any identifier except the four listed public
					// views lands on the unlogged home; e.g. "view.user.login" is built normally,
					// any other identifier redirects.
					if (needRedirectForUnlogged(aViewIdentifier)) {
						return WicketStage.getStage().createUnloggedHomeView();
					}
				}
				if (WicketStage.getStage().getNavigator().getViewProvider().matchesConstructorArgs(aViewIdentifier, aConstructorWithViewParameters)) {
					return WicketStage.getStage().getNavigator().getViewProvider().buildView(aViewIdentifier, aConstructorWithViewParameters);
				} else {
					final IWicketView aView = WicketStage.getStage().getNavigator().getViewProvider().buildView(aViewIdentifier, null);
					aView.setBackUrl(aViewParameters.getBackUrl());
					return aView;
				}
			}
		}
		// Reached when no identifier is given, and checkView then turns the null into a home view.
		return null;
	}

	private static final boolean needRedirectForUnlogged(final String aViewIdentifier) {
		return !Util.paramContainedObject(aViewIdentifier, new String[] {"view.user.login", "view.user.password.reset", "view.user.registration", "view.legalnotice"});
	}

	public IWicketView getView() {
		return view;
	}

	@Override
	public WicketViewProcessor getViewProcessor() {
		return viewProcessor;
	}

	@Override
	public WicketSceneMenu getMenu() {
		return menu;
	}

	@Override
	public WicketSceneDrawer getDrawer() {
		return drawer;
	}

	@Override
	public WicketSceneHeader getHeader() {
		return header;
	}

	public WicketMenuList getHeaderMenuList() {
		return headerMenuList;
	}

	@Override
	public WicketSceneCenter getCenter() {
		return center;
	}

	@Override
	public WicketSceneFooter getFooter() {
		return footer;
	}

	/**
	 * The factories are protected so a subclass can supply its own regions; the ids passed by the
	 * constructor must match wicket:id values in the page markup.
	 */
	protected WicketSceneDrawer createDrawer(final String aComponentId) throws Exception {
		return new WicketSceneDrawer(aComponentId, this);
	}

	protected WicketSceneHeader createHeader(final String aComponentId) throws Exception {
		return new WicketSceneHeader(aComponentId, this);
	}

	/**
	 * Chosen once, by login state at construction; reload() reruns init() but does not rebuild
	 * this list.
	 */
	protected WicketMenuList createHeaderMenuList() throws Exception {
		if (WicketSession.getSession().isLogged()) {
			return createLoggedHeaderMenuList();
		} else {
			return createUnloggedHeaderMenuList();
		}
	}

	protected WicketMenuList createLoggedHeaderMenuList() throws Exception {
		return new LoggedPageHeaderMenuList(getView());
	}

	protected WicketMenuList createUnloggedHeaderMenuList() throws Exception {
		return new UnloggedPageHeaderMenuList(getView());
	}

	protected WicketSceneCenter createCenter(final String aComponentId) throws Exception {
		return new WicketSceneCenter(aComponentId, this);
	}

	protected WicketSceneMenu createMenu(final String aComponentId) throws Exception {
		return new WicketSceneMenu(aComponentId, this);
	}

	protected WicketSceneFooter createFooter(final String aComponentId) throws Exception {
		return new WicketSceneFooter(aComponentId, this);
	}

	@Override
	public void navigateToRoot(final IWicketView aSourceView) throws Exception {
		// The source view is ignored; the stage's home page class becomes the response.
		setResponsePage(WicketStage.getStage().getHomePage());
	}

	@SuppressWarnings("unchecked")
	public void navigateTo(final UIRoute<IWicketView> aRoute) throws Exception {
		// A parameters route redirects directly, a view route first parks its view in the session,
		// and any other route type throws.
		if (aRoute instanceof ViewParametersRoute<?>) {
			final ViewParametersRoute<IWicketView> aViewParametersRoute = (ViewParametersRoute<IWicketView>) aRoute;
			navigateTo(aViewParametersRoute.getSource(), aViewParametersRoute.getViewParameters());
		} else if (aRoute instanceof ViewRoute<?>) {
			final ViewRoute<IWicketView> aViewRoute = (ViewRoute<IWicketView>) aRoute;
			navigateTo(aViewRoute.getSource(), aViewRoute.getView());
		} else {
			throw new Exception("Unhandled route type(" + aRoute.getClass().getName() + ")");
		}
	}

	private void navigateTo(final IWicketView aSourceView, final IWicketView aDestinationView) throws Exception {
		// The destination is held in the session until the new scene's findView reads it through
		// the nextView flag.
		aDestinationView.setBackForm(aSourceView);
		final IViewParameters<?> aViewParameters = WicketStage.getStage().getNavigator().createViewParameters();
		aViewParameters.setNextView(true);
		WicketSession.getSession().setNextView(aDestinationView);
		navigateTo(aSourceView, aViewParameters);
	}

	@SuppressWarnings("unchecked")
	private void navigateTo(final IWicketView aSourceView, final IViewParameters<?> aViewParameters) throws Exception {
		// When the parameters are not flagged as a back action, the source's parameters, or ones
		// built from its identifier, become the back URL.
		if (!aViewParameters.isActionBack()) {
			IViewParameters<?> aSourceViewParameters = aSourceView.getViewParameters();
			// without own parameters, build them from the source view identifier
			if (aSourceViewParameters == null) {
				aSourceViewParameters = WicketStage.getStage().getNavigator().createViewParameters();
				aSourceViewParameters.setViewIdentifier(aSourceView.getViewIdentifier());
			}
			aViewParameters.setBackUrl(aSourceViewParameters);
		}
		// The parameters' data must be a PageParameters instance for this cast; the browser is
		// redirected to the stage's scene class.
		setResponsePage(WicketStage.getStage().getSceneClass(), (PageParameters)aViewParameters.getData());
	}

	public void init() throws Exception {
		// The processor is loaded and initialized before the regions, and the drawer and menu are
		// asked whether they are enabled only after their own init().
		viewProcessor.load();
		viewProcessor.init();
		menu.init();
		drawer.init();
		header.init();
		center.init();
		footer.init();
		// Wicket needs a component for every wicket:id in the markup, so a disabled drawer or menu
		// is replaced by an Empty component with the same id.
		if (drawer.isDrawerEnabled()) {
			WicketStage.getStage().getComponentProvider().addChild(this, drawer);
			header.enableDrawer(true);
		} else {
			WicketStage.getStage().getComponentProvider().addChild(this, new Empty("page-drawer"));
			header.enableDrawer(false);
		}
		// An enabled menu takes 20% of the width and the center the remaining 80%; without a menu,
		// the center spans 100%.
		if (menu.isMenuEnabled()) {
			menu.add(AttributeModifier.replace("width", "20%"));
			center.add(AttributeModifier.replace("width", "80%"));
			WicketStage.getStage().getComponentProvider().addChild(this, menu);
		} else {
			center.add(AttributeModifier.replace("width", "100%"));
			WicketStage.getStage().getComponentProvider().addChild(this, new Empty("page-menu"));
		}
		WicketStage.getStage().getComponentProvider().addChild(this, header);
		WicketStage.getStage().getComponentProvider().addChild(this, center);
		WicketStage.getStage().getComponentProvider().addChild(this, footer);
	}

	public final String getParameterValue(String aParameterName) {
		// Reads only request-body (POST) parameters; query-string parameters are not consulted.
		Object aParameterValue = getRequest().getPostParameters().getParameterValue(aParameterName);
		if (aParameterValue != null) {
			return aParameterValue.toString();
		}
		return null;
	}

	@Override
	public void renderHead(final IHeaderResponse aResponse) {
		super.renderHead(aResponse);
		// The title is the application name and description joined by a space.
		aResponse.render(StringHeaderItem.forString("\n<title>" + WicketStage.getStage().getApplicationName() + " " + WicketStage.getStage().getApplicationDescription() + "</title>"));
		for (final String aMetaTag : new String[] {"description", "author", "keywords"}) {
			// The content attribute is the literal key, e.g. <meta name="description"
			// content="application.meta.description">; no text is looked up for it.
			aResponse.render(StringHeaderItem.forString("\n<meta name=\"" + aMetaTag.toLowerCase() + "\" content=\"" + "application.meta." + aMetaTag.toLowerCase() + "\">"));
		}
	}

	public void reload() throws Exception {
		// Re-initializes the existing regions and renders this same page instance again rather
		// than creating a new one.
		init();
		setResponsePage(this);
	}

}
