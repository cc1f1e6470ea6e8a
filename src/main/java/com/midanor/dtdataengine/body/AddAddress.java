/*
 * Collects one postal address through setters and is sent as the request body. Leaving id null
 * makes the request an add, and setting it makes it an update. Every value, isDefault included, is
 * a String. Only the province, city and district names and codes have getters, so callers can read
 * back the chosen region before sending.
 */
package com.midanor.dtdataengine.body;

/**
 * Address to add or, with id set, to update.
 */
public class AddAddress {
    private String token;
    /**
     * id stays null until setId is called.
     */
    private String id;
    private String receiverName;
    private String mobile;
    private String zipCode;
    /**
     * Each region level is stored twice, as a display name and a code, and the pair is set
     * separately. Set both from the same choice so that they stay consistent.
     */
    private String province;
    private String provinceCode;
    private String city;
    private String cityCode;
    private String district;
    private String districtCode;
    private String street;
    private String details;
    /**
     * isDefault is text, not a boolean, so the caller must pass the exact string the server
     * expects.
     */
    private String isDefault;

    /**
     * Every field starts null and is filled through the setters.
     */
    public AddAddress() {
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }
}
