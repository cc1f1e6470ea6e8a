/*
 * Maps a query parameter's name to the extra name it is stored under; Routers.open calls transfer
 * once per parameter.
 */
package com.midanor.dtrouter;

import java.util.Map;

/**
 * How the query parameters of a route become intent extras. The transfer map renames a parameter
 * (key) to the extra name (value); a parameter it doesn't name keeps its own name. The values
 * travel as String extras.
 */
public class ExtraTypes {

    private Map<String, String> transfer;

    public void setTransfer(Map<String, String> transfer) {
        this.transfer = transfer;
    }

    /**
     * The extra name for the query parameter {@code name}.
     */
    public String transfer(String name) {
        if (transfer == null) {
            return name;
        }
        String extraName = transfer.get(name);
        // E.g. with {"id": "appId"}, id becomes appId while title stays title.
        return extraName == null ? name : extraName;
    }
}
