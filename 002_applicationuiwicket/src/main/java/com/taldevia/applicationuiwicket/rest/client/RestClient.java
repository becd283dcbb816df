/*
 * Wraps a remote REST backend for the Wicket UI. Each operation becomes one HTTP call on a shared
 * JAX-RS client, and the JSON reply becomes frontend entities, users, roles or raw JSON. The
 * login, user-management and model targets exist from construction and need no token. The logout,
 * data and event targets and the bearer token are set together by a successful login and cleared
 * by a successful logout, so data and event calls need a session first. Each request method builds
 * a path, optionally adds the Authorization header, sends, then turns 200 into a result and other
 * statuses into exceptions; login, registerUser and add chain into further requests.
 */
package com.taldevia.applicationuiwicket.rest.client;

import com.taldevia.applicationfrontend.domain.FrontendEntity;
import com.taldevia.applicationfrontend.domain.FrontendUserEntity;
import com.taldevia.applicationfrontend.domain.FrontendUserRoleEntity;
import com.taldevia.applicationfrontend.model.FrontEndModel;
import com.taldevia.datatype.email.Email;
import com.taldevia.datatype.util.converter.IntegerConverter;
import com.taldevia.util.Util;
import com.taldevia.util.file.FileUtil;

import java.io.InputStream;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.Entity;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.Form;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.glassfish.jersey.client.ClientConfig;
import org.glassfish.jersey.logging.LoggingFeature;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One instance models one session: the token and session targets belong to the instance, while the
 * underlying client is static and shared by all instances.
 */
public class RestClient {

    /**
     * Named after Jersey's LoggingFeature default logger name, the same name createClientConfig
     * gives the client's logging, so the fine-level request URLs logged by the methods below share
     * a logger name with the client's header logging.
     */
    public static final Logger logger = Util.getLogger(LoggingFeature.DEFAULT_LOGGER_NAME);
    /**
     * Base address every target is built from; each create method appends segments to it, e.g.
     * createModelApi yields <root>/model, and method calls append further segments to that.
     */
    private final String            rootUrl;
    
    /**
     * Assigned only in the constructor, so these three stay non-null for the instance's lifetime;
     * WebTarget.path returns a new target, so appending segments in a method never changes these
     * fields.
     */
    private WebTarget loginApi = null;
    private WebTarget userManagementApi = null;
    private WebTarget modelApi = null;

    /**
     * Set from the login response body by internalLogin and cleared by internalLogout;
     * addAuthenticationToken reads it at request time, so each request carries whatever token is
     * current when its builder is made.
     */
    private String authenticationToken = null;
    /**
     * Session targets: null until login succeeds and null again after logout succeeds, so logout,
     * the data methods and getLastEvents throw NullPointerException when called outside a session.
     */
    private WebTarget logoutApi = null;
    private WebTarget dataApi = null;
    private WebTarget eventApi = null;

    /**
     * Builds only the three targets usable without a session; nothing is sent to the server during
     * construction.
     */
    public RestClient(String aRootUrl) throws Exception {
        rootUrl = aRootUrl;
        loginApi = createLoginApi();
        userManagementApi = createUserManagementApi();
        modelApi = createModelApi();
    }

    /**
     * Sets Jersey's logging properties so client traffic is logged headers-only, without request
     * or response bodies, at INFO level and under the default logger name.
     */
    private static ClientConfig createClientConfig(){
        ClientConfig aConfig = new ClientConfig();
        aConfig.property(LoggingFeature.LOGGING_FEATURE_VERBOSITY_CLIENT,
                LoggingFeature.Verbosity.HEADERS_ONLY);
        aConfig.property(LoggingFeature.LOGGING_FEATURE_LOGGER_LEVEL,
                Level.INFO.getName());
        aConfig.property(LoggingFeature.LOGGING_FEATURE_LOGGER_NAME,
                LoggingFeature.DEFAULT_LOGGER_NAME);
        return aConfig;
    }

    // One client serves every API and every login: a client keeps its connections until closed.
    private static final Client CLIENT = ClientBuilder.newClient(createClientConfig());

    /**
     * Returns the shared static client instead of building a new one, so every target of every
     * instance uses one client and one configuration.
     */
    private static Client createClient(){
        return CLIENT;
    }

    /**
     * Gives <root>/login; login appends a further "login" segment, so the form is posted to
     * <root>/login/login.
     */
    private WebTarget createLoginApi(){
        return createClient().target(rootUrl).path("login");
    }

    private WebTarget createUserManagementApi(){
        return createClient().target(rootUrl).path("user-management");
    }

