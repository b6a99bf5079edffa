/*
 * Stand-in for xUtils 2's DbUtils (com.lidroid.xutils, not served by Maven Central), with the members the app
 * calls, over Android's SQLiteDatabase ("xUtils.db" in the app's database folder).
 * An entity class maps to the table named by its @Table annotation, else by its simple name; its columns are
 * its fields (of primitive, boxed, String, java.util.Date or byte[] type; static and transient fields are
 * left out), named by @Column or else by the field. A numeric field named id (or _id) is the key: saving an
 * entity whose id is 0 inserts a row and sets the new id on the entity; a positive id replaces that row.
 * A table is created on first use, and a column an entity has but its table lacks is added, so two
 * entity classes may share one table. @Finder fields are filled with a FinderLazyLoader when rows are read.
 */
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Finder;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.FinderLazyLoader;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DbUtils {
	private static final String DB_NAME = "xUtils.db";
	private static final Map<String, DbUtils> INSTANCES = new HashMap<String, DbUtils>();

	private final SQLiteDatabase database;
	private final Map<Class<?>, Entity> entities = new HashMap<Class<?>, Entity>();
	private boolean allowTransaction = true;
	private boolean debug = false;

	private DbUtils(SQLiteDatabase database) {
		this.database = database;
	}

	public static synchronized DbUtils create(Context context) {
		String path = context.getDatabasePath(DB_NAME).getPath();
		DbUtils db = INSTANCES.get(path);
		if (db == null || !db.database.isOpen()) {
			db = new DbUtils(context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null));
			INSTANCES.put(path, db);
		}
		return db;
	}

	/** Whether saveOrUpdateAll writes its list in one transaction. */
	public DbUtils configAllowTransaction(boolean allowTransaction) {
		this.allowTransaction = allowTransaction;
		return this;
	}

	/** Whether the SQL run is logged (tag DbUtils). */
	public DbUtils configDebug(boolean debug) {
		this.debug = debug;
		return this;
	}

	public void saveOrUpdate(Object entity) throws DbException {
		try {
			saveOrUpdateOne(entity);
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	public void saveOrUpdateAll(List<?> entities) throws DbException {
		if (entities == null || entities.isEmpty()) {
			return;
		}
		try {
			if (allowTransaction) {
				database.beginTransaction();
			}
			try {
				for (Object entity : entities) {
					saveOrUpdateOne(entity);
				}
				if (allowTransaction) {
					database.setTransactionSuccessful();
				}
			} finally {
				if (allowTransaction) {
					database.endTransaction();
				}
			}
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	public void delete(Object entity) throws DbException {
		try {
			Entity info = entity(entity.getClass());
			if (info.id == null) {
				throw new DbException("no id field in " + entity.getClass().getName());
			}
			debug("DELETE FROM " + info.table + " WHERE " + info.idColumn + "=" + info.idValue(entity));
			database.delete(quote(info.table), quote(info.idColumn) + "=?",
					new String[] { String.valueOf(info.idValue(entity)) });
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	public void execNonQuery(SqlInfo sqlInfo) throws DbException {
		try {
			debug(sqlInfo.getSql());
			if (sqlInfo.getBindArgs() == null || sqlInfo.getBindArgs().length == 0) {
				database.execSQL(sqlInfo.getSql());
			} else {
				database.execSQL(sqlInfo.getSql(), sqlInfo.getBindArgs());
			}
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	@SuppressWarnings("unchecked")
	public <T> List<T> findAll(Selector selector) throws DbException {
		try {
			Entity info = entity(selector.getEntityType());
			String sql = "SELECT * FROM " + quote(info.table) + selector.getWhere();
			debug(sql);
			List<T> list = new ArrayList<T>();
			Cursor cursor = database.rawQuery(sql, selector.getWhereArgs());
			try {
				while (cursor.moveToNext()) {
					list.add((T) info.read(cursor));
				}
			} finally {
				cursor.close();
			}
			return list;
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	private void saveOrUpdateOne(Object entity) throws DbException {
		Entity info = entity(entity.getClass());
		ContentValues values = info.values(entity);
		long id = info.id == null ? 0 : info.idValue(entity);
		debug("SAVE " + info.table + " " + values);
		if (id > 0) {
			values.put(quote(info.idColumn), id);
			database.insertWithOnConflict(quote(info.table), null, values, SQLiteDatabase.CONFLICT_REPLACE);
		} else {
			long rowId = database.insertOrThrow(quote(info.table), null, values);
			if (info.id != null) {
				info.setId(entity, rowId);
			}
		}
	}

	/** The mapping of type, its table created (or given its missing columns) on first use. */
	private synchronized Entity entity(Class<?> type) throws DbException {
		Entity info = entities.get(type);
		if (info == null) {
			info = new Entity(type);
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(info.table)).append(" (");
			String separator = "";
			if (info.id != null) {
				sql.append(quote(info.idColumn)).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
				separator = ", ";
			}
			for (Map.Entry<String, Field> column : info.columns.entrySet()) {
				sql.append(separator).append(quote(column.getKey())).append(' ')
						.append(sqlType(column.getValue().getType()));
				separator = ", ";
			}
			debug(sql.append(')').toString());
			database.execSQL(sql.toString());
			Set<String> existing = new HashSet<String>();
			Cursor cursor = database.rawQuery("PRAGMA table_info(" + quote(info.table) + ")", null);
			try {
				while (cursor.moveToNext()) {
					existing.add(cursor.getString(cursor.getColumnIndexOrThrow("name")));
				}
			} finally {
				cursor.close();
			}
			for (Map.Entry<String, Field> column : info.columns.entrySet()) {
				if (!existing.contains(column.getKey())) {
					String alter = "ALTER TABLE " + quote(info.table) + " ADD COLUMN " + quote(column.getKey()) + " "
							+ sqlType(column.getValue().getType());
					debug(alter);
					database.execSQL(alter);
				}
			}
			entities.put(type, info);
		}
		return info;
	}

	private void debug(String sql) {
		if (debug) {
			Log.d("DbUtils", sql);
		}
	}

	private static String quote(String name) {
		return '"' + name + '"';
	}

	/** The SQLite type of a field type, or null when such fields are not stored. */
	private static String sqlType(Class<?> type) {
		if (type == int.class || type == Integer.class || type == long.class || type == Long.class
				|| type == short.class || type == Short.class || type == byte.class || type == Byte.class
				|| type == boolean.class || type == Boolean.class || type == Date.class) {
			return "INTEGER";
		}
		if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
			return "REAL";
		}
		if (type == String.class) {
			return "TEXT";
		}
		if (type == byte[].class) {
			return "BLOB";
		}
		return null;
	}

	/** How one entity class maps to its table. */
	private final class Entity {
		final Class<?> type;
		final String table;
		final Field id;
		final String idColumn;
		final Map<String, Field> columns = new LinkedHashMap<String, Field>();
		final List<Field> finders = new ArrayList<Field>();

		Entity(Class<?> type) throws DbException {
			this.type = type;
			Table tableAnnotation = type.getAnnotation(Table.class);
			table = tableAnnotation != null ? tableAnnotation.name() : type.getSimpleName();
			Field idField = null;
			String idName = null;
			for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
				for (Field field : c.getDeclaredFields()) {
					int modifiers = field.getModifiers();
					if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
						continue;
					}
					field.setAccessible(true);
					if (field.isAnnotationPresent(Finder.class)) {
						finders.add(field);
						continue;
					}
					String sqlType = sqlType(field.getType());
					Column column = field.getAnnotation(Column.class);
					String name = column != null ? column.column() : field.getName();
					if (sqlType == null || columns.containsKey(name) || name.equals(idName)) {
						continue;
					}
					if (idField == null && ("id".equals(name) || "_id".equals(name)) && "INTEGER".equals(sqlType)
							&& field.getType() != boolean.class && field.getType() != Boolean.class
							&& field.getType() != Date.class) {
						idField = field;
						idName = name;
						continue;
					}
					columns.put(name, field);
				}
			}
			id = idField;
			idColumn = idName;
		}

		long idValue(Object entity) throws DbException {
			Object value = get(id, entity);
			return value == null ? 0 : ((Number) value).longValue();
		}

		void setId(Object entity, long rowId) throws DbException {
			Class<?> t = id.getType();
			set(id, entity, t == int.class || t == Integer.class ? (Object) (int) rowId
					: t == short.class || t == Short.class ? (Object) (short) rowId
							: t == byte.class || t == Byte.class ? (Object) (byte) rowId : (Object) rowId);
		}

		ContentValues values(Object entity) throws DbException {
			ContentValues values = new ContentValues();
			for (Map.Entry<String, Field> column : columns.entrySet()) {
				String key = quote(column.getKey());
				Object value = get(column.getValue(), entity);
				if (value == null) {
					values.putNull(key);
				} else if (value instanceof Boolean) {
					values.put(key, (Boolean) value ? 1 : 0);
				} else if (value instanceof Date) {
					values.put(key, ((Date) value).getTime());
				} else if (value instanceof byte[]) {
					values.put(key, (byte[]) value);
				} else if (value instanceof Double || value instanceof Float) {
					values.put(key, ((Number) value).doubleValue());
				} else if (value instanceof Number) {
					values.put(key, ((Number) value).longValue());
				} else {
					values.put(key, value.toString());
				}
			}
			return values;
		}

		Object read(Cursor cursor) throws DbException {
			Object entity;
			try {
				Constructor<?> constructor = type.getDeclaredConstructor();
				constructor.setAccessible(true);
				entity = constructor.newInstance();
			} catch (ReflectiveOperationException e) {
				throw new DbException(e);
			}
			if (id != null) {
				readColumn(cursor, idColumn, id, entity);
			}
			for (Map.Entry<String, Field> column : columns.entrySet()) {
				readColumn(cursor, column.getKey(), column.getValue(), entity);
			}
			for (Field field : finders) {
				Finder finder = field.getAnnotation(Finder.class);
				Class<?> target = (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
				int index = cursor.getColumnIndex(finder.valueColumn());
				Object value = index < 0 || cursor.isNull(index) ? null : cursor.getString(index);
				set(field, entity, new FinderLazyLoader<Object>(DbUtils.this, (Class<Object>) target,
						finder.targetColumn(), value));
			}
			return entity;
		}

		private void readColumn(Cursor cursor, String name, Field field, Object entity) throws DbException {
			int index = cursor.getColumnIndex(name);
			if (index < 0) {
				return;
			}
			Class<?> t = field.getType();
			if (cursor.isNull(index)) {
				if (!t.isPrimitive()) {
					set(field, entity, null);
				}
				return;
			}
			Object value;
			if (t == int.class || t == Integer.class) {
				value = cursor.getInt(index);
			} else if (t == long.class || t == Long.class) {
				value = cursor.getLong(index);
			} else if (t == short.class || t == Short.class) {
				value = cursor.getShort(index);
			} else if (t == byte.class || t == Byte.class) {
				value = (byte) cursor.getInt(index);
			} else if (t == boolean.class || t == Boolean.class) {
				value = cursor.getInt(index) != 0;
			} else if (t == float.class || t == Float.class) {
				value = cursor.getFloat(index);
			} else if (t == double.class || t == Double.class) {
				value = cursor.getDouble(index);
			} else if (t == Date.class) {
				value = new Date(cursor.getLong(index));
			} else if (t == byte[].class) {
				value = cursor.getBlob(index);
			} else {
				value = cursor.getString(index);
			}
			set(field, entity, value);
		}

		private Object get(Field field, Object entity) throws DbException {
			try {
				return field.get(entity);
			} catch (IllegalAccessException e) {
				throw new DbException(e);
			}
		}

		private void set(Field field, Object entity, Object value) throws DbException {
			try {
				field.set(entity, value);
			} catch (IllegalAccessException e) {
				throw new DbException(e);
			}
		}
	}
}
