/*
 * Wraps one string, stored privately exactly as given to the constructor.
 */
package com.midanor.dtdataengine;

public class Id {
    private String id;

    public Id(String typeId) {
        this.id = typeId;
    }
}