    /**
     * Uses the same <root>/login base as the login target; logout appends "logout", giving
     * <root>/login/logout.
     */
    private WebTarget createLogoutApi(){
        return createClient().target(rootUrl).path("login");
    }

    /**
     * Base of all entity calls, <root>/api; methods append the entity name in lower case, e.g.
     * "Contact" becomes <root>/api/contact.
     */
    private WebTarget createDataApi(){
        return createClient().target(rootUrl).path("api");
    }

    /**
     * Base <root>/event, used only by getLastEvents.
     */
    private WebTarget createEventApi(){ 
        return createClient().target(rootUrl).path("event");
    }

    /**
     * Base <root>/model for the model and workflow calls, none of which send the token.
     */
    private WebTarget createModelApi(){
        return createClient().target(rootUrl).path("model");
    }

    /**
     * Adds "Authorization: Bearer <token>" to the given builder; every caller ignores the returned
     * value and relies on the header being set on the builder it passed in.
     */
    private Invocation.Builder addAuthenticationToken(Invocation.Builder invocationBuilder) {
        return invocationBuilder.header("Authorization", "Bearer " + authenticationToken);
    }

    /**
     * Stores the token and builds the three session targets in one step, so the token and the
     * targets that need it are always set as a group.
     */
    private void internalLogin(String anAuthenticationToken) throws Exception {
        authenticationToken = anAuthenticationToken;
        logoutApi = createLogoutApi();
        dataApi = createDataApi();
        eventApi = createEventApi();
    }
    /**
     * Undoes internalLogin; only logout calls it, and only after a 200 reply, so a failed logout
     * leaves the session usable.
     */
    private void internalLogout() {
        authenticationToken = null;
        logoutApi = null;
        dataApi = null;
        eventApi = null;
    }

    /**
     * Posts username and password as a form and expects the token as the plain response body. On
     * 200 the trimmed token opens a session and retrieveUser, which needs that token, fetches the
     * logged-in user, so a user is returned only after two successful requests. A 401 or any other
     * status throws before internalLogin runs, so existing session state is untouched.
     */
    public FrontendUserEntity login(Email aLogin, String aPassword) throws Exception{
        WebTarget target = loginApi.path("login");
        logger.fine("Requesting url:" + rootUrl + "/..." + target.getUri());
        // The login value from aLogin.getValue() is the "username" field; Entity.form sends the
        // form as application/x-www-form-urlencoded.
        Form aForm = new Form("username", aLogin.getValue());
        aForm.param("password", aPassword);

        Invocation.Builder invocationBuilder = target.request(MediaType.APPLICATION_JSON_TYPE);
        Response response = invocationBuilder.post(Entity.form(aForm));
        if (response != null){
            if (response.getStatus() == 200){
                // the response body carries the authentication token
                String anAuthenticationToken = FileUtil.getContent((InputStream) response.getEntity()); internalLogin(anAuthenticationToken.trim());
                return retrieveUser();
            }else if (response.getStatus() == 401){
                throw new Exception("Unauthorized(401):" + target.getUri());
            }else {
                // For any status other than 200 and 401 the server's "message" header becomes the
                // exception text; getHeaderString returns null when that header is absent, so the
                // exception message can be null.
                throw new Exception(response.getHeaderString("message"));
            }
        }else{
            throw new Exception("Null response received from url(" + rootUrl + "/..." + target.getUri() + ")");
        }
    }

    /**
     * Sends the current token with GET <root>/login/logout and clears the session only on 200; on
     * 401 or any other status the exception leaves the token and session targets in place.
     */
    public void logout() throws Exception {
        WebTarget target = logoutApi.path("logout");
        logger.fine("Requesting url:" + rootUrl + "/..." + target.getUri());

        Invocation.Builder invocationBuilder = target.request(MediaType.APPLICATION_JSON_TYPE);
        addAuthenticationToken(invocationBuilder);
        Response response = invocationBuilder.get();
        if (response != null){
            if (response.getStatus() == 200){
                internalLogout();
                return ;
            }else if (response.getStatus() == 401){
                throw new Exception("Unauthorized(401):" + target.getUri());
            }else{
                throw new Exception(response.getHeaderString("message"));
            }
        }else{
            throw new Exception("Null response received from url(" + rootUrl + "/..." + target.getUri() + ")");
        }
    }

