/*
 * Build-time annotation listing module names in run order; with CLASS retention it cannot be read
 * by reflection at runtime.
 */
package com.midanor.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Lists the modules whose RouterMapping_* classes RouterInit.init runs, in this order.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface Modules {
    String[] value();
}
