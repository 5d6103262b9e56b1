package com.talrabex.webadmin.service;

import com.talrabex.webadmin.domain.User;

import java.util.List;

/**
 * Users of the system, read through a cache filled by initialize.
 */
public interface UserService {

	void initialize();

	User getUser(Integer id);

	User getUser(String username);

	List<User> findUsers(String prefix);

	void addUser(User user);

	void deleteUser(User user);

	List<User> listUsers();

	List<User> listUsers(Integer offset, Integer resultSize, Integer[] userIds);

	/**
	 * Sets the non-null values of updatedUserProps on every user listed in its ids.
	 */
	void batchEditUsers(User updatedUserProps);

	void batchDeleteUsers(Integer[] ids);

	List<User> getSuperAdmins();
}
