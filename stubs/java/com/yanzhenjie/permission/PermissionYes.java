// Stand-in for AndPermission 1.0.x (com.yanzhenjie.permission.PermissionYes); Maven Central serves only 1.0.7+,
// which lacks the static onRequestPermissionsResult the code calls. Marks the method called with the granted
// permissions for a request code.
package com.yanzhenjie.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PermissionYes {
    int value();
}
