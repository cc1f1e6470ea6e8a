/*
 * Runtime-retained injection qualifier separating one binding from others of the same type.
 */
package com.lanvazo.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityContext {
}
