package com.talrabex.webadmin.service;

import com.talrabex.webadmin.dao.DAOFactory;
import com.talrabex.webadmin.dao.UserDAO;
import com.talrabex.webadmin.domain.User;
import com.talrabex.webadmin.util.db.DBUtil;
import com.selmevia.insight.core.domain.cache.LRUCache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.ScrollableResults;
import org.springframework.util.CollectionUtils;

/**
 * User service backed by two LRU caches, one keyed by id and one by username, which every load and
 * eviction updates together.
 */
public class UserServiceImpl implements UserService {
	// Maximum number of user ids passed to a single batch query
	protected static final int MAX_NUM_PARAMETER = 2000;
	/**
	 * Only initialize reads this, so a value from setMaximumUserCache takes effect at the next
	 * initialize call.
	 */
	protected int maximumUserCache = 5000;
	protected LRUCache userCache = new LRUCache();
	protected LRUCache usernameCache = new LRUCache();
	protected Log log = LogFactory.getLog(getClass());

	/**
	 * Fills up user cache with all users on the system
	 */
	@Override
	public synchronized void initialize() {
		log.debug("Creating new user cache");

		// Fresh caches replace the old ones before loading, so users gone from the database drop
		// out. If listing fails, both caches stay empty.
		userCache = new LRUCache(this.maximumUserCache);
		usernameCache = new LRUCache(this.maximumUserCache);
		Collection<User> allUsers = listUsers();

		if (!CollectionUtils.isEmpty(allUsers)) {
			for (User u : allUsers) {
				userCache.put(u.getId(), u);
				usernameCache.put(u.getUsername(), u);
			}
		}

		log.debug("Completed user cache: " + userCache.size());
		log.debug("Completed user name cache: " + usernameCache.size());
	}

	/**
	 * Returns the user with the specified id from the cache and returns it. If
	 * the user is not in the cache, it will add the user to it, and then
	 * return. If the user is not in the database, it will return null
	 */
	@Override
	public User getUser(Integer id) {
		// A cache hit skips the database. Only a miss takes the DBUtil lock.
		User user = (User) userCache.get(id);
		if (user == null) {
			try {
				synchronized (DBUtil.getLock()) {
					UserDAO userDao = DAOFactory.getFactory().getUserDAO();
					userDao.beginTransaction();
					user = userDao.getUser(id);
					userDao.commitTransaction();
				}
				// Filling both caches means a later lookup by either id or username hits.
				if (user != null) {
					userCache.put(user.getId(), user);
					usernameCache.put(user.getUsername(), user);
				}
			} catch (Exception e) {
				DBUtil.rollback();
				e.printStackTrace();
			}
		}
		return user;
	}

	/**
	 * Returns the user with the specified username from the cache and returns
	 * it. If the user is not in the cache, it will add the user to it, and then
	 * return. If the user is not in the database, it will return null
	 */
	@Override
	public User getUser(String username) {
		User user = (User) usernameCache.get(username);
		if (user != null) {
			return user;
		}

		try {
			synchronized (DBUtil.getLock()) {
				UserDAO userDao = DAOFactory.getFactory().getUserDAO();
				userDao.beginTransaction();
				user = userDao.getUser(username);
				userDao.commitTransaction();
			}
			if (user != null) {
				usernameCache.put(user.getUsername(), user);
				userCache.put(user.getId(), user);
			}
		} catch (Exception e) {
			DBUtil.rollback();
			e.printStackTrace();
		}
		return user;
	}

	/**
	 * Lists users matching the given prefix
	 */
	@Override
	public List<User> findUsers(String prefix) {
		// Unlike listUsers, this returns null rather than an empty list when the query fails.
		List<User> userList = null;
		try {
			synchronized (DBUtil.getLock()) {
				UserDAO userDao = DAOFactory.getFactory().getUserDAO();
				userDao.beginTransaction();
				userList = userDao.findUsers(prefix);
				userDao.commitTransaction();
			}
		} catch (Exception e) {
			DBUtil.rollback();
			e.printStackTrace();
		}
		return userList;
	}

	/**
	 * Adds a new user to the database. If the new user's username has changed,
	 * it will update the cache to the new value
	 */
	@Override
	public void addUser(User user) {
		try {
			synchronized (DBUtil.getLock()) {
				UserDAO userDao = DAOFactory.getFactory().getUserDAO();
				userDao.beginTransaction();
				userDao.save(user);
				userDao.commitTransaction();
			}
			// Evicting and then reloading through getUser leaves both caches holding the state
			// just committed. The cached copy's username is evicted too, in case it was renamed.
			if (user.getId() != null) {
				User cached = (User) userCache.get(user.getId());
				if (cached != null) usernameCache.remove(cached.getUsername());
				userCache.remove(user.getId());
				usernameCache.remove(user.getUsername());
			}
			getUser(user.getUsername());
		} catch (Exception e) {
			DBUtil.rollback();
			e.printStackTrace();
		}
	}

	/**
	 * Removes the specified user from the database and cache
	 */
	@Override
	public void deleteUser(User user) {
		try {
			synchronized (DBUtil.getLock()) {
				UserDAO userDao = DAOFactory.getFactory().getUserDAO();
				userDao.beginTransaction();
				userDao.delete(user);
				userDao.commitTransaction();
			}
			// The caches are cleared only after the commit, so a failed delete leaves them
			// untouched.
			userCache.remove(user.getId());
			usernameCache.remove(user.getUsername());
		} catch (Exception e) {
			DBUtil.rollback();
			e.printStackTrace();
		}
	}

	@Override
	public List<User> listUsers() {
		return listUsers(null, null, null);
	}

