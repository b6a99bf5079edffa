/*
 * Stand-in for xUtils 2's DbException (com.lidroid.xutils, not served by Maven Central): thrown by DbUtils and
 * FinderLazyLoader when an SQLite operation fails.
 */
package com.lidroid.xutils.exception;

public class DbException extends Exception {

	public DbException(String detailMessage) {
		super(detailMessage);
	}

	public DbException(Throwable throwable) {
		super(throwable);
	}
}
