/*
 * Registers seven user-module activities with Routers, each under a string key. Every entry gets
 * its own ExtraTypes instance whose transfer map is null, instead of sharing one instance.
 */
package com.midanor.dtrouter;

import java.util.Map;

public final class RouterMapping_User {

    public static final void map(){
        // transfer is null here and is set back to null before each later entry, so no route in
        // this file declares a transfer map.
        Map<String, String> transfer = null;
        ExtraTypes extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        // The key "AuthIdentityActivity" differs from the class it opens. A route using this key
        // starts AuthWayActivity.
        Routers.map("AuthIdentityActivity",com.midanor.user.activity.AuthWayActivity.class, null, extraTypes);

        transfer = null;
        ExtraTypes extraTypes1 = new ExtraTypes();
        extraTypes1.setTransfer(transfer);
        // The key matches the class name, as it does for every entry below.
        Routers.map("GongJiJinDetailActivity",com.midanor.user.activity.GongJiJinDetailActivity.class, null, extraTypes1);

        transfer = null;
        ExtraTypes extraTypes2 = new ExtraTypes();
        extraTypes2.setTransfer(transfer);
        Routers.map("LoginActivity",com.midanor.user.activity.LoginActivity.class, null, extraTypes2);

        transfer = null;
        ExtraTypes extraTypes3 = new ExtraTypes();
        extraTypes3.setTransfer(transfer);
        Routers.map("MsgActivity",com.midanor.user.activity.MsgActivity.class, null, extraTypes3);

        transfer = null;
        ExtraTypes extraTypes4 = new ExtraTypes();
        extraTypes4.setTransfer(transfer);
        Routers.map("MsgDetailActivity",com.midanor.user.activity.MsgDetailActivity.class, null, extraTypes4);

        transfer = null;
        ExtraTypes extraTypes5 = new ExtraTypes();
        extraTypes5.setTransfer(transfer);
        Routers.map("UserActivity",com.midanor.user.activity.UserActivity.class, null, extraTypes5);

        transfer = null;
        ExtraTypes extraTypes6 = new ExtraTypes();
        extraTypes6.setTransfer(transfer);
        Routers.map("VerifyActivity",com.midanor.user.activity.VerifyActivity.class, null, extraTypes6);
    }
}
