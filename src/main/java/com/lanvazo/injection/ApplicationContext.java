/*
 * Runtime-retained qualifier; ApplicationComponent uses it to tag its exposed Context binding.
 */
package com.lanvazo.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ApplicationContext {
}
