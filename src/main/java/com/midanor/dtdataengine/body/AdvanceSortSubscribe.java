/*
 * Carries a single service id string for a request, and the no-argument constructor leaves it
 * null.
 */
package com.midanor.dtdataengine.body;

public class AdvanceSortSubscribe {
    private String serviceIdStr;

    public AdvanceSortSubscribe(){

    }
    public AdvanceSortSubscribe(String serviceIdStr){
        this.serviceIdStr=serviceIdStr;
    }

}
