/*
 * Empty Hibernate class for CredentialDAO, with no members of its own.
 */
package com.talrabex.webadmin.dao;

public class HibernateCredentialDAO implements CredentialDAO {
}