    /**
     * Fetches <root>/model/model/get without a token, so it works before login; the body must be a
     * single JSON object or the JSONObject constructor throws.
     */
    public JSONObject getModel() throws Exception {
        WebTarget target = modelApi.path("model").path("get");
        logger.fine("Requesting url:" + rootUrl + "/..." + target.getUri());

        Invocation.Builder invocationBuilder = target.request(MediaType.APPLICATION_JSON_TYPE);
        Response response = invocationBuilder.get();
        if (response != null){
            if (response.getStatus() == 200){
                // FileUtil.getContent reads the body stream into a String; the cast relies on the
                // unread response entity being its InputStream.
                String aJSON = FileUtil.getContent((InputStream) response.getEntity());
                return new JSONObject(aJSON);
            }else if (response.getStatus() == 401){
                throw new Exception("Unauthorized(401):" + target.getUri());
            }else{
                throw new Exception(response.getHeaderString("message"));
            }
        }else{
            throw new Exception("Null response received from url(" + rootUrl + "/..." + target.getUri() + ")");
        }
    }

    /**
     * Same exchange as getModel against <root>/model/model/reload, returning that reply's JSON
     * object.
     */
    public JSONObject reloadModel() throws Exception {
        WebTarget target = modelApi.path("model").path("reload");
        logger.fine("Requesting url:" + rootUrl + "/..." + target.getUri());

        Invocation.Builder invocationBuilder = target.request(MediaType.APPLICATION_JSON_TYPE);
        Response response = invocationBuilder.get();
        if (response != null){
            if (response.getStatus() == 200){
                String aJSON = FileUtil.getContent((InputStream) response.getEntity());
                return new JSONObject(aJSON);
            }else if (response.getStatus() == 401){
                throw new Exception("Unauthorized(401):" + target.getUri());
            }else{
                throw new Exception(response.getHeaderString("message"));
            }
        }else{
            throw new Exception("Null response received from url(" + rootUrl + "/..." + target.getUri() + ")");
        }
    }

    /**
     * Same exchange as getModel against <root>/model/workflow/get; no token is sent.
     */
    public JSONObject getWorkflow() throws Exception {
        WebTarget target = modelApi.path("workflow").path("get");
        logger.fine("Requesting url:" + rootUrl + "/..." + target.getUri());

        Invocation.Builder invocationBuilder = target.request(MediaType.APPLICATION_JSON_TYPE);
        Response response = invocationBuilder.get();
        if (response != null){
            if (response.getStatus() == 200){
                String aJSON = FileUtil.getContent((InputStream) response.getEntity());
                return new JSONObject(aJSON);
            }else if (response.getStatus() == 401){
                throw new Exception("Unauthorized(401):" + target.getUri());
            }else{
                throw new Exception(response.getHeaderString("message"));
            }
        }else{
            throw new Exception("Null response received from url(" + rootUrl + "/..." + target.getUri() + ")");
        }
    }

    /**
     * Same exchange against <root>/model/workflow/reload, returning the reply parsed as one JSON
     * object.
     */
    public JSONObject reloadWorkflow() throws Exception {
        WebTarget target = modelApi.path("workflow").path("reload");
        logger.fine("Requesting url:" + rootUrl + "/..." + target.getUri());

        Invocation.Builder invocationBuilder = target.request(MediaType.APPLICATION_JSON_TYPE);
        Response response = invocationBuilder.get();
        if (response != null){
            if (response.getStatus() == 200){
                String aJSON = FileUtil.getContent((InputStream) response.getEntity());
                return new JSONObject(aJSON);
            }else if (response.getStatus() == 401){
                throw new Exception("Unauthorized(401):" + target.getUri());
            }else{
                throw new Exception(response.getHeaderString("message"));
            }
        }else{
            throw new Exception("Null response received from url(" + rootUrl + "/..." + target.getUri() + ")");
        }
    }

    /**
     * GET <root>/user-management/create with no token and no body; the result is only the reply
     * parsed into a FrontendUserEntity, since nothing is posted here.
     */
    public FrontendUserEntity createUser() throws Exception{
        WebTarget target = userManagementApi.path("create");
        logger.fine("Requesting url:" + rootUrl + "/..." + target.getUri());

        Invocation.Builder invocationBuilder = target.request(MediaType.APPLICATION_JSON_TYPE);
        Response response = invocationBuilder.get();
        if (response != null){
            if (response.getStatus() == 200){
                String aJSON = FileUtil.getContent((InputStream) response.getEntity());
                return new FrontendUserEntity(new JSONObject(aJSON));
            }else if (response.getStatus() == 401){
                throw new Exception("Unauthorized(401):" + target.getUri());
            }else {
                throw new Exception(response.getHeaderString("message"));
            }
        }else{
            throw new Exception("Null response received from url(" + rootUrl + "/..." + target.getUri() + ")");
        }
    }


