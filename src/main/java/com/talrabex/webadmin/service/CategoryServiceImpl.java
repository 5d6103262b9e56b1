/*
 * Category storage operations, each of which opens one DAO transaction, calls a single CategoryDAO
 * method and commits. Writes, lists and the max queries run inside the DBUtil lock, while the two
 * lookups by id and by name do not. Failures are rolled back and printed rather than thrown, so
 * results fall back to null, an empty list or -1, and a failed write returns just like a
 * successful one.
 */
package com.talrabex.webadmin.service;

import com.talrabex.webadmin.dao.CategoryDAO;
import com.talrabex.webadmin.dao.DAOFactory;
import com.talrabex.webadmin.domain.Category;
import com.talrabex.webadmin.util.db.DBUtil;

import java.util.ArrayList;
import java.util.List;

public class CategoryServiceImpl implements CategoryService
{

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.talrabex.webadmin.service.CategoryService#getCategory(java.lang.Integer)
	 */
	@Override
	public Category getCategory(final Integer id)
	{
		try
		{
			final CategoryDAO categoryDao = DAOFactory.getFactory().getCategoryDAO();

			categoryDao.beginTransaction();
			final Category category = categoryDao.getCategory(id);
			categoryDao.commitTransaction();

			// Returns the entity read inside the committed transaction; if anything throws,
			// control drops to the null below.
			return category;
		} catch (final Exception e)
		{
			DBUtil.rollback();
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Same flow as the id lookup, but the DAO is asked by category name.
	 */
	@Override
	public Category getCategory(final String name)
	{
		try
		{
			final CategoryDAO categoryDao = DAOFactory.getFactory().getCategoryDAO();

			categoryDao.beginTransaction();
			final Category category = categoryDao.getCategory(name);
			categoryDao.commitTransaction();

			return category;
		} catch (final Exception e)
		{
			DBUtil.rollback();
			e.printStackTrace();
		}
		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.talrabex.webadmin.service.CategoryService#editCategory (com.talrabex.webadmin.domain.Category)
	 */
	@Override
	public void editCategory(final Category category)
	{
		try
		{
			synchronized (DBUtil.getLock())
			{
				final CategoryDAO categoryDao = DAOFactory.getFactory().getCategoryDAO();

				categoryDao.beginTransaction();
				// Edits use save, while addCategoryWithSpecfiedId uses merge; both go through the
				// same lock and rollback path.
				categoryDao.save(category);
				categoryDao.commitTransaction();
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
	 * @see com.talrabex.webadmin.service.CategoryService# addCategoryWithSpecfiedId(com.talrabex.webadmin .domain.Category)
	 */
	@Override
	public void addCategoryWithSpecfiedId(final Category category)
	{
		try
		{
			synchronized (DBUtil.getLock())
			{
				final CategoryDAO categoryDao = DAOFactory.getFactory().getCategoryDAO();

				categoryDao.beginTransaction();
				// merge copies the given object's state, including its caller-set id, onto the
				// stored row and inserts a row if none matches; the object passed in is not itself
				// attached.
				categoryDao.merge(category);
				categoryDao.commitTransaction();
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
	 * @see com.talrabex.webadmin.service.CategoryService#listCategories()
	 */
	@Override
	public List<Category> listCategories()
	{
		return this.listCategories(null, null);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.talrabex.webadmin.service.CategoryService#listCategories(java .lang.Integer, java.lang.Integer)
	 */
	@Override
	public List<Category> listCategories(final Integer offset, final Integer resultSize)
	{
		List<Category> categories = new ArrayList<Category>();
		try
		{
			synchronized (DBUtil.getLock())
			{
				final CategoryDAO categoryDao = DAOFactory.getFactory().getCategoryDAO();

				categoryDao.beginTransaction();
				// Passes the caller's offset and size straight through; listCategories() with no
				// arguments sends both as null.
				categories = categoryDao.getCategoryList(offset, resultSize, true);
				categoryDao.commitTransaction();
			}
		} catch (final Exception e)
		{
			DBUtil.rollback();
			e.printStackTrace();
		}
		// Still the empty list created above if the query or commit failed.
		return categories;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.talrabex.webadmin.service.CategoryService#deleteCategory (com.talrabex.webadmin.domain.Category)
	 */
	@Override
	public void deleteCategory(final Category category)
	{
		try
		{
			synchronized (DBUtil.getLock())
			{
				final CategoryDAO categoryDao = DAOFactory.getFactory().getCategoryDAO();

				categoryDao.beginTransaction();
				categoryDao.delete(category);
				categoryDao.commitTransaction();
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
	 * @see com.talrabex.webadmin.service.CategoryService#getMaxId()
	 */
	@Override
	public int getMaxId()
	{
		try
		{
			synchronized (DBUtil.getLock())
			{
				final CategoryDAO categoryDao = DAOFactory.getFactory().getCategoryDAO();

				categoryDao.beginTransaction();
				final Integer toReturn = categoryDao.getMaxId();
				categoryDao.commitTransaction();
				// Unboxing happens on return, so if the DAO yields null, the resulting
				// NullPointerException is caught below and the method answers -1.
				return toReturn;
			}
		} catch (final Exception e)
		{
			DBUtil.rollback();
			e.printStackTrace();
		}
		// -1 marks failure; an empty table gives 0.
		return -1;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.talrabex.webadmin.service.CategoryService#getMaxSortOrder(int)
	 */
	@Override
	public int getMaxSortOrder(final int parentId)
	{
		try
		{
			synchronized (DBUtil.getLock())
			{
				final CategoryDAO categoryDao = DAOFactory.getFactory().getCategoryDAO();

				categoryDao.beginTransaction();
				final Integer toReturn = categoryDao.getMaxSortOrder(parentId);
				categoryDao.commitTransaction();
				// Same unboxing as getMaxId: a null from the DAO ends as -1 rather than an
				// exception.
				return toReturn;
			}
		} catch (final Exception e)
		{
			DBUtil.rollback();
			e.printStackTrace();
		}
		return -1;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.talrabex.webadmin.service.CategoryService#getSubCategories(int)
	 */
	@Override
	public List<Category> getSubCategories(final int parentId)
	{
		List<Category> categories = new ArrayList<Category>();

		try
		{
			synchronized (DBUtil.getLock())
			{
				final CategoryDAO categoryDao = DAOFactory.getFactory().getCategoryDAO();

				categoryDao.beginTransaction();
				// Children of the given parent id as the DAO returns them; on failure the caller
				// gets the empty list created above.
				categories = categoryDao.getSubCategories(parentId);
				categoryDao.commitTransaction();
			}
		} catch (final Exception e)
		{
			DBUtil.rollback();
			e.printStackTrace();
		}

		return categories;
	}
}
