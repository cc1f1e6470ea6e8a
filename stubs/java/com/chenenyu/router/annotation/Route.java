// Stand-in for chenenyu Router 1.x (com.chenenyu.router.annotation.Route), not served by Maven Central.
// Names the paths of an activity; the route tables (com.chenenyu.router.apt.*RouteTable) list the same pairs.
package com.chenenyu.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Route {
    String[] value();
}