    /**
     * Posts the user's JSON without a token, then logs in with the login and password read from
     * the server's reply rather than from aUser, so that reply must carry both. On success the
     * client is left in a session and returns the user that retrieveUser fetches; if that login
     * fails it throws even though the registration request returned 200.
     */
    public FrontendUserEntity registerUser(FrontendUserEntity aUser) throws Exception{
        WebTarget target = userManagementApi.path("register");
        logger.fine("Requesting url:" + rootUrl + "/..." + target.getUri());

        Invocation.Builder invocationBuilder = target.request(MediaType.APPLICATION_JSON_TYPE);
        Response response = invocationBuilder.post(Entity.entity(aUser.getJson().toString(),
                MediaType.APPLICATION_JSON_TYPE));
        if (response != null){
            if (response.getStatus() == 200){
                String aJSON = FileUtil.getContent((InputStream) response.getEntity());
                aUser = new FrontendUserEntity(new JSONObject(aJSON));
                return login(aUser.getLogin(), aUser.getPassword());
            }else if (response.getStatus() == 401){
                throw new Exception("Unauthorized(401):" + target.getUri());
            }else {
                throw new Exception(response.getHeaderString("message"));
            }
        }else{
            throw new Exception("Null response received from url(" + rootUrl + "/..." + target.getUri() + ")");
        }
    }

    /**
     * Posts the whole user JSON with the token and returns nothing on 200, so a caller that needs
     * the server's stored state must call retrieveUser afterwards.
     */
    public void updateUser(FrontendUserEntity aUser) throws Exception {
        WebTarget target = userManagementApi.path("update-user");
        logger.fine("Requesting url:" + rootUrl + "/..." + target.getUri());

        Invocation.Builder invocationBuilder = target.request(MediaType.APPLICATION_JSON_TYPE);
        addAuthenticationToken(invocationBuilder);
        Response response = invocationBuilder.post(Entity.entity(aUser.getJson().toString(), MediaType.APPLICATION_JSON_TYPE));
        if (response != null){
            if (response.getStatus() == 200){
                return ;
            }else if (response.getStatus() == 401){
                throw new Exception("Unauthorized(401):" + target.getUri());
            }else{
                throw new Exception(response.getHeaderString("message"));
            }
        }else{
            throw new Exception("Null response received from url(" + rootUrl + "/..." + target.getUri() + ")");
        }
    }

    /**
     * Sends no id, only the Authorization header, so the user returned is whichever one the server
     * ties to the current token; login calls this right after storing the token.
     */
    public FrontendUserEntity retrieveUser() throws Exception {
        WebTarget target = userManagementApi.path("retrieve-user");
        logger.fine("Requesting url:" + rootUrl + "/..." + target.getUri());

        Invocation.Builder invocationBuilder = target.request(MediaType.APPLICATION_JSON_TYPE);
        addAuthenticationToken(invocationBuilder);

        Response response = invocationBuilder.get();
        if (response != null){
            if (response.getStatus() == 200){
                String aJSON = FileUtil.getContent((InputStream) response.getEntity());
                return new FrontendUserEntity(new JSONObject(aJSON));
            }else if (response.getStatus() == 401){
                throw new Exception("Unauthorized(401):" + target.getUri());
            }else {
                throw new Exception(response.getHeaderString("message"));
            }
        }else{
            throw new Exception("Null response received from url(" + rootUrl + "/..." + target.getUri() + ")");
        }
    }

    /**
     * The 200 body must be a JSON array; FrontendUserRoleEntity.getEntityList converts it into the
     * role list.
     */
    public List<? extends FrontendUserRoleEntity> retrieveUserRoles() throws Exception {
        WebTarget target = userManagementApi.path("retrieve-user-roles");
        logger.fine("Requesting url:" + rootUrl + "/..." + target.getUri());

        Invocation.Builder invocationBuilder = target.request(MediaType.APPLICATION_JSON_TYPE);
        addAuthenticationToken(invocationBuilder);

        Response response = invocationBuilder.get();
        if (response != null){
            if (response.getStatus() == 200){
                String aJSON = FileUtil.getContent((InputStream) response.getEntity());
                return FrontendUserRoleEntity.getEntityList(new JSONArray(aJSON));
            }else if (response.getStatus() == 401){
                throw new Exception("Unauthorized(401):" + target.getUri());
            }else {
                throw new Exception(response.getHeaderString("message"));
            }
        }else{
            throw new Exception("Null response received from url(" + rootUrl + "/..." + target.getUri() + ")");
        }
    }

