/*
 * Empty Hibernate class for IpRangeDAO, with no members of its own.
 */
package com.talrabex.webadmin.dao;

public class HibernateIpRangeDAO implements IpRangeDAO {
}
