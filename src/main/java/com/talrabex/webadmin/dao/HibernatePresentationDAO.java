/*
 * Empty Hibernate class for PresentationDAO, with no members of its own.
 */
package com.talrabex.webadmin.dao;

public class HibernatePresentationDAO implements PresentationDAO {
}
