/*
 * Wraps a WebAdminHttpClient for calls to Web Admin that look up users and credentials and purge
 * category-collection links. After a permission setup or purge it clears the cached authorization
 * data. Setters supply the client factory, the endpoint URLs and the default credentials. One of
 * the login methods must then run first, because it creates the client that every request method
 * uses. A later login replaces that client.
 */
package com.talrabex.webadmin.distribution;

import com.talrabex.webadmin.util.LunaSecurityUtils;
import com.selmevia.insight.core.domain.MediaCollection;
import com.selmevia.insight.core.http.WebAdminHttpClient;
import com.selmevia.publisher.common.http.HttpClientFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/*
 * Posts requests to Web Admin to set up and purge default permissions for media collections
 */
public class PermissionSetupRequester {

	/**
	 * The defaults point at a local Web Admin instance, and the setters below replace them.
	 */
	protected String loginURL = "http://localhost:8180/webadmin/login.htm";
	protected String permissionSetupURL = "http://localhost:8180/webadmin/default/roleproperties";
	protected String permissionPurgeURL = "http://localhost:8180/webadmin/collection/all/roleproperties";
	protected String findUsersURL = "http://localhost:8180/webadmin/users/find";
	protected String listCredentialsURL = "http://localhost:8180/webadmin/credential/list";
	protected String categoryCollectionPurgeURL = "http://localhost:8180/webadmin/categories/collection";

	
	protected HttpClientFactory httpClientFactory = null;
	protected String authUsername;
	protected String authPassword;
	
	private final Log logger = LogFactory.getLog(getClass());
	
	/**
	 * Stays null until login runs, so any request method called earlier throws
	 * NullPointerException.
	 */
	WebAdminHttpClient webAdminHttpClient = null;

	/**
	 * With the constructor private, other classes cannot call new on this type; its fields are
	 * filled only through the setters.
	 */
	private PermissionSetupRequester() {
	}

	public boolean login() {
		// Each call builds a fresh client from the factory and drops the old one, along with any
		// session it held.
		webAdminHttpClient = (WebAdminHttpClient)httpClientFactory.newInstance();
		boolean loggedIn = webAdminHttpClient.login(loginURL, authUsername, authPassword);
		// The login result is logged at error level whether it succeeded or not.
		logger.error("loggedIn = " + loggedIn);
		return loggedIn;
	}
	
	/**
	 * Uses the given credentials in place of authUsername and authPassword.
	 */
	public boolean login(String username, String password) {
		webAdminHttpClient = (WebAdminHttpClient)httpClientFactory.newInstance();
		boolean loggedIn = webAdminHttpClient.login(loginURL, username, password);
		logger.error("loggedIn = " + loggedIn);
		return loggedIn;
	}

	public void requestPermissionSetup(MediaCollection mediaCollection, String username) {
		boolean permissionCreated = webAdminHttpClient.postForPermissionSetup(
				permissionSetupURL, mediaCollection, username);
		logger.info("requestPermissionSetup(): POST, Collection ID: "
				+ mediaCollection.getCollectionName() + " permissionCreated: "
				+ permissionCreated + " permissionSetupURL: "
				+ permissionSetupURL);
		try {
			// Cached authorization is cleared whether or not the POST succeeded, so the next
			// permission check reloads roles. A failure here is logged and swallowed and does not
			// reach the caller.
			LunaSecurityUtils.clearAllCachedAuthorizationInfo();
		} catch (Exception e) {
			logger.error("Error in clearing security cache!", e);
			e.printStackTrace();
		}
	}
	
	public void requestPermissionPurge(MediaCollection mediaCollection) {
		webAdminHttpClient.purgePermissions(permissionPurgeURL, mediaCollection);
		logger.info("requestPermissionPurge(): DELETE, Collection: "
				+ mediaCollection.getCollectionName());
		try {
			LunaSecurityUtils.clearAllCachedAuthorizationInfo();
		} catch (Exception e) {
			// Unlike the setup path, this failure is logged only at debug level and without the
			// exception. The stack trace still goes to standard error.
			logger.debug("Error in clearing security cache!");
			e.printStackTrace();
		}
	}	
	
	/**
	 * No authorization cache is cleared after this purge.
	 */
	public void requestCategoryCollectionPurge(MediaCollection mediaCollection) {
		webAdminHttpClient.purgeCategoryCollection(categoryCollectionPurgeURL, mediaCollection);
		logger.info("requestCategoryCollectionPurge(): DELETE, Collection: "
				+ mediaCollection.getCollectionName());
	}		
	
	public String findUsers(String prefix) {
		logger.info("findUsers(): prefix: "	+ prefix);
		// Returns the raw response string from the client without parsing it.
		return webAdminHttpClient.findUsers(findUsersURL, prefix);
	}
	
	public String listCredentials() {
		logger.info("listCredentials()");
		// Reuses the client's findUsers call against the credential-list URL with an empty prefix.
		return webAdminHttpClient.findUsers(listCredentialsURL, "");
	}

	public String getLoginURL() {
		return loginURL;
	}

	public void setLoginURL(String loginURL) {
		this.loginURL = loginURL;
	}

	public void setHttpClientFactory(HttpClientFactory httpClientFactory) {
		this.httpClientFactory = httpClientFactory;
	}
	
	public void setPermissionSetupURL(String permissionSetupURL) {
		this.permissionSetupURL = permissionSetupURL;
	}

	public String getAuthUsername() {
		return authUsername;
	}

	public void setAuthUsername(String authUsername) {
		this.authUsername = authUsername;
	}

	public String getAuthPassword() {
		return authPassword;
	}

	public void setAuthPassword(String authPassword) {
		this.authPassword = authPassword;
	}

	public void setPermissionPurgeURL(String permissionPurgeURL) {
		this.permissionPurgeURL = permissionPurgeURL;
	}

	public void setFindUsersURL(String findUsersURL) {
		this.findUsersURL = findUsersURL;
	}

	public void setListCredentialsURL(String listCredentialsURL) {
		this.listCredentialsURL = listCredentialsURL;
	}

	public void setCategoryCollectionPurgeURL(String categoryCollectionPurgeURL) {
		this.categoryCollectionPurgeURL = categoryCollectionPurgeURL;
	}
	
}
