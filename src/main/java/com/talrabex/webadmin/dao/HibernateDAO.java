/*
 * Generic operations over one entity class, run through Hibernate's thread-bound current session.
 * Subclasses pass their entity class to the constructor. Callers wrap each call between
 * beginTransaction and commitTransaction, as the service implementations do.
 */
package com.talrabex.webadmin.dao;

import com.talrabex.webadmin.util.db.DBUtil;

import java.io.Serializable;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Example;

/**
 * Base of every Hibernate DAO: the GenericDAO operations in the session returned by
 * DBUtil.getCurrentSession, inside the transaction begun with beginTransaction.
 */
@SuppressWarnings("unchecked")
public abstract class HibernateDAO<T, ID extends Serializable> implements GenericDAO<T, ID> {

	/**
	 * Entity class that every get and Criteria call targets, fixed by the subclass constructor.
	 */
	private final Class<T> persistentClass;

	public HibernateDAO(Class<T> persistentClass) {
		this.persistentClass = persistentClass;
	}

	@Override
	public T findByPrimaryKey(ID id) {
		// Session.get returns null when no row has this key.
		return (T) DBUtil.getCurrentSession().get(persistentClass, id);
	}

	@Override
	public List<T> findAll(int firstResult, int maxResult) {
		// Unordered page: skips firstResult rows and returns at most maxResult;
		// MediaGroupServiceImpl passes 0 and Integer.MAX_VALUE to read every row.
		return DBUtil.getCurrentSession().createCriteria(persistentClass)
				.setFirstResult(firstResult).setMaxResults(maxResult).list();
	}

	@Override
	public List<T> findByExample(T exampleInstance, String[] excludeProperty) {
		// Example matches on the instance's property values; null-valued properties are left out
		// by default.
		Example example = Example.create(exampleInstance);
		// excludeProperty must not be null, since iterating it would throw; pass an empty array to
		// exclude nothing.
		for (String property : excludeProperty) {
			example.excludeProperty(property);
		}
		Criteria crit = DBUtil.getCurrentSession().createCriteria(persistentClass);
		return crit.add(example).list();
	}

	/**
	 * Stores a new object or the edits of one loaded in an earlier transaction.
	 */
	@Override
	public T save(T transientInstance) {
		// saveOrUpdate attaches the argument itself, so the returned object is the one passed in.
		DBUtil.getCurrentSession().saveOrUpdate(transientInstance);
		return transientInstance;
	}

	@Override
	public T merge(T detachedInstance) {
		// merge copies the state onto a persistent instance and returns that one; the argument
		// stays detached.
		return (T) DBUtil.getCurrentSession().merge(detachedInstance);
	}

	@Override
	public void delete(T persistentInstance) {
		DBUtil.getCurrentSession().delete(persistentInstance);
	}

	@Override
	public void beginTransaction() {
		DBUtil.getCurrentSession().beginTransaction();
	}

	@Override
	public void commitTransaction() {
		// Committing ends the transaction, which also ends the thread's bound session, so the next
		// call gets a new one.
		DBUtil.getCurrentSession().getTransaction().commit();
	}
}
