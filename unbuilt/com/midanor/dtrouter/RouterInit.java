/*
 * Calls each module's router mapping once, in a fixed order, so that their routes get registered.
 */
package com.midanor.dtrouter;

public final class RouterInit {

    public static final void init(){
        RouterMapping_App.map();
        RouterMapping_User.map();
        RouterMapping_Hybrid.map();
        RouterMapping_Feedback.map();
        RouterMapping_Subscribe.map();
        RouterMapping_Live.map();
    }
}
