/*
 * Empty Hibernate class for ApplicationConfigurationDAO, with no members of its own.
 */
package com.talrabex.webadmin.dao;

public class HibernateApplicationConfigurationDAO implements ApplicationConfigurationDAO {
}
