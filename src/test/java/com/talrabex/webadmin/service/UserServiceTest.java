/*
 * Tests UserService, injected by WebTest, which keeps users in the database and in caches by id
 * and by name. initialize fills the caches, and lookups then load users stored later. The tests
 * cover prefix search, adding, renaming, single and batch deletes, paging by ids without SYSTEM,
 * and a batch edit that sets the super admin flag only when a super admin is signed in through a
 * Shiro manager built from the project's shiro.ini.
 */
package com.talrabex.webadmin.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.talrabex.webadmin.Database;
import com.talrabex.webadmin.WebTest;
import com.talrabex.webadmin.domain.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.authc.UsernamePasswordToken;
import org.apache.shiro.mgt.DefaultSecurityManager;
import org.apache.shiro.realm.text.IniRealm;
import org.apache.shiro.util.ThreadContext;
import org.junit.After;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

public class UserServiceTest extends WebTest {

	@Autowired
	private UserService userService;

	@After
	public void signOut() {
		// Removes the Shiro subject bound to the thread and the security manager, so a sign-in in
		// one test cannot carry over to the next.
		ThreadContext.remove();
		SecurityUtils.setSecurityManager(null);
	}

	/**
	 * Every test user is enabled, so the batch edit test can check that the flag survives.
	 */
	private static User user(String username, Boolean superAdmin) {
		User u = new User();
		u.setUsername(username);
		u.setSuperAdmin(superAdmin);
		u.setEnabled(true);
		return u;
	}

	private static List<String> names(List<User> users) {
		List<String> names = new ArrayList<String>();
		for (User u : users) {
			names.add(u.getUsername());
		}
		return names;
	}

	/** Stores the users, fills the caches and answers the users' ids. */
	private Integer[] initializeWith(User... users) {
		Database.store((Object[]) users);
		userService.initialize();
		Integer[] ids = new Integer[users.length];
		for (int i = 0; i < users.length; i++) {
			// Ids are read after storing, so they are the ones the stored objects now carry.
			ids[i] = users[i].getId();
		}
		return ids;
	}

	@Test
	public void initializeFillsBothCachesAndLookupsLoadLaterUsers() throws Exception {
		User ann = user("ann", false);
		initializeWith(ann);
		// With the database empty, the two lookups below can only be answered from the caches that
		// initialize filled.
		Database.clear();

		assertEquals("ann", userService.getUser(ann.getId()).getUsername());
		assertEquals(ann.getId(), userService.getUser("ann").getId());

		User bob = user("bob", false);
		// bob was stored after initialize, yet both lookups find him and return the same instance.
		Database.store(bob);
		assertSame(userService.getUser("bob"), userService.getUser(bob.getId()));
		assertNull(userService.getUser("nobody"));
		assertNull(userService.getUser(999));
	}

	@Test
	public void findUsersMatchesThePrefixByNameOrListsAll() throws Exception {
		initializeWith(user("bob", false), user("SYSTEM", false), user("ann", false), user("anna", false));

		// "an" matches ann and anna only.
		assertEquals(Arrays.asList("ann", "anna"), names(userService.findUsers("an")));
		// "*" lists every user in the order SYSTEM, ann, anna, bob, so the uppercase name comes
		// first.
		assertEquals(Arrays.asList("SYSTEM", "ann", "anna", "bob"), names(userService.findUsers("*")));
		assertEquals(4, userService.findUsers(null).size());
		// A prefix with no match answers null, not an empty list.
		assertNull(userService.findUsers("x"));
	}

	@Test
	public void addedUserIsStoredAndARenamedOneFoundUnderItsNewName() throws Exception {
		User ann = user("ann", false);
		userService.addUser(ann);
		assertEquals(ann.getId(), userService.getUser("ann").getId());

		ann.setUsername("anne");
		// Adding the same object again after a rename updates it: its id stays, the new name is
		// found, and the old name answers null.
		userService.addUser(ann);

		assertEquals(ann.getId(), userService.getUser("anne").getId());
		assertEquals("anne", userService.findUsers("ann").get(0).getUsername());
		assertNull(userService.getUser("ann"));
	}

