/*
 * Build-time annotation naming one module's route table class; CLASS retention keeps it out of
 * runtime reflection.
 */
package com.midanor.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the module whose routes go into RouterMapping_&lt;value&gt;.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface Module {
    String value();
}
