/*
 * Per-user Wicket web session that owns the REST-backed admin, user and data managers and tracks
 * whether a user is logged in. The constructor registers fixed views on the stage's view provider,
 * initializes the frontend model and builds all three managers over one RestClient. login fills
 * the user and roles, marks the session logged, registers per-entity views from the frontend model
 * and enables the data manager. logout reverses this, disabling the data manager first.
 * processForReplacement expands ${...} tokens by evaluating each one as a script expression
 * against the logged user's data.
 */
package com.taldevia.applicationuiwicket.session;

import com.taldevia.applicationfrontend.domain.FrontendUserEntity;
import com.taldevia.applicationfrontend.domain.FrontendUserRoleEntity;
import com.taldevia.applicationfrontend.model.FrontEndModel;
import com.taldevia.applicationfrontend.model.entity.FrontEndModelEntity;
import com.taldevia.applicationfrontend.model.field.FrontEndModelField;
import com.taldevia.applicationmetamodel.model.entity.ListType;
import com.taldevia.applicationmetamodel.model.entity.system.language.LanguageCode;
import com.taldevia.applicationmodel.model.field.ModelFieldChecker;
import com.taldevia.applicationui.session.IUISessionWrapper;
import com.taldevia.applicationui.session.UISession;
import com.taldevia.applicationui.stage.UIStage;
import com.taldevia.applicationuiwicket.component.data.AdminManager;
import com.taldevia.applicationuiwicket.component.data.DataManager;
import com.taldevia.applicationuiwicket.component.data.UserManager;
import com.taldevia.applicationuiwicket.rest.client.RestClient;
import com.taldevia.applicationuiwicket.stage.WicketStage;
import com.taldevia.applicationuiwicket.view.IWicketView;
import com.taldevia.applicationuiwicket.view.WicketViewProvider;
import com.taldevia.applicationuiwicket.view.entity.action.create.CreateEntityForm;
import com.taldevia.applicationuiwicket.view.entity.action.existing.delete.DeleteEntityForm;
import com.taldevia.applicationuiwicket.view.entity.action.existing.display.DisplayEntityForm;
import com.taldevia.applicationuiwicket.view.entity.action.existing.edit.EditEntityForm;
import com.taldevia.applicationuiwicket.view.entity.action.list.customtable.display.NTableDisplayForm;
import com.taldevia.applicationuiwicket.view.entity.action.list.grid.GridForm;
import com.taldevia.applicationuiwicket.view.entity.action.list.list.ListForm;
import com.taldevia.applicationuiwicket.view.entity.action.list.table.display.TableDisplayForm;
import com.taldevia.applicationuiwicket.view.entity.action.list.tree.TreeForm;
import com.taldevia.applicationuiwicket.view.fixed.dashboard.DashboardForm;
import com.taldevia.applicationuiwicket.view.fixed.home.unlogged.UnloggedHomeForm;
import com.taldevia.applicationuiwicket.view.fixed.home.unlogged.UnloggedHomeTemplateForm;
import com.taldevia.applicationuiwicket.view.fixed.legalnotice.LegalNoticeForm;
import com.taldevia.applicationuiwicket.view.fixed.user.account.UserAccountDisplayForm;
import com.taldevia.applicationuiwicket.view.fixed.user.account.UserAccountEditForm;
import com.taldevia.applicationuiwicket.view.fixed.user.login.UserLoginForm;
import com.taldevia.applicationuiwicket.view.fixed.user.password.modify.UserPasswordModifyForm;
import com.taldevia.applicationuiwicket.view.fixed.user.password.reset.UserPasswordResetForm;
import com.taldevia.applicationuiwicket.view.fixed.user.registration.UserRegistrationForm;
import com.taldevia.applicationworkflow.interaction.transition.entity.EntityViewType;
import com.taldevia.datatype.email.Email;
import com.taldevia.util.Util;

import java.util.Collection;
import java.util.List;
import java.util.Objects;

import javax.script.Invocable;
import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.servlet.http.HttpServletRequest;

import org.apache.wicket.protocol.http.WebSession;
import org.apache.wicket.request.Request;

public class WicketSession extends WebSession implements IUISessionWrapper
{
	private static final long serialVersionUID = 1L;