    /**
     * The login value becomes the final path segment, e.g.
     * <root>/user-management/unregister/<login>, sent as a GET with the token. Status 401 is
     * checked first, then anything other than 200, so only 200 returns normally.
     */
    public void unregisterUser(Email aLogin) throws Exception{
        WebTarget target = userManagementApi.path("unregister");
        logger.fine("Requesting url:" + rootUrl + "/..." + target.getUri());
        // The URL is logged before this segment is appended, so the logged URL never contains the
        // login value.
        target = target.path(aLogin.getValue());

        Invocation.Builder invocationBuilder = target.request(MediaType.APPLICATION_JSON_TYPE);
        addAuthenticationToken(invocationBuilder);
        Response response = invocationBuilder.get();
        if (response != null){
            if (response.getStatus() == 401){
                throw new Exception("Unauthorized(401):" + target.getUri());
            }else if (response.getStatus() != 200){
                throw new Exception(response.getHeaderString("message"));
            }else return ;
        }else{
            throw new Exception("Null response received from url(" + rootUrl + "/..." + target.getUri() + ")");
        }
    }

    /**
     * Same pattern as unregisterUser against <root>/user-management/activate-user/<login>; only a
     * 200 reply returns normally.
     */
    public void activateUser(Email aLogin) throws Exception {
        WebTarget target = userManagementApi.path("activate-user");
        logger.fine("Requesting url:" + rootUrl + "/..." + target.getUri());
        target = target.path(aLogin.getValue());

        Invocation.Builder invocationBuilder = target.request(MediaType.APPLICATION_JSON_TYPE);
        addAuthenticationToken(invocationBuilder);
        Response response = invocationBuilder.get();
        if (response != null){
            if (response.getStatus() == 401){
                throw new Exception("Unauthorized(401):" + target.getUri());
            }else if (response.getStatus() != 200){
                throw new Exception(response.getHeaderString("message"));
            }else return ;
        }else{
            throw new Exception("Null response received from url(" + rootUrl + "/..." + target.getUri() + ")");
        }
    }

    /**
     * Same pattern against <root>/user-management/reset-password/<login>; the token is sent and
     * the reply body is ignored.
     */
    public void resetPassword(Email aLogin) throws Exception {
        WebTarget target = userManagementApi.path("reset-password");
        logger.fine("Requesting url:" + rootUrl + "/..." + target.getUri());
        target = target.path(aLogin.getValue());

        Invocation.Builder invocationBuilder = target.request(MediaType.APPLICATION_JSON_TYPE);
        addAuthenticationToken(invocationBuilder);
        Response response = invocationBuilder.get();
        if (response != null){
            if (response.getStatus() == 401){
                throw new Exception("Unauthorized(401):" + target.getUri());
            }else if (response.getStatus() != 200){
                throw new Exception(response.getHeaderString("message"));
            }else return ;
        }else{
            throw new Exception("Null response received from url(" + rootUrl + "/..." + target.getUri() + ")");
        }
    }

    /**
     * GET <root>/api/<entity in lower case>/all, e.g. "Contact" gives .../api/contact/all. The 200
     * body must be a JSON array, which FrontendEntity.getEntityArray turns into entities.
     */
    public FrontendEntity[] getAll(String anEntityName) throws Exception{
        WebTarget target = dataApi.path(anEntityName.toLowerCase());
        target = target.path("all");
        logger.fine("Requesting url:" + rootUrl + "/..." + target.getUri());

        Invocation.Builder invocationBuilder = target.request(MediaType.APPLICATION_JSON_TYPE);
        addAuthenticationToken(invocationBuilder);

        Response response = invocationBuilder.get();
        if (response != null){
            if (response.getStatus() == 200){
                String aJSON = FileUtil.getContent((InputStream) response.getEntity());
                return FrontendEntity.getEntityArray(new JSONArray(aJSON));
            }else if (response.getStatus() == 401){
                throw new Exception("Unauthorized(401):" + target.getUri());
            }else{
                throw new Exception(response.getHeaderString("message"));
            }
        }else{
            throw new Exception("Null response received from url(" + rootUrl + "/..." + target.getUri() + ")");
        }
    }

