package com.talrabex.webadmin.dao;

/**
 * Named by DAOFactory; this part of Web Admin calls none of its members.
 */
public interface CredentialDAO {
}
