package com.talrabex.webadmin.dao;

public abstract class DAOFactory {
	// Factory methods for all Data Access Objects. (As Java does not support abstract static methods,
	// a static factory method has to be used to determine the actual factory subclass.)

	// The concrete factory is set here - change this when the 
	// underlying persistence mechanism changes (i.e hibernate->ibatis etc)
	public static final Class<?> FACTORY_CLASS = HibernateDAOFactory.class;

	/**
	 * Creates a new factory by reflection on every call, so FACTORY_CLASS must name a concrete
	 * subclass with a public no-argument constructor.
	 */
	public static DAOFactory getFactory(){
		
		//Factory used to instantiate the persistence store used here
		try {
            return (DAOFactory)FACTORY_CLASS.newInstance();
        } catch(Exception ex) {
            // Any reflection failure is turned into an unchecked exception, so callers need no try
            // block.
            throw new RuntimeException("Couldn't create Factory");
        }
    }

    // Abstract factory methods
    public abstract UserDAO getUserDAO();
    /**
     * Every DAO added here must also be overridden in each concrete factory, or that factory will
     * no longer compile.
     */
    public abstract CredentialDAO getCredentialDAO();
    public abstract CredentialCollectionMapDAO getCredentialCollectionMapDAO();
    public abstract CredentialRoleDAO getCredentialRoleDAO();
    public abstract MediaCollectionDAO getMediaCollectionDAO();
    public abstract RolePermissionDAO getRolePermissionDAO();
    public abstract ApplicationConfigurationDAO getApplicationConfigurationDAO();
    public abstract MediaGroupDAO getMediaGroupDAO();
    public abstract PresentationDAO getPresentationDAO();  
    public abstract IpRangeDAO getIpRangeDAO();
    public abstract ExtendedCollectionPropertiesDAO getExtendedCollectionPropertiesDAO();
    public abstract SharedExtendedCollectionPropertiesDAO getSharedExtendedCollectionPropertiesDAO();
    public abstract CategoryDAO getCategoryDAO();
    public abstract CategoryCollectionMapDAO getCategoryCollectionMapDAO();


}
