package com.talrabex.webadmin.util;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.cache.Cache;
import org.apache.shiro.mgt.RealmSecurityManager;
import org.apache.shiro.mgt.SecurityManager;
import org.apache.shiro.realm.AuthorizingRealm;
import org.apache.shiro.realm.Realm;

/**
 * Helpers around Shiro's security manager.
 */
public class LunaSecurityUtils {

	/**
	 * Clears the cached authorization info of every AuthorizingRealm, so changed permissions are
	 * read again. Throws when no security manager is available.
	 */
	public static void clearAllCachedAuthorizationInfo() {
		SecurityManager securityManager = SecurityUtils.getSecurityManager();
		if (securityManager instanceof RealmSecurityManager) {
			for (Realm realm : ((RealmSecurityManager) securityManager).getRealms()) {
				if (realm instanceof AuthorizingRealm) {
					Cache<Object, ?> cache = ((AuthorizingRealm) realm).getAuthorizationCache();
					if (cache != null) {
						cache.clear();
					}
				}
			}
		}
	}
}
