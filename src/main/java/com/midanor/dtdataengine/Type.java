/*
 * Wraps one type-name string, stored privately exactly as given to the constructor.
 */
package com.midanor.dtdataengine;

public class Type {
    private String type;

    public Type(String typeName) {
        this.type = typeName;
    }
}