    /**
     * Same as getAll against the "<entity>-facade" resource, e.g. "Contact" gives
     * .../api/contact-facade/all.
     */
    public FrontendEntity[] getAllFacade(String anEntityName) throws Exception{
        WebTarget target = dataApi.path(anEntityName.toLowerCase() + "-facade");
        target = target.path("all");
        logger.fine("Requesting url:" + rootUrl + "/..." + target.getUri());

        Invocation.Builder invocationBuilder = target.request(MediaType.APPLICATION_JSON_TYPE);
        addAuthenticationToken(invocationBuilder);

        Response response = invocationBuilder.get();
        if (response != null){
            if (response.getStatus() == 200){
                String aJSON = FileUtil.getContent((InputStream) response.getEntity());
                return FrontendEntity.getEntityArray(new JSONArray(aJSON));
            }else if (response.getStatus() == 401){
                throw new Exception("Unauthorized(401):" + target.getUri());
            }else{
                throw new Exception(response.getHeaderString("message"));
            }
        }else{
            throw new Exception("Null response received from url(" + rootUrl + "/..." + target.getUri() + ")");
        }
    }

    /**
     * Uses the FrontEndModel singleton to resolve which entity aChildFieldName points to and which
     * field on that child refers back to the parent, then lists the children whose back reference
     * is anEntityId; the model must already know the entity and field names.
     */
    public FrontendEntity[] getChilds(String anEntityName, Integer anEntityId, String aChildFieldName) throws Exception{
        return getAllFromParent(FrontEndModel.getInstance().getModel().getDestinationEntityName(anEntityName, aChildFieldName),
                                FrontEndModel.getInstance().getModel().getChildToParentFieldName(anEntityName, aChildFieldName),
                                anEntityId);
    }

    /**
     * Builds /api/<child>/all/<back field>/<parent id> with both names lower-cased; e.g. child
     * "Address", field "Contact" and id 7 give .../api/address/all/contact/7. String.valueOf turns
     * a null id into the segment "null". Unlike getAll, a 401 is not singled out and ends in the
     * message-header exception.
     */
    private FrontendEntity[] getAllFromParent(String aChildEntityName, String aChildToParentFieldName,
                                              Integer aParentId) throws Exception{
        WebTarget target = dataApi.path(aChildEntityName.toLowerCase());
        target = target.path("all");
        target = target.path(aChildToParentFieldName.toLowerCase());
        target = target.path(String.valueOf(aParentId));
        logger.fine("Requesting url:" + rootUrl + "/..." + target.getUri());

        Invocation.Builder invocationBuilder = target.request(MediaType.APPLICATION_JSON_TYPE);
        addAuthenticationToken(invocationBuilder);

        Response response = invocationBuilder.get();
        if (response != null){
            if (response.getStatus() == 200){
                String aJSON = FileUtil.getContent((InputStream) response.getEntity());
                return FrontendEntity.getEntityArray(new JSONArray(aJSON));
            }else{
                throw new Exception(response.getHeaderString("message"));
            }
        }else{
            throw new Exception("Null response received from url(" + rootUrl + "/..." + target.getUri() + ")");
        }
    }

    /**
     * Only builds the URI <root>/api/<entity>/<id>/<field>/get and returns it as text; nothing is
     * sent, and the token is not part of the returned string.
     */
    public String getImageUrl(String anEntityName, String aFieldName, Integer anEntityId) throws Exception {
        WebTarget target = dataApi.path(anEntityName.toLowerCase());
        target = target.path(String.valueOf(anEntityId));
        target = target.path(aFieldName.toLowerCase()).path("get");
        return target.getUri().toString();
    }

    /**
     * Requests the same URI that getImageUrl builds, this time with the token, and returns the raw
     * body bytes read by FileUtil.getData.
     */
    public byte[] getImageData(String anEntityName, String aFieldName, Integer anEntityId) throws Exception {
        WebTarget target = dataApi.path(anEntityName.toLowerCase());
        target = target.path(String.valueOf(anEntityId));
        target = target.path(aFieldName.toLowerCase()).path("get");
        logger.fine("Requesting url:" + rootUrl + "/..." + target.getUri());
        
        Invocation.Builder invocationBuilder = target.request(MediaType.APPLICATION_JSON_TYPE);
        addAuthenticationToken(invocationBuilder);         
        
        Response response = invocationBuilder.get();
        if (response != null){
            if (response.getStatus() == 200){
                return FileUtil.getData((InputStream) response.getEntity());
            }else{
                throw new Exception(response.getHeaderString("message"));
            }
        }else{
            throw new Exception("Null response received from url(" + rootUrl + "/..." + target.getUri() + ")");
        }
    }