	/**
	 * Created in the constructor with this session passed in as its IUISessionWrapper.
	 */
	private final UISession internalSession;
	/**
	 * Only stored and returned; setNextView and getNextView are its accessors in this class.
	 */
	private IWicketView nextView = null;
	
	private final String apiUrl;
	private final RestClient apiClient;
	private final AdminManager adminManager;
	private final UserManager userManager;
	private final DataManager dataManager;
	
	/**
	 * logged, user and userRoles change together: login sets all three, logout resets them, and
	 * refreshUser reloads only user and roles.
	 */
	private boolean logged = false;
	private FrontendUserEntity user = null;
	private List<? extends FrontendUserRoleEntity> userRoles = null;
	
	public WicketSession(Request aRequest, String anApiUrl) throws Exception 
	{
		super(aRequest);
		this.internalSession = new UISession(this);
		
		HttpServletRequest aJavaRequest = (HttpServletRequest) aRequest.getContainerRequest();
		String anIp = aJavaRequest.getHeader("X-FORWARDED-FOR");
		if(anIp==null)
		{
			anIp = aJavaRequest.getRemoteAddr();
		}
		
		this.apiUrl = anApiUrl;
		
		WicketStage.getStage();
		UIStage.staticInitialize();
		
		// REGISTER UI VIEWS
		WicketViewProvider aViewProvider = WicketStage.getStage().getNavigator().getViewProvider();
		// Fixed views are registered under string keys at session creation, so they exist before
		// login; entity views are added later by registerDefaultViews.
		aViewProvider.registerView("view.dashboard", DashboardForm.class);
		aViewProvider.registerView("view.legalnotice", LegalNoticeForm.class);
		aViewProvider.registerView("view.home.unlogged", UnloggedHomeForm.class);
		aViewProvider.registerView(UnloggedHomeTemplateForm.IDENTIFIER, UnloggedHomeTemplateForm.class);
		aViewProvider.registerView("view.user.login", UserLoginForm.class);
		aViewProvider.registerView("view.user.account.edit", UserAccountEditForm.class);
		aViewProvider.registerView("view.user.account.display", UserAccountDisplayForm.class);
		aViewProvider.registerView("view.user.password.modify", UserPasswordModifyForm.class);
		aViewProvider.registerView("view.user.password.reset", UserPasswordResetForm.class);
		aViewProvider.registerView("view.user.registration", UserRegistrationForm.class);
		
		// INITIALIZE FRONTEND MODEL
		FrontEndModel.initialize();
		
		// MANAGERS
		this.apiClient = new RestClient(this.apiUrl);

		this.adminManager = new AdminManager(this.apiClient);
		
		this.userManager = new UserManager(this.apiClient);
		
		this.dataManager = new DataManager(this.apiClient);
	}
	
	@Override
	public void onInvalidate()
	{
		super.onInvalidate();
		// Releases the data manager that login enabled once Wicket invalidates the session, after
		// the base handling has run.
		this.dataManager.destroy();
	}
	
	public IWicketView getNextView()
	{
		return this.nextView;
	}
	public void setNextView(final IWicketView aView)
	{
		this.nextView = aView;
	}
	
	public UISession getInternalSession()
	{
		return this.internalSession;
	}
	
	public static WicketSession getSession()
	{
		// Casts the current Wicket session, so the application must create WicketSession instances
		// or a ClassCastException is thrown.
		return (WicketSession) WebSession.get();
	}
	
	public AdminManager getAdminManager()
	{
		return this.adminManager;
	}
	public UserManager getUserManager()
	{
		return this.userManager;
	}

	public DataManager getDataManager()
	{
		return this.dataManager;
	}
	
	@Override
	public FrontendUserEntity getUser()
	{
		return this.user;
	}
	public List<? extends FrontendUserRoleEntity> getUserRoles()
	{
		return this.userRoles;
	}
	
	/**
	 * Returns true at the first role that reports admin and false for an empty role list;
	 * userRoles must already be set by login or refreshUser.
	 */
	public boolean isAdmin() throws Exception
	{
		for(FrontendUserRoleEntity aRole : this.userRoles)
		{
			if(aRole.isAdmin())
			{
				return true;
			}
		}
		return false;
	}
	/**
	 * Same scan as isAdmin, using each role's isUser flag.
	 */
	public boolean isUser() throws Exception
	{
		for(FrontendUserRoleEntity aRole : this.userRoles)
		{
			if(aRole.isUser())
			{
				return true;
			}
		}
		return false;
	}
	
