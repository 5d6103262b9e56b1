/*
 * Runs an HQL bulk delete for each listed entity, or saves the given rows. Each call uses its own
 * transaction on the thread's current session.
 */
package com.talrabex.webadmin;

import com.talrabex.webadmin.util.db.DBUtil;

import org.hibernate.Session;

/**
 * Test helper: empties the tables of the in-memory test database and stores rows.
 */
public class Database {

	/**
	 * HQL entity names, not table names such as USERS.
	 */
	private static final String[] ENTITIES = {"Category", "CategoryCollectionMap", "CredentialCollectionMap",
			"ExtendedCollectionProperties", "MediaCollection", "MediaGroup", "RolePermission", "User"};

	public static void clear() {
		Session session = DBUtil.getCurrentSession();
		session.beginTransaction();
		for (String entity : ENTITIES) {
			// A bulk HQL delete bypasses the session cache and runs no cascades, so every entity
			// to empty must be listed.
			session.createQuery("delete from " + entity).executeUpdate();
		}
		session.getTransaction().commit();
	}

	public static void store(Object... rows) {
		Session session = DBUtil.getCurrentSession();
		session.beginTransaction();
		for (Object row : rows) {
			// Inserts rows as given, so assigned ids such as category or collection ids are kept.
			session.save(row);
		}
		session.getTransaction().commit();
	}
}
