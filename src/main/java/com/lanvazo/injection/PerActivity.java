/*
 * Runtime-retained injection scope; ActivityComponent caches bindings marked with it once per
 * component instance.
 */
package com.lanvazo.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PerActivity {
}