    /**
     * GET .../api/<entity>/<id>. On 200 an empty or null body returns null. An object having all
     * four keys status, error, message and path is thrown with the whole JSON as the message. An
     * object missing any one of those keys becomes the entity. A non-200 status throws with the
     * "message" header.
     */
    public FrontendEntity get(String anEntityName, Integer anEntityId) throws Exception{
        WebTarget target = dataApi.path(anEntityName.toLowerCase());
        target = target.path(String.valueOf(anEntityId));
        logger.fine("Requesting url:" + rootUrl + "/..." + target.getUri());

        Invocation.Builder invocationBuilder = target.request(MediaType.APPLICATION_JSON_TYPE);
        addAuthenticationToken(invocationBuilder);

        Response response = invocationBuilder.get();
        if (response != null){
            if (response.getStatus() == 200){
                String aJSON = FileUtil.getContent((InputStream) response.getEntity());
                if (! Util.isEmptyOrNullString(aJSON)){
                    JSONObject aResponseObject = new JSONObject(aJSON);
                    // an error body may arrive with status 200
                    if ( aResponseObject.has("status") && 
                         aResponseObject.has("error") &&
                         aResponseObject.has("message") &&
                         aResponseObject.has("path") 
                       ){
                        throw new Exception(aJSON);
                    }else{
                        return new FrontendEntity(aResponseObject);
                    }
                }else{
                    return null;
                }
            }else{
                throw new Exception(response.getHeaderString("message"));
            }
        }else{
            throw new Exception("Null response received from url(" + rootUrl + "/..." + target.getUri() + ")");
        }
    }

    /**
     * Same rules as get, applied to .../api/<entity>-facade/<id>.
     */
    public FrontendEntity getFacade(String anEntityName, Integer anEntityId) throws Exception{
        WebTarget target = dataApi.path(anEntityName.toLowerCase() + "-facade");
        target = target.path(String.valueOf(anEntityId));
        logger.fine("Requesting url:" + rootUrl + "/..." + target.getUri());

        Invocation.Builder invocationBuilder = target.request(MediaType.APPLICATION_JSON_TYPE);
        addAuthenticationToken(invocationBuilder);

        Response response = invocationBuilder.get();
        if (response != null){
            if (response.getStatus() == 200){
                String aJSON = FileUtil.getContent((InputStream) response.getEntity());
                if (! Util.isEmptyOrNullString(aJSON)){
                    JSONObject aResponseObject = new JSONObject(aJSON);
                    if ( aResponseObject.has("status") && 
                         aResponseObject.has("error") &&
                         aResponseObject.has("message") &&
                         aResponseObject.has("path") 
                       ){
                        throw new Exception(aJSON);
                    }else{
                        return new FrontendEntity(aResponseObject);
                    }
                }else{
                    return null;
                }
            }else{
                throw new Exception(response.getHeaderString("message"));
            }
        }else{
            throw new Exception("Null response received from url(" + rootUrl + "/..." + target.getUri() + ")");
        }
    }

    /**
     * Appends every field name in lower case, then every parameter as text; e.g. fields
     * {"Name","City"} with params {"x", 3} give .../api/<entity>/name/city/x/3. Array order
     * decides the path and the two lengths are not compared. Empty, error-shaped and entity
     * replies are handled as in get.
     */
    public FrontendEntity getUnique(String anEntityName, String[] aFieldNames, Object[] aParams) throws Exception {
        WebTarget target = dataApi.path(anEntityName.toLowerCase());

        for (String aField: aFieldNames){
            target = target.path(aField.toLowerCase());
        }
        for (Object aParam: aParams){
            target = target.path(String.valueOf(aParam));
        }

        logger.fine("Requesting url:" + rootUrl + "/..." + target.getUri());

        Invocation.Builder invocationBuilder = target.request(MediaType.APPLICATION_JSON_TYPE);
        addAuthenticationToken(invocationBuilder);

        Response response = invocationBuilder.get();
        if (response != null){
            if (response.getStatus() == 200){
                String aJSON = FileUtil.getContent((InputStream) response.getEntity());
                if (! Util.isEmptyOrNullString(aJSON)){
                    JSONObject aResponseObject = new JSONObject(aJSON);
                    if ( aResponseObject.has("status") && 
                         aResponseObject.has("error") &&
                         aResponseObject.has("message") &&
                         aResponseObject.has("path") 
                       ){
                        throw new Exception(aJSON);
                    }else{
                        return new FrontendEntity(aResponseObject);
                    }
                }else{
                    return null;
                }
            }else{
                throw new Exception(response.getHeaderString("message"));
            }
        }else{
            throw new Exception("Null response received from url(" + rootUrl + "/..." + target.getUri() + ")");
        }
    }

