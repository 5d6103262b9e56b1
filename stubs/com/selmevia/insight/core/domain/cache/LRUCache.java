/*
 * Stand-in for the maker's LRUCache (com.selmevia insight core library), which no registry serves:
 * a least-recently-used map with the members this project calls.
 */
package com.selmevia.insight.core.domain.cache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class LRUCache {
	private final Map<Object, Object> map;

	public LRUCache() {
		this(Integer.MAX_VALUE);
	}

	public LRUCache(final int max) {
		this.map = new LinkedHashMap<Object, Object>(16, 0.75f, true) {
			private static final long serialVersionUID = 1L;

			@Override
			protected boolean removeEldestEntry(final Map.Entry<Object, Object> eldest) {
				return size() > max;
			}
		};
	}

	public synchronized void put(final Object key, final Object value) {
		this.map.put(key, value);
	}

	public synchronized Object get(final Object key) {
		return this.map.get(key);
	}

	public synchronized void remove(final Object key) {
		this.map.remove(key);
	}

	public synchronized int size() {
		return this.map.size();
	}

	/** A new list of the cached values, which the caller may change. */
	@SuppressWarnings("rawtypes")
	public synchronized Collection getAll() {
		return new ArrayList<Object>(this.map.values());
	}
}
