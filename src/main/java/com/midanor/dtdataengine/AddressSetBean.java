/*
 * Builds an outgoing body: a caller sets only the fields that fit the chosen type and leaves the
 * rest null. It has no getters, so the values are read back by the JSON writer, not by code.
 */
package com.midanor.dtdataengine;

/**
 * Request body of /app_api/userinfo/addUserInfo. Fields that are never set are left null and Gson
 * leaves them out of the JSON.
 */
public class AddressSetBean {

    /**
     * "0" contact address, "1" education, "2" work unit.
     */
    private String type;
    /**
     * Each setter stores the string as given, with no check that it fits the type, and a second
     * call keeps only the last value.
     */
    private String districtId;
    private String contacts;
    private String phone;
    private String detailedAddress;
    private String workOrganization;
    private String education;
    private String school;

    public void setType(String type) {
        this.type = type;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setDetailedAddress(String detailedAddress) {
        this.detailedAddress = detailedAddress;
    }

    public void setWorkOrganization(String workOrganization) {
        this.workOrganization = workOrganization;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public void setSchool(String school) {
        this.school = school;
    }
}
