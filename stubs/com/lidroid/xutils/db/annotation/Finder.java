/*
 * Stand-in for xUtils 2's @Finder (com.lidroid.xutils, not served by Maven Central): marks a
 * FinderLazyLoader<T> field of an entity. When DbUtils loads the entity it fills the field with a loader of the
 * T rows whose targetColumn equals this entity's valueColumn.
 */
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Finder {
	String valueColumn();

	String targetColumn();
}