	/**
	 * Returns the users from the application based on resultOffset and
	 * resultSize
	 */
	@Override
	public List<User> listUsers(Integer offset, Integer resultSize, Integer[] userIds) {
		List<User> users = new ArrayList<User>();
		try {
			synchronized (DBUtil.getLock()) {
				UserDAO userDao = DAOFactory.getFactory().getUserDAO();
				userDao.beginTransaction();
				users = userDao.getUserList(offset, resultSize, userIds, true);
				userDao.commitTransaction();
			}
		} catch (Exception e) {
			DBUtil.rollback();
			e.printStackTrace();
		}
		return users;
	}

	@Override
	public void batchEditUsers(User updatedUserProps) {
		Integer[] ids = updatedUserProps.getIds();

		Collection<User> allUsers = userCache.getAll();

		int numUsers = 0;
		if (ids != null)
			numUsers = ids.length;

		// Example with 4500 ids: iterations is 2, giving slices [0,2000), [2000,4000) and
		// [4000,4500); 4000 ids give 1 and two full slices. With null ids, the loop runs once and
		// does nothing.
		int iterations = (numUsers - 1) / MAX_NUM_PARAMETER;
		int beginIndex = 0;
		int endIndex = iterations == 0 ? numUsers : MAX_NUM_PARAMETER;
		int count = 0;

		while (count <= iterations) {
			if (ids != null) {
				Integer[] subIds = (Integer[]) ArrayUtils.subarray(ids, beginIndex, endIndex);
				// Each slice commits on its own. A failure rolls back only that slice, and later
				// slices still run.
				try {
					synchronized (DBUtil.getLock()) {
						UserDAO userDao = DAOFactory.getFactory().getUserDAO();
						userDao.beginTransaction();
						ScrollableResults results = userDao.getScrollableUserList(null, null, subIds, true);
						userDao.batchUpdateUsers(results, updatedUserProps);
						userDao.commitTransaction();
					}
					// evict the updated users from the caches
					
					Iterator<User> iter = allUsers.iterator();
					while (iter.hasNext()) {
						User u = iter.next();
						for (Integer id : subIds) {
							if (Objects.equals(u.getId(), id)) {
								iter.remove();
								userCache.remove(u.getId());
								usernameCache.remove(u.getUsername());			
							}
						}
					}

					// Reloads each updated user so that both caches hold the rows after the
					// update.
					for (Integer id : subIds) {
						getUser(id);
					}
				} catch (Exception e) {
					DBUtil.rollback();
					e.printStackTrace();
				}
			}

			// update for next update
			count++;
			beginIndex = endIndex;
			// Passes before the last end at 2000*(count+1). The last pass ends at numUsers.
			endIndex = ((count < iterations) ? MAX_NUM_PARAMETER * (count + 1) : numUsers);
		}
	}

	@Override
	public void batchDeleteUsers(Integer[] ids) {
		int numUsers = 0;
		if (ids != null)
			numUsers = ids.length;
		// if only 100 records, 99/2000 => iterations 0.
		// 3000 records -> iterations 1, 4000 records -> iterations 1
		int iterations = (numUsers - 1) / MAX_NUM_PARAMETER;
		int beginIndex = 0;
		int endIndex = iterations == 0 ? numUsers : MAX_NUM_PARAMETER;
		int count = 0;
		Collection<User> allUsers = userCache.getAll();
		while (count <= iterations) {
			if (ids != null) {
				Integer[] subIds = (Integer[]) ArrayUtils.subarray(ids, beginIndex, endIndex);
				try {
					synchronized (DBUtil.getLock()) {
						UserDAO userDao = DAOFactory.getFactory().getUserDAO();
						userDao.beginTransaction();
						userDao.batchDeleteUsers(subIds);
						userDao.commitTransaction();
					}

					// Only users already in the cache need eviction. Uncached ids are skipped by
					// this loop.
					Iterator<User> iter = allUsers.iterator();
					while (iter.hasNext()) {
						User u = iter.next();
						for (Integer id : subIds) {
							if (u.getId().equals(id)) {
								userCache.remove(u.getId());
								usernameCache.remove(u.getUsername());
							}
						}
					}

				} catch (Exception e) {
					DBUtil.rollback();
					e.printStackTrace();
				}
			}

			// update for next update
			count++;
			beginIndex = endIndex;
			endIndex = ((count < iterations) ? MAX_NUM_PARAMETER * (count + 1) : numUsers);
		}
	}

	public void setMaximumUserCache(int maximumUserCache) {
		this.maximumUserCache = maximumUserCache;
	}

	private void printUserCache() {
		List<User> users = (List<User>) userCache.getAll();

		for (User u : users) {
			System.out.println("Users Cached: " + u.getUsername());
		}
		
		List<User> usersForUsername = (List<User>) userCache.getAll();
		for (User u : usersForUsername) {
			System.out.println("Usernames Cached: " + u.getUsername());
		}
		
		System.out.println("User cache size: " + userCache.size());
		System.out.println("Username cache size: " + usernameCache.size());
	}

	@Override
	public List<User> getSuperAdmins() {
		// get users from cache
		List<User> allCachedUsers = (List<User>) userCache.getAll();
		// copy into a new arraylist
		List<User> allUsers = new ArrayList<User>();
		// Filtering a new list means the removals below never touch the collection returned by the
		// cache. Only currently cached users are considered.
		allUsers.addAll(allCachedUsers);

		// sift through and remove users that are not super admins
		Iterator<User> i = allUsers.iterator();
		while (i.hasNext()) {
			User u = i.next();
			// A null superAdmin flag counts as not a super admin.
			if ((u.getSuperAdmin() == null) || !(u.getSuperAdmin()))
				i.remove();
		}
		return allUsers;
	}
}
