/*
 * Maps the JSON strings "always", "auto" and "none" to modes; other strings give null, and a null
 * argument throws NullPointerException.
 */
package com.midanor.dthybridlib.internal.bean;

public enum TransparentHeaderMode {
    ALWAYS, AUTO, NONE;

    public static TransparentHeaderMode get(String jsonValue) {
        switch (jsonValue) {
            case "always":
                return ALWAYS;
            case "auto":
                return AUTO;
            case "none":
                return NONE;
        }
        return null;
    }
}
