/*
 * Stand-in for xUtils 2's FinderLazyLoader (com.lidroid.xutils, not served by Maven Central): the value DbUtils
 * puts in an entity's @Finder field; it reads the related rows when asked.
 */
package com.lidroid.xutils.db.sqlite;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

public class FinderLazyLoader<T> {
	private final DbUtils db;
	private final Class<T> targetType;
	private final String targetColumn;
	private final Object value;

	public FinderLazyLoader(DbUtils db, Class<T> targetType, String targetColumn, Object value) {
		this.db = db;
		this.targetType = targetType;
		this.targetColumn = targetColumn;
		this.value = value;
	}

	public List<T> getAllFromDb() throws DbException {
		return db.findAll(Selector.from(targetType).where(targetColumn, "=", value));
	}
}
