package com.talrabex.webadmin.domain;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * The Class CredentialCollectionMap.
 */
@Entity
@Table(name = "CREDENTIALCOLLECTIONMAP")
public class CredentialCollectionMap extends Object implements Serializable {
	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = -90189822585976329L;

	/** The credential id. */
	private Integer credentialId;

	/** The collection id. */
	private String collectionId;

	/** The max resolution. */
	private Integer maxResolution;

	/** The Annotation Enabled. */
	private Boolean annotationEnabled;

	/** The max export resolution. */
	private Integer maxExportResolution;

	/** The Constant DEFAULT_MAX_RESOLUTION. */
	@Transient
	private final int DEFAULT_MAX_RESOLUTION = 4;

	/** The Constant DEFAULT_MAX_EXPORT_RESOLUTION. */
	@Transient
	private final int DEFAULT_MAX_EXPORT_RESOLUTION = 4;

	/**
	 * JPA needs a no-argument constructor. Rows built this way get no defaults, so the resolutions
	 * and annotationEnabled stay null until they are set.
	 */
	public CredentialCollectionMap() {
	}

	/**
	 * Instantiates a new credential collection map.
	 * 
	 * @param credentialId
	 *            the credential id
	 * @param collectionId
	 *            the collection id
	 */
	public CredentialCollectionMap(final Integer credentialId, final String collectionId) {
		// Only this constructor applies the defaults: both resolutions 4, annotations off. The
		// DEFAULT fields are @Transient instance constants, so they are never stored.
		this.maxResolution = this.DEFAULT_MAX_RESOLUTION;
		this.maxExportResolution = this.DEFAULT_MAX_EXPORT_RESOLUTION;
		this.annotationEnabled = false;
		this.credentialId = credentialId;
		this.collectionId = collectionId;
	}

	/**
	 * Gets the credential id.
	 * 
	 * @return the credential id
	 */
	@Id
	public Integer getCredentialId() {
		return this.credentialId;
	}

	/**
	 * Sets the credential id.
	 * 
	 * @param credentialId
	 *            the new credential id
	 */
	public void setCredentialId(final Integer credentialId) {
		this.credentialId = credentialId;
	}

	/**
	 * Gets the collection id.
	 * 
	 * @return the collection id
	 */
	@Id
	public String getCollectionId() {
		return this.collectionId;
	}

	/**
	 * Sets the collection id.
	 * 
	 * @param collectionId
	 *            the new collection id
	 */
	public void setCollectionId(final String collectionId) {
		this.collectionId = collectionId;
	}

	/**
	 * Gets the max resolution.
	 * 
	 * @return the max resolution
	 */
	public Integer getMaxResolution() {
		return this.maxResolution;
	}

	/**
	 * Sets the max resolution.
	 * 
	 * @param maxResolution
	 *            the new max resolution
	 */
	public void setMaxResolution(final Integer maxResolution) {
		this.maxResolution = maxResolution;
	}

	/**
	 * This can return null for objects made with the no-argument constructor, so unboxing it needs
	 * care.
	 */
	public Boolean getAnnotationEnabled()
	{
		return this.annotationEnabled;
	}

	public void setAnnotationEnabled(final Boolean annotationEnabled) {
		this.annotationEnabled = annotationEnabled;
	}

	/**
	 * Gets the max export resolution.
	 * 
	 * @return the max export resolution
	 */
	public Integer getMaxExportResolution() {
		return this.maxExportResolution;
	}

	/**
	 * Sets the max export resolution.
	 * 
	 * @param maxExportResolution
	 *            the new max export resolution
	 */
	public void setMaxExportResolution(final Integer maxExportResolution) {
		this.maxExportResolution = maxExportResolution;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(final Object instance) {
		if (instance == null)
		{
			return false;
		}
		if (!(instance instanceof CredentialCollectionMap))
		{
			return false;
		}
		final CredentialCollectionMap other = (CredentialCollectionMap) instance;
		// Equality uses only the key pair, credentialId and collectionId. The resolutions and the
		// annotation flag are ignored.
		if (!Objects.equals(this.getCollectionId(), other.getCollectionId()) || !Objects.equals(this.getCredentialId(), other.getCredentialId()))
		{
			return false;
		}
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		int hash = 7;
		// The two key hashes are added together. For example, collectionId "a" (97) and
		// credentialId 2 give 47 * 7 + 99 = 428. If either key is null, the hash is 329.
		hash = 47 * hash + (this.getCollectionId() != null && this.getCredentialId() != null ? this.getCollectionId().hashCode() + this.getCredentialId().hashCode() : 0);
		return hash;
	}

}
