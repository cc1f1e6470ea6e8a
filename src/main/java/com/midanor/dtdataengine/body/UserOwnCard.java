/*
 * Holds a city code set after construction; the version stays fixed at 1 because it has no setter.
 */
package com.midanor.dtdataengine.body;

public class UserOwnCard {
    private String cityCode;
    private int version=1;
    public UserOwnCard(){}

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
