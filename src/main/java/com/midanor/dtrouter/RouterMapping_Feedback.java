/*
 * Registers the two feedback activities with Routers under string keys. Each activity gets its own
 * ExtraTypes whose transfer map is null.
 */
package com.midanor.dtrouter;

import java.util.Map;

public final class RouterMapping_Feedback {

    public static final void map(){
        Map<String, String> transfer = null;
        ExtraTypes extraTypes = new ExtraTypes();
        extraTypes.setTransfer(transfer);
        Routers.map("AddFeedbackActivity",com.midanor.dtfeedback.activity.AddFeedbackActivity.class, null, extraTypes);

        // transfer is reset to null before each entry, so every registration here carries a null
        // transfer map in a fresh ExtraTypes.
        transfer = null;
        ExtraTypes extraTypes1 = new ExtraTypes();
        extraTypes1.setTransfer(transfer);
        Routers.map("FeedbackListActivity",com.midanor.dtfeedback.activity.FeedbackListActivity.class, null, extraTypes1);
    }
}
