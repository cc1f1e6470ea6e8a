/*
 * Empty class whose @Modules annotation lists six module names, including the "App" name used on
 * AppModule.
 */
package com.midanor.wjgovernment.app;

import com.midanor.annotation.Modules;

@Modules({"App", "User", "Hybrid", "Feedback", "Subscribe", "Live"})
public class Router {
}
