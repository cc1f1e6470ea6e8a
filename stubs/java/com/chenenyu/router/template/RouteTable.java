// Stand-in for chenenyu Router 1.x (com.chenenyu.router.template.RouteTable), not served by Maven Central.
package com.chenenyu.router.template;

import java.util.Map;

/** A module's routes: puts path -> activity class pairs into the map. */
public interface RouteTable {
    void handle(Map<String, Class<?>> routes);
}
