/*
 * Stand-in for xUtils 2's Selector (com.lidroid.xutils, not served by Maven Central): which rows of an entity
 * class DbUtils.findAll reads. Conditions are joined with AND; their values are bound as parameters.
 */
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Selector {
	private final Class<?> entityType;
	private final StringBuilder where = new StringBuilder();
	private final List<String> whereArgs = new ArrayList<String>();

	private Selector(Class<?> entityType) {
		this.entityType = entityType;
	}

	public static Selector from(Class<?> entityType) {
		return new Selector(entityType);
	}

	public Selector where(String columnName, String op, Object value) {
		where.setLength(0);
		whereArgs.clear();
		return and(columnName, op, value);
	}

	public Selector and(String columnName, String op, Object value) {
		where.append(where.length() == 0 ? " WHERE " : " AND ").append('"').append(columnName).append('"');
		if (value == null) {
			where.append("=".equals(op.trim()) ? " IS NULL" : " IS NOT NULL");
		} else {
			where.append(' ').append(op).append(" ?");
			whereArgs.add(value instanceof Boolean ? ((Boolean) value ? "1" : "0")
					: value instanceof Date ? String.valueOf(((Date) value).getTime()) : String.valueOf(value));
		}
		return this;
	}

	public Class<?> getEntityType() {
		return entityType;
	}

	/** The WHERE clause with ? placeholders, or "" when no condition was given. */
	public String getWhere() {
		return where.toString();
	}

	public String[] getWhereArgs() {
		return whereArgs.toArray(new String[0]);
	}
}
