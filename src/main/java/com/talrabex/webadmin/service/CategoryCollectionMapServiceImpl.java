/*
 * Stores the links between categories and collections by wrapping each DAO call in its own begin
 * and commit pair. The writes and list reads hold the DBUtil lock while their transaction runs, so
 * those steps run one at a time across threads sharing that lock. Errors never reach the caller:
 * each method rolls back through DBUtil, prints the stack trace and then returns an empty list,
 * null or nothing. Replacing a mapping is built from the lookup, delete and add methods.
 */
package com.talrabex.webadmin.service;

import com.talrabex.webadmin.dao.CategoryCollectionMapDAO;
import com.talrabex.webadmin.dao.DAOFactory;
import com.talrabex.webadmin.domain.CategoryCollectionMap;
import com.talrabex.webadmin.util.db.DBUtil;

import java.util.ArrayList;
import java.util.List;

public class CategoryCollectionMapServiceImpl implements CategoryCollectionMapService
{

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.talrabex.webadmin.service.CategoryCollectionMapService#addCategoryCollectionMap (com.talrabex.webadmin.domain.CategoryCollectionMap)
	 */
	@Override
	public void addCategoryCollectionMap(final CategoryCollectionMap categoryCollectionMap)
	{
		// If save or commit throws, the exception is swallowed after the rollback, so a caller
		// cannot tell a failed insert from a successful one.
		try
		{
			synchronized (DBUtil.getLock())
			{
				final CategoryCollectionMapDAO categoryCollectionMapDao = DAOFactory.getFactory().getCategoryCollectionMapDAO();

				categoryCollectionMapDao.beginTransaction();
				categoryCollectionMapDao.save(categoryCollectionMap);
				categoryCollectionMapDao.commitTransaction();
			}
		} catch (final Exception e)
		{
			DBUtil.rollback();
			e.printStackTrace();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.talrabex.webadmin.service.CategoryCollectionMapService#deleteCategoryCollectionMap (com.talrabex.webadmin.domain.CategoryCollectionMap)
	 */
	@Override
	public void deleteCategoryCollectionMap(final CategoryCollectionMap categoryCollectionMap)
	{
		try
		{
			synchronized (DBUtil.getLock())
			{
				final CategoryCollectionMapDAO categoryCollectionMapDao = DAOFactory.getFactory().getCategoryCollectionMapDAO();

				categoryCollectionMapDao.beginTransaction();
				categoryCollectionMapDao.delete(categoryCollectionMap);
				categoryCollectionMapDao.commitTransaction();
			}
		} catch (final Exception e)
		{
			DBUtil.rollback();
			e.printStackTrace();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.talrabex.webadmin.service.CategoryCollectionMapService#listCategoryCollectionMaps()
	 */
	@Override
	public List<CategoryCollectionMap> listCategoryCollectionMaps()
	{
		// Passes null offset and size to the paged overload, so both methods share one query path.
		return this.listCategoryCollectionMaps(null, null);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.talrabex.webadmin.service.CategoryCollectionMapService#listCategoryCollectionMaps(java .lang.Integer, java.lang.Integer)
	 */
	@Override
	public List<CategoryCollectionMap> listCategoryCollectionMaps(final Integer offset, final Integer resultSize)
	{
		List<CategoryCollectionMap> categoryCollectionMaps = new ArrayList<CategoryCollectionMap>();
		try
		{
			synchronized (DBUtil.getLock())
			{
				final CategoryCollectionMapDAO categoryCollectionMapDao = DAOFactory.getFactory().getCategoryCollectionMapDAO();

				categoryCollectionMapDao.beginTransaction();
				// Passes null in the slot where getCategoryCollectionMapList passes the category
				// id, and the caller's paging values in the first two slots.
				categoryCollectionMaps = categoryCollectionMapDao.getCategoryCollectionMapList(offset, resultSize, null, true);
				categoryCollectionMapDao.commitTransaction();
			}
		} catch (final Exception e)
		{
			DBUtil.rollback();
			e.printStackTrace();
		}
		// If the query or commit failed, this is still the empty list created above, never null.
		return categoryCollectionMaps;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.talrabex.webadmin.service.CategoryCollectionMapService#getCategoryCollectionMapList(java .lang.Integer)
	 */
	@Override
	public List<CategoryCollectionMap> getCategoryCollectionMapList(final Integer categoryId)
	{
		List<CategoryCollectionMap> categoryCollectionMaps = new ArrayList<CategoryCollectionMap>();
		try
		{
			synchronized (DBUtil.getLock())
			{
				final CategoryCollectionMapDAO categoryCollectionMapDao = DAOFactory.getFactory().getCategoryCollectionMapDAO();

				categoryCollectionMapDao.beginTransaction();
				categoryCollectionMaps = categoryCollectionMapDao.getCategoryCollectionMapList(null, null, categoryId, true);
				categoryCollectionMapDao.commitTransaction();
			}
		} catch (final Exception e)
		{
			DBUtil.rollback();
			e.printStackTrace();
		}
		return categoryCollectionMaps;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.talrabex.webadmin.service.CategoryCollectionMapService#getCategoryCollectionMap(java .lang.Integer, java.lang.String)
	 */
	@Override
	public CategoryCollectionMap getCategoryCollectionMap(final Integer categoryId, final String collectionId)
	{
		try
		{
			final CategoryCollectionMapDAO categoryCollectionMapDao = DAOFactory.getFactory().getCategoryCollectionMapDAO();

			categoryCollectionMapDao.beginTransaction();
			final CategoryCollectionMap categoryCollectionMap = categoryCollectionMapDao.getCategoryCollectionMap(categoryId, collectionId);
			categoryCollectionMapDao.commitTransaction();

			return categoryCollectionMap;
		} catch (final Exception e)
		{
			DBUtil.rollback();
			e.printStackTrace();
		}
		// Reached only after an exception; updateCategoryCollectionMap treats this null the same
		// as finding no existing row.
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.talrabex.webadmin.service.CategoryCollectionMapService#updateCategoryCollectionMap(java .lang.Integer, java.lang.String, int)
	 */
	@Override
	public void updateCategoryCollectionMap(final Integer categoryId, final String collectionId, final int collectionSequence)
	{
		// The lookup, delete and add each run in a separate transaction, so the old row is
		// committed as deleted before the new one is saved. For example, updating category 3 and
		// collection "c1" to sequence 2 first removes the stored 3:c1 row, whatever its sequence,
		// and then inserts 3:c1:2.
		final CategoryCollectionMap currentCCM = this.getCategoryCollectionMap(categoryId, collectionId);

		final CategoryCollectionMap newCCM = new CategoryCollectionMap(categoryId, collectionId, collectionSequence);

		// When no map exists yet, the call falls through to a plain insert.
		if (currentCCM != null)
		{
			this.deleteCategoryCollectionMap(currentCCM);
		}
		this.addCategoryCollectionMap(newCCM);
	}
}
