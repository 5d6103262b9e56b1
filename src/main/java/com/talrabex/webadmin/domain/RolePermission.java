package com.talrabex.webadmin.domain;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * A role's permission on a collection, keyed by the role id and the collection id.
 */
@Entity
@Table(name = "ROLEPERMISSIONS")
public class RolePermission implements Serializable
{
	private static final long serialVersionUID = 1L;

	private Integer roleId;
	private String collectionId;

	@Id
	public Integer getRoleId()
	{
		return this.roleId;
	}

	public void setRoleId(final Integer roleId)
	{
		this.roleId = roleId;
	}

	@Id
	public String getCollectionId()
	{
		return this.collectionId;
	}

	public void setCollectionId(final String collectionId)
	{
		this.collectionId = collectionId;
	}
}
