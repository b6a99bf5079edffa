/*
 * Stand-in for xUtils 2's @Column (com.lidroid.xutils, not served by Maven Central): names the column of an
 * entity field stored with DbUtils; without it the column is named after the field.
 */
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
	String column();
}