	@Test
	public void deletedUserIsGoneFromDatabaseAndCaches() throws Exception {
		User ann = user("ann", false);
		initializeWith(ann);

		userService.deleteUser(ann);

		// With the only user deleted, the full search answers null.
		assertNull(userService.findUsers(null));
		assertNull(userService.getUser(ann.getId()));
		assertNull(userService.getUser("ann"));
	}

	@Test
	public void listUsersPagesTheGivenIdsLeavingOutSystem() throws Exception {
		Integer[] ids = initializeWith(user("a", false), user("SYSTEM", false), user("b", false), user("c", false),
				user("d", false));

		// The plain listing leaves SYSTEM out.
		assertEquals(Arrays.asList("a", "b", "c", "d"), names(userService.listUsers()));
		// Of the ids for a, SYSTEM and c, SYSTEM is dropped, leaving a, c.
		assertEquals(Arrays.asList("a", "c"), names(userService.listUsers(null, null, new Integer[] {ids[0], ids[1], ids[3]})));
		// With 1 and 1, the ids for a, c and d yield only c, the second of the three.
		assertEquals(Arrays.asList("c"), names(userService.listUsers(1, 1, new Integer[] {ids[0], ids[3], ids[4]})));
	}

	@Test
	public void batchEditSetsTheGivenValuesAndSuperAdminOnlyForASuperAdmin() throws Exception {
		Integer[] ids = initializeWith(user("a", false), user("b", true), user("c", false));
		// A manager is set, but nobody is signed in yet.
		SecurityUtils.setSecurityManager(new DefaultSecurityManager(new IniRealm("file:src/main/webapp/WEB-INF/shiro.ini")));

		User edit = new User();
		edit.setIds(new Integer[] {ids[0], ids[1]});
		edit.setDefaultPageSize(50);
		edit.setSuperAdmin(true);
		// Without a signed-in super admin the page size is set for a and b, the superAdmin value
		// is ignored, and the enabled flag left unset in the edit does not overwrite true.
		userService.batchEditUsers(edit);

		assertEquals(Integer.valueOf(50), userService.getUser("a").getDefaultPageSize());
		assertEquals(Integer.valueOf(50), userService.listUsers(null, null, new Integer[] {ids[1]}).get(0).getDefaultPageSize());
		assertNull(userService.getUser("c").getDefaultPageSize());
		assertFalse(userService.getUser("a").getSuperAdmin());
		assertTrue(userService.getUser("a").getEnabled());

		// Signs in with the credentials from shiro.ini, so the same edit now also sets the flag.
		SecurityUtils.getSubject().login(new UsernamePasswordToken("admin", "webadmin"));
		userService.batchEditUsers(edit);

		assertTrue(userService.getUser("a").getSuperAdmin());
		assertEquals(Arrays.asList("a", "b"), names(userService.getSuperAdmins()));

		User pageSizeOnly = new User();
		pageSizeOnly.setIds(ids);
		pageSizeOnly.setDefaultPageSize(20);
		// An edit that leaves superAdmin unset changes only the page size, for all three users,
		// and keeps a and b as super admins.
		userService.batchEditUsers(pageSizeOnly);

		assertEquals(Integer.valueOf(20), userService.getUser("c").getDefaultPageSize());
		assertEquals(Arrays.asList("a", "b"), names(userService.getSuperAdmins()));
	}

	@Test
	public void batchDeletedUsersAreGoneFromDatabaseAndCaches() throws Exception {
		Integer[] ids = initializeWith(user("a", false), user("b", false), user("c", false));

		// Deletes a and c, leaving b.
		userService.batchDeleteUsers(new Integer[] {ids[0], ids[2]});

		assertEquals(Arrays.asList("b"), names(userService.findUsers(null)));
		assertNull(userService.getUser("a"));
		assertNull(userService.getUser(ids[2]));
	}

	@Test
	public void superAdminsAreTheCachedUsersWithTheFlag() throws Exception {
		// A null flag counts as not a super admin, so only a and d are listed.
		initializeWith(user("a", true), user("b", false), user("c", null), user("d", true));

		assertEquals(Arrays.asList("a", "d"), names(userService.getSuperAdmins()));
	}
}