    /**
     * GET .../api/<entity>/new returns the reply as a FrontendEntity; unlike get there is no
     * empty-body or error-shape check, so a body that is not one JSON object makes the JSONObject
     * constructor throw.
     */
    public FrontendEntity create(String anEntityName) throws Exception{
        WebTarget target = dataApi.path(anEntityName.toLowerCase());
        
        target = target.path("new");
        logger.fine("Requesting url:" + rootUrl + "/..." + target.getUri());

        Invocation.Builder invocationBuilder  = target.request(MediaType.APPLICATION_JSON_TYPE);
        addAuthenticationToken(invocationBuilder);

        Response response = invocationBuilder.get();
        if (response != null){
            if (response.getStatus() == 200){
                String aJSON = FileUtil.getContent((InputStream) response.getEntity());
                return new FrontendEntity(new JSONObject(aJSON));
            }else{
                throw new Exception(response.getHeaderString("message"));
            }
        }else{
            throw new Exception("Null response received from url(" + rootUrl + "/..." + target.getUri() + ")");
        }
    }

    /**
     * GET .../api/<entity>/remove/<id> with the token; buildGet().invoke() sends the same GET that
     * get() would, and only a 200 returns normally.
     */
    public void delete(String anEntityName, Integer anEntityId) throws Exception{
        WebTarget target = dataApi.path(anEntityName.toLowerCase());
        target = target.path("remove");
        target = target.path(String.valueOf(anEntityId));
        logger.fine("Requesting url:" + rootUrl + "/..." + target.getUri());
        
        Invocation.Builder invocationBuilder = target.request(MediaType.APPLICATION_JSON_TYPE);
        addAuthenticationToken(invocationBuilder);

        Response response = invocationBuilder.buildGet().invoke();
        if (response != null){
            if (response.getStatus() == 200){
                return ;
            }else{
                throw new Exception(response.getHeaderString("message"));
            }
        }else{
            throw new Exception("Null response received from url(" + rootUrl + "/..." + target.getUri() + ")");
        }
    }

    /**
     * Posts the entity's JSON to .../api/<entity>/add/ and then reads the created entity back with
     * get, so a successful call makes two requests and returns the server's stored form rather
     * than aData.
     */
    public FrontendEntity add(FrontendEntity aData) throws Exception{
        WebTarget target = dataApi.path(aData.getEntityName().toLowerCase());
        target = target.path("add/");
        logger.fine("Requesting url:" + rootUrl + "/..." + target.getUri());

        Invocation.Builder invocationBuilder = target.request(MediaType.APPLICATION_JSON_TYPE);
        addAuthenticationToken(invocationBuilder);
        
        Response response = invocationBuilder.post(Entity.entity(aData.getJson().toString(),
                MediaType.APPLICATION_JSON_TYPE));
        if (response != null){
                // the new entity's id comes back in the "id" header
                if (response.getStatus() == 200){
                    // The "id" header is parsed by IntegerConverter and passed to get, e.g. a
                    // header value of 42 makes this fetch .../api/<entity>/42; get's rules then
                    // apply, including a null result for an empty body.
                    return get(aData.getEntityName(), 
                               IntegerConverter.getInstance().parseFromString(
                                       response.getHeaderString("id")));
                }else{
                    throw new Exception(response.getHeaderString("message"));
                }
        }else{
            throw new Exception("Null response received from url(" + rootUrl + "/..." + target.getUri() + ")");
        }
    }

    /**
     * GET <root>/event/getlast/<aTime> with the token, passing aTime as one path segment
     * unchanged; unlike the other request methods this one logs no URL. The 200 body must be a
     * JSON array of entities.
     */
    public FrontendEntity[] getLastEvents(String aTime) throws Exception{
        WebTarget target = eventApi.path("getlast");
        target = target.path(aTime);

        Invocation.Builder invocationBuilder = target.request(MediaType.APPLICATION_JSON_TYPE);
        addAuthenticationToken(invocationBuilder);

        Response response = invocationBuilder.get();
        if (response != null){
            if (response.getStatus() == 200){
                String aJSON = FileUtil.getContent((InputStream) response.getEntity());
                return FrontendEntity.getEntityArray(new JSONArray(aJSON));
            }else if (response.getStatus() == 401){
                throw new Exception("Unauthorized(401):" + target.getUri());
            }else{
                throw new Exception(response.getHeaderString("message"));
            }
        }else{
            throw new Exception("Null response received from url(" + rootUrl + "/..." + target.getUri() + ")");
        }
    }

    /**
     * Shows the call order the class needs: construct, log in to open a session, then use data
     * methods such as add, which would fail on a null dataApi without the login.
     */
    public static void main(String[] args) throws Exception{
        RestClient client = new RestClient("http://localhost:8080");
        client.login(new Email("test@test.com"), "password");
        client.add(new FrontendEntity("contact"));
    }
}
