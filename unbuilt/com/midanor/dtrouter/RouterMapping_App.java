/*
 * Registers four app-module activities with Routers, each under a key equal to its class name.
 * Each entry gets a fresh ExtraTypes whose transfer map is null.
 */
package com.midanor.dtrouter;

import java.util.Map;

public final class RouterMapping_App {

    public static final void map(){
        // transfer starts as null and is reset to null before every later entry, so no route here
        // declares a transfer map.
        Map<String, String> transfer = null;
        ExtraTypes extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Routers.map("MainActivity",com.midanor.wjgovernment.activity.MainActivity.class, null, extraTypes);

        transfer = null;
        ExtraTypes extraTypes1 = new ExtraTypes();
        extraTypes1.setTransfer(transfer);
        Routers.map("ServiceActivity",com.midanor.wjgovernment.activity.ServiceActivity.class, null, extraTypes1);

        transfer = null;
        ExtraTypes extraTypes2 = new ExtraTypes();
        extraTypes2.setTransfer(transfer);
        Routers.map("SettingActivity",com.midanor.wjgovernment.activity.SettingActivity.class, null, extraTypes2);

        transfer = null;
        ExtraTypes extraTypes3 = new ExtraTypes();
        extraTypes3.setTransfer(transfer);
        // This activity comes from the x5 package, unlike the other three, but it is registered
        // the same way.
        Routers.map("FullScreenActivity",com.midanor.wjgovernment.x5.activity.FullScreenActivity.class, null, extraTypes3);
    }
}
