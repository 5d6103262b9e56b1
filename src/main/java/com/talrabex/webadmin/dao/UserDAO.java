/*
 * Declares user queries: pages filtered by an id array and sort direction, either as a List or as
 * a ScrollableResults cursor, plus lookups by id, username and prefix. The batch update takes a
 * ScrollableResults, the type getScrollableUserList returns.
 */
package com.talrabex.webadmin.dao;

import com.talrabex.webadmin.domain.User;

import java.util.List;

import org.hibernate.ScrollableResults;

/**
 * User data access interface
 */
public interface UserDAO extends GenericDAO<User, Long> {

	List<User> getUserList(Integer firstResult, Integer maxResult, Integer[] userIds, boolean isAscendingOrder);

	ScrollableResults getScrollableUserList(Integer firstResult, Integer maxResult, Integer[] userIds, boolean isAscendingOrder);

	User getUser(Integer userId);

	User getUser(String username);

	List<User> findUsers(String prefix);

	void batchUpdateUsers(ScrollableResults users, User updatedUserProps);

	void batchDeleteUsers(Integer[] ids);
}
