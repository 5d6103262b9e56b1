package com.talrabex.webadmin.domain;

import java.io.Serializable;

import javax.persistence.Embeddable;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * The Class CategoryCollectionMap.
 */
@Entity
@Table(name = "CATEGORYCOLLECTIONMAP")
@Embeddable
public class CategoryCollectionMap extends Object implements Serializable {
	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = -4887352840874148080L;

	/** The category id. */
	private Integer categoryId;

	/** The collection id. */
	private String collectionId;

	/** The collection sequence. */
	private Integer collectionSequence;

	/**
	 * JPA needs a no-argument constructor. Every field stays null until it is set.
	 */
	public CategoryCollectionMap() {
	}

	/**
	 * Instantiates a new category collection map.
	 * 
	 * @param categoryId
	 *            the category id
	 * @param collectionId
	 *            the collection id
	 * @param collectionSequence
	 *            the collection sequence
	 */
	public CategoryCollectionMap(final Integer categoryId, final String collectionId, final Integer collectionSequence) {
		// categoryId and collectionId together form the key, since both getters carry @Id.
		// collectionSequence is the collection's position within the category.
		this.categoryId = categoryId;
		this.collectionId = collectionId;
		this.collectionSequence = collectionSequence;
	}

	/**
	 * Gets the category id.
	 * 
	 * @return the category id
	 */
	@Id
	public Integer getCategoryId() {
		return this.categoryId;
	}

	/**
	 * Sets the category id.
	 * 
	 * @param categoryId
	 *            the new category id
	 */
	public void setCategoryId(final Integer categoryId) {
		this.categoryId = categoryId;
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
	 * Gets the collection sequence.
	 * 
	 * @return the collection sequence
	 */
	public Integer getCollectionSequence() {
		return this.collectionSequence;
	}

	/**
	 * Sets the collection sequence.
	 * 
	 * @param collectionSequence
	 *            the new collection sequence
	 */
	public void setCollectionSequence(final Integer collectionSequence) {
		this.collectionSequence = collectionSequence;
	}

	@Override
	public String toString() {
		// For example, category 3, collection "c1" and sequence 2 print as "3:c1:2".
		return this.categoryId + ":" + this.collectionId + ":" + this.collectionSequence;
	}
}
