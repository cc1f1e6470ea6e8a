/*
 * This router mapping registers no routes: map does nothing.
 */
package com.midanor.dtrouter;

public final class RouterMapping_Live {

    public static final void map(){
    }
}