	public String getLanguage()
	{
		// Always French, whoever the user is.
		return LanguageCode.FR.name();
	}
	
	public boolean isLogged()
	{
		return this.logged;
	}
	
	public String getIdentifier() throws Exception 
	{
		// Falls back to the literal "unlogged" when no user is logged; otherwise returns the
		// user's login value.
		if(this.isLogged())
		{
			return this.user.getLogin().getValue();
		}
		else
		{
			return "unlogged";
		}
	}

	public void login(Email aLogin, String aPassword) throws Exception
	{
		// If the user manager's login throws, nothing here changes and logged stays false.
		this.user = getUserManager().login(aLogin, aPassword);
		this.userRoles = getUserManager().retrieveUserRoles();
		
		this.logged = true;
		
		// Views are registered only after roles and the logged flag are set, and isAdmin on the
		// next line needs userRoles filled.
		this.registerDefaultViews();
	
		// The data manager key is the Wicket session id, a colon, then the login in parentheses,
		// so id "abc" gives "abc:(" plus the login plus ")"; the admin flag comes from the roles
		// just loaded.
		this.getDataManager().enable(this.getId()+":("+aLogin+")", this.isAdmin());
	}
	
	/**
	 * Walks every frontend model entity and registers its list, display, edit, create and delete
	 * views, plus child list and field-bound create views for its visible relation fields.
	 */
	private void registerDefaultViews() throws Exception
	{
		WicketViewProvider aViewProvider = WicketStage.getStage().getNavigator().getViewProvider();
		
		// register default views
		Collection<FrontEndModelEntity> anEntities = FrontEndModel.getInstance().getEntities().values();
		if(!Util.isEmptyOrNullCollection(anEntities))
		{
			for(FrontEndModelEntity anEntity : anEntities)
			{
				// Only root, indicator and colored-indicator entities get a list view, while the
				// display, edit, create and delete views below are registered for every entity.
				if(anEntity.getEntity().isRoot()
						|| anEntity.getEntity().isIndicator()
						|| anEntity.getEntity().isColoredIndicator())
				{
					ListType aListType = anEntity.getEntity().getProperties().getDisplayProperties().getListType();
					if(aListType==null)
					{
						// An entity with no list type falls back to TABLE.
						aListType = ListType.TABLE;
					}
					switch(aListType)
					{
						case TABLE:
							// TABLE maps to NTableDisplayForm, while any type not named in this
							// switch falls into the default branch and gets TableDisplayForm.
							aViewProvider.registerView(EntityViewType.list(anEntity.getEntity().getName()), NTableDisplayForm.class);
							break;
						case LIST:
							aViewProvider.registerView(EntityViewType.list(anEntity.getEntity().getName()), ListForm.class);
							break;
						case GRID:
							aViewProvider.registerView(EntityViewType.list(anEntity.getEntity().getName()), GridForm.class);
							break;
						case TREE:
							aViewProvider.registerView(EntityViewType.list(anEntity.getEntity().getName()), TreeForm.class);
							break;
						default:
							aViewProvider.registerView(EntityViewType.list(anEntity.getEntity().getName()), TableDisplayForm.class);
							break;
					}
				}
				aViewProvider.registerView(EntityViewType.display(anEntity.getEntity().getName()), DisplayEntityForm.class);
				aViewProvider.registerView(EntityViewType.edit(anEntity.getEntity().getName()), EditEntityForm.class);
				aViewProvider.registerView(EntityViewType.create(anEntity.getEntity().getName()), CreateEntityForm.class);
				aViewProvider.registerView(EntityViewType.delete(anEntity.getEntity().getName()), DeleteEntityForm.class);
				
				List<String> aFieldNameList = FrontEndModel.getInstance().getModel().getVisibleFieldNames(anEntity.getEntity().getName());
				if(!Util.isEmptyOrNullCollection(aFieldNameList))
				{
					for(String aFieldName : aFieldNameList)
					{
						FrontEndModelField aField = FrontEndModel.getInstance().getEntity(anEntity.getEntity().getName()).getField(aFieldName);
						// Only visible fields that resolve to a relation are used; a name with no
						// model field is skipped.
						if(aField!=null && ModelFieldChecker.isFieldRelation(aField.getField()))
						{
							// A multiple child relation gets both a child list view and a create
							// view bound to the field, and a single child relation gets only the
							// create view.
							if(ModelFieldChecker.isFieldChildMultiple(aField.getField()))
							{
								aViewProvider.registerView(EntityViewType.childList(anEntity.getEntity().getName(), aFieldName), TableDisplayForm.class);
								aViewProvider.registerView(EntityViewType.createWithFieldName(anEntity.getEntity().getName(), aFieldName), CreateEntityForm.class);
							}
							else if(ModelFieldChecker.isFieldChildSingle(aField.getField()))
							{
								aViewProvider.registerView(EntityViewType.createWithFieldName(anEntity.getEntity().getName(), aFieldName), CreateEntityForm.class);
							}
						}
					}
				}
			}
		}
	}
	
