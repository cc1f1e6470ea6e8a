/*
 * Registers the subscription screen with Routers under the name "SubscribeServiceActivity"; it
 * must run before a url with that name is opened, or open finds no route.
 */
package com.midanor.dtrouter;

import java.util.Map;

public final class RouterMapping_Subscribe {

    /**
     * Single route to SubscribeServiceActivity with a null transfer map; its "type" and "name"
     * query parameters arrive as extras of the same names.
     */
    public static final void map(){
        Map<String, String> transfer = null;
        ExtraTypes extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Routers.map("SubscribeServiceActivity",com.midanor.dtsubscribe.activity.SubscribeServiceActivity.class, null, extraTypes);
    }
}
