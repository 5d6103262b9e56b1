/*
 * Empty Hibernate class for CredentialRoleDAO, with no members of its own.
 */
package com.talrabex.webadmin.dao;

public class HibernateCredentialRoleDAO implements CredentialRoleDAO {
}