	public void reloadModel() throws Exception
	{
		this.getAdminManager().reloadModel();
	}
	public void reloadWorkflow() throws Exception
	{
		this.getAdminManager().reloadWorkflow();
	}
	
	public void logout() throws Exception
	{
		// The data manager is disabled before the user manager logs out; if either call throws,
		// logged, user and userRoles keep their values.
		this.getDataManager().disable();
		
		this.getUserManager().logout();
		
		this.logged = false;
		this.user = null;
		this.userRoles = null;
	}
	public void refreshUser() throws Exception
	{
		// Reloads user and roles from the user manager without touching the logged flag.
		this.user = this.getUserManager().retrieveUser();
		this.userRoles = this.getUserManager().retrieveUserRoles();
	}
	
	/**
	 * Repeatedly finds the next "${", evaluates the text up to the following "}" as a script
	 * expression, and splices in the result as text, returning the content unchanged when it holds
	 * no tokens.
	 */
	public String processForReplacement(String aContent) throws Exception 
	{
		int start = aContent.indexOf("${");
		while(start>=0)
		{
			// Searched again after this token, or after its replacement, which is not read again
			int next = start + 2;
			int end = aContent.indexOf("}", start);
			// With no closing brace, end is -1 and the search moves two characters past this "${",
			// leaving the text unchanged.
			if(end>0)
			{
				String aToken = aContent.substring(start, end + 1);
				// The pattern is the text between "${" and the first "}", so a pattern cannot
				// itself contain "}".
				String aPattern = aToken.substring(2, aToken.length()-1);
				
				// USER
				String aFullName = this.user.getFirstName() + " " + this.user.getLastName();

				StringBuilder script = new StringBuilder();
				
				script.append("\nfunction display()");
				script.append("\n{");
				script.append("\n\tvar user=" + this.user.getData().getJson().toString() + ";");
				// the full name is passed as an engine binding, not as script text
				script.append("\n\tuser.name=fullName;");
				script.append("\n\tvar session={'user': user};");
				// The pattern becomes the function's return expression with user and session in
				// scope, so ${user.name} yields the full name and ${session.user.x} reads the
				// field x of the user JSON.
				script.append("\n\treturn " + aPattern + ";");
				script.append("\n}");

				// A new engine is created for each token, so no script state carries over between
				// tokens.
				ScriptEngine engine = new ScriptEngineManager().getEngineByName("nashorn");
				engine.put("fullName", aFullName);
				engine.eval(script.toString());
				
				Invocable invocable = (Invocable) engine;
		
				// A number or a boolean is shown as its text
				String aReplacement = Objects.toString(invocable.invokeFunction("display"), null);
				
				// A null result leaves the token in place, and the search resumes past its "${".
				if(aReplacement!=null)
				{
					aContent = aContent.substring(0, start) + aReplacement + aContent.substring(end + 1);
					// For "Hi ${user.name}!", start is 3 and end is 14; a 7-character result
					// yields "Hi " plus the result plus "!", and next becomes 10, just past the
					// inserted text.
					next = start + aReplacement.length();
				}
			}
			start = aContent.indexOf("${", next);
		}
		return aContent;
	}
}
