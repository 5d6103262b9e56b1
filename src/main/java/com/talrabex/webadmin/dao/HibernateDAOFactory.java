/*
 * Concrete factory that DAOFactory.getFactory creates by reflection from FACTORY_CLASS, so it has
 * to keep a public no-argument constructor, here the implicit default. Each getter builds a new
 * Hibernate DAO on every call with no caching, so two calls give two separate instances.
 */
package com.talrabex.webadmin.dao;

public class HibernateDAOFactory extends DAOFactory {

	@Override
	public UserDAO getUserDAO() {
		
		return new HibernateUserDAO();
		
	}

	@Override
	public CredentialDAO getCredentialDAO() {
		
		return new HibernateCredentialDAO();
		
	}

	@Override
	public CredentialCollectionMapDAO getCredentialCollectionMapDAO() {

		return new HibernateCredentialCollectionMapDAO();
		
	}

	@Override
	public CredentialRoleDAO getCredentialRoleDAO() {
		
		return new HibernateCredentialRoleDAO();
		
	}

	@Override
	public MediaCollectionDAO getMediaCollectionDAO() {
		
		return new HibernateMediaCollectionDAO();
		
	}

	@Override
	public RolePermissionDAO getRolePermissionDAO() {
		
		return new HibernateRolePermissionDAO();
		
	}

	@Override
	public ApplicationConfigurationDAO getApplicationConfigurationDAO(){

		return new HibernateApplicationConfigurationDAO();
		
	}


	@Override
	public MediaGroupDAO getMediaGroupDAO() {
		return new HibernateMediaGroupDAO();
		
	}

	@Override
	public PresentationDAO getPresentationDAO() {
		return new HibernatePresentationDAO();		
	}

	@Override
	public IpRangeDAO getIpRangeDAO() {
		return new HibernateIpRangeDAO();		
	}

	@Override
	public ExtendedCollectionPropertiesDAO getExtendedCollectionPropertiesDAO() {
		return new HibernateExtendedCollectionPropertiesDAO();
	}

	@Override
	public SharedExtendedCollectionPropertiesDAO getSharedExtendedCollectionPropertiesDAO() {
		return new HibernateSharedExtendedCollectionPropertiesDAO();
	}

	/**
	 * Adding a DAO means declaring its abstract getter in DAOFactory and overriding it here, or
	 * this class no longer compiles as a concrete subclass.
	 */
	@Override
	public CategoryDAO getCategoryDAO() {
		return new HibernateCategoryDAO();
	}

	@Override
	public CategoryCollectionMapDAO getCategoryCollectionMapDAO() {
		return new HibernateCategoryCollectionMapDAO();
	}
}
