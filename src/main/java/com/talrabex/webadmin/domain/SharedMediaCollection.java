package com.talrabex.webadmin.domain;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "SHAREDMEDIACOLLECTIONS")
public class SharedMediaCollection extends MediaCollection
{

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = -5456730075158537391L;

	/** The institution name. */
	private String institutionName;

	/**
	 * JPA needs a no-argument constructor.
	 */
	public SharedMediaCollection()
	{
		super();
	}

	/**
	 * The id is handed to MediaCollection. institutionName stays null until it is set.
	 */
	public SharedMediaCollection(final String id)
	{
		super(id);
	}

	/**
	 * Gets the institution name.
	 * 
	 * @return the institution name
	 */
	public String getInstitutionName()
	{
		return this.institutionName;
	}

	/**
	 * Sets the institution name.
	 * 
	 * @param institutionName
	 *            the new institution name
	 */
	public void setInstitutionName(final String institutionName) {
		this.institutionName = institutionName;
	}
}
