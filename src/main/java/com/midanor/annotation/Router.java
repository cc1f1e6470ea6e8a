/*
 * Build-time marker on Activity classes giving their route path; with CLASS retention only build
 * tools can see it, not runtime reflection.
 */
package com.midanor.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an Activity as reachable through {@code router://<value>}. The module's
 * RouterMapping_* class registers it with Routers.map.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface Router {
    String value();
}
