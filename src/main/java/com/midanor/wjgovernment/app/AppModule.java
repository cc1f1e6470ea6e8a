/*
 * Empty class carrying a @Module annotation named "App"; it has no members.
 */
package com.midanor.wjgovernment.app;

import com.midanor.annotation.Module;

@Module("App")
public class AppModule {
}
