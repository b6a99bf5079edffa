/*
 * Stand-in for xUtils 2's @Table (com.lidroid.xutils, not served by Maven Central): names the SQLite table of an
 * entity class stored with DbUtils; without it the table is named after the class's simple name.
 */
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {
	String name();
}
