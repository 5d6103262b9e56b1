package com.talrabex.webadmin.dao;

import java.io.Serializable;
import java.util.List;

// Generic DAO to be implemented by all DAO's used in web admin
//TODO: change interface to public?
interface GenericDAO <T, ID extends Serializable> {
	
	public T findByPrimaryKey(ID id);
	
	/**
	 * firstResult is the 0-based index of the first row and maxResult the row count, as in the
	 * subinterfaces' list methods.
	 */
	public List<T> findAll(int firstResult, int maxResult);
	
	public List<T> findByExample(T exampleInstance, String[] excludeProperty);

	public T save(T transientInstance);

	public T merge(T detachedInstance);
	
	public void delete(T persistentInstance);
	
	public void beginTransaction();

	public void commitTransaction();
		
}
