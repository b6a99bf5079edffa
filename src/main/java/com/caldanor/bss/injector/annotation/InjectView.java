/*
 * Runtime-retained field annotation carrying an int id, -1 by default, plus a key and four String
 * attributes named for click, long-click, focus-change and touch.
 */
package com.caldanor.bss.injector.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface InjectView {
	int id() default -1;
	String key() default "";
	String click() default "";
	String longClick() default "";
	String focuschange() default "";
	String Touch() default "";
}
