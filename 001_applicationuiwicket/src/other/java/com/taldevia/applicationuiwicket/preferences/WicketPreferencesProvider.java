/*
 * Stores user preferences such as login, password and keep-connected flag as HTTP cookies on the
 * current Wicket request cycle. Keys have "@" rewritten to "-at-" and are prefixed with the
 * application id and an underscore. Values are URL-encoded on write and decoded on read, and get
 * hands its result to the callback at once rather than later. The typed getters and setters
 * convert through the datatype string utilities around the plain get and set.
 */
package com.taldevia.applicationuiwicket.preferences;

import com.taldevia.applicationui.preferences.PreferencesProvider;
import com.taldevia.datatype.email.Email;
import com.taldevia.datatype.util.string.DataTypeToStringUtil;
import com.taldevia.datatype.util.string.StringToDataTypeUtil;
import com.taldevia.lang.callback.CallBack;

import java.io.Serializable;
import java.net.URLDecoder;
import java.net.URLEncoder;

import javax.servlet.ServletRequest;
import javax.servlet.http.Cookie;

import org.apache.wicket.request.cycle.RequestCycle;
import org.apache.wicket.request.http.WebRequest;
import org.apache.wicket.request.http.WebResponse;
import org.springframework.stereotype.Component;

@Component("preferencesProvider")
public class WicketPreferencesProvider implements PreferencesProvider {

	/**
	 * Until setApplicationId is called, string concatenation makes every cookie name start with
	 * "null_".
	 */
	private String applicationId = null;

	/**
	 * Example: "user@x" becomes "user-at-x", since "@" is not allowed in a cookie name.
	 */
	private String encodeKey(String aKey) {
		return aKey.replaceAll("@", "-at-");
	}

	private String decodeKey(String aKey) {
		return aKey.replaceAll("-at-", "@");
	}

	private boolean isSecureRequest() {
		Object aRequest = RequestCycle.get().getRequest().getContainerRequest();
		// True only when the container request is a servlet request reporting a secure channel,
		// such as HTTPS.
		return aRequest instanceof ServletRequest && ((ServletRequest) aRequest).isSecure();
	}

	public synchronized void set(String aKey, String aValue) {
		aKey = encodeKey(aKey);
		WebResponse webResponse = (WebResponse) RequestCycle.get().getResponse();
		Cookie cookie = new Cookie(aKey, null);
		// Before writing, a cookie under the bare encoded key, without the application prefix, is
		// cleared.
		webResponse.clearCookie(cookie);
		cookie = new Cookie(applicationId + "_" + aKey, URLEncoder.encode(aValue));
		// HttpOnly hides the cookie from page scripts.
		cookie.setHttpOnly(true);
		// The password goes back over secure connections only, whatever this request is.
		cookie.setSecure(isSecureRequest() || aKey.equals(encodeKey("user-password")));
		webResponse.addCookie(cookie);

	}

	public void get(String aKey, CallBack<String> aReceiver) {
		aKey = encodeKey(aKey);
		WebRequest webRequest = (WebRequest) RequestCycle.get().getRequest();
		Cookie cookie = webRequest.getCookie(applicationId + "_" + aKey);
		// A missing cookie gives the receiver null; a present one gets its URL-decoded value.
		aReceiver.call(cookie != null ? URLDecoder.decode(cookie.getValue()) : null);
	}

	public synchronized void remove(String aKey) {
		aKey = encodeKey(aKey);
		WebResponse webResponse = (WebResponse) RequestCycle.get().getResponse();
		// The name set gave the cookie
		Cookie cookie = new Cookie(applicationId + "_" + aKey, null);
		webResponse.clearCookie(cookie);
	}

	@Override
	public void getUserLogin(CallBack<Email> aReceiver) {
		get("user-login",
				(CallBack<String> & Serializable) aValue -> aReceiver.call(StringToDataTypeUtil.parseEmail(aValue)));
	}

	@Override
	public void setUserLogin(Email aLogin) {
		set("user-login", DataTypeToStringUtil.formatEmail(aLogin));
	}

	@Override
	public void getUserPassword(CallBack<String> aReceiver) {
		get("user-password", (CallBack<String> & Serializable) aValue -> aReceiver.call(aValue));
	}

	@Override
	public void setUserPassword(String aPassword) {
		set("user-password", aPassword);
	}

	@Override
	public void isUserKeepConnected(CallBack<Boolean> aReceiver) {
		get("keep-user-connected",
				(CallBack<String> & Serializable) aValue -> aReceiver.call(StringToDataTypeUtil.parseBoolean(aValue)));
	}

	@Override
	public void setUserKeepConnected(boolean isUserKeepConnected) {
		set("keep-user-connected", DataTypeToStringUtil.formatBoolean(isUserKeepConnected));
	}

	public String getApplicationId() {
		return applicationId;
	}

	public void setApplicationId(String applicationId) {
		this.applicationId = applicationId;
	}

}
