/*
 * Runtime-retained annotation for fields, parameters or methods, carrying one int id that is -1
 * when none is given.
 */
package com.caldanor.bss.injector.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD,ElementType.PARAMETER,ElementType.METHOD})
public @interface InjectResource {
	int id() default -1;
}
