/*
 * Stand-in for the maker's PermissionManager (com.selmevia security library), which no registry
 * serves: it names the super-admin role, the role shiro.ini gives its admin user.
 */
package com.selmevia.security.permission;

public class PermissionManager {
	private static final String ROLE_SUPER_ADMIN = "superadmin";

	public static String getRoleSuperAdmin() {
		return ROLE_SUPER_ADMIN;
	}
}
