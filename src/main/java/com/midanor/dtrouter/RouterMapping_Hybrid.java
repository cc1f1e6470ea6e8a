/*
 * Registers the bridge activity with Routers under the key "BridgeActivity", with an ExtraTypes
 * holding a null transfer map.
 */
package com.midanor.dtrouter;

import java.util.Map;

public final class RouterMapping_Hybrid {

    public static final void map(){
        Map<String, String> transfer = null;
        ExtraTypes extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Routers.map("BridgeActivity",com.midanor.dthybrid.BridgeActivity.class, null, extraTypes);
    }
}
