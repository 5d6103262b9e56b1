package com.talrabex.webadmin.util.db;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.hibernate.cfg.Configuration;

/**
 * The one SessionFactory, built from hibernate.cfg.xml and hibernate.properties on the classpath
 * (a hibernate.connection.url system property overrides the database URL), with a session bound
 * to the current thread until its transaction ends.
 */
public class DBUtil {

	private static final SessionFactory sessionFactory = new Configuration().configure().buildSessionFactory();

	/** Writes and list reads of the services hold this lock. */
	private static final Object lock = new Object();

	public static Session getCurrentSession() {
		return sessionFactory.getCurrentSession();
	}

	public static Object getLock() {
		return lock;
	}

	/**
	 * Rolls back the current thread's transaction, if one is active.
	 */
	public static void rollback() {
		Transaction tx = sessionFactory.getCurrentSession().getTransaction();
		if (tx.isActive()) {
			tx.rollback();
		}
	}
}
