/*
 * Groups a status string with two nested objects: a Front holding eighteen personal-detail
 * strings, and a Side holding four strings that pair an amount with a status for a front side and
 * for a back side. The outer bean only stores references to the two nested objects. Both are
 * non-static inner classes, so each must be created through an outer instance and keeps a hidden
 * link to it. All three types implement Serializable, and no logic ties the status to the contents
 * of Front or Side.
 */
package com.midanor.dtdataengine.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the shape of the class. Adding,
 * removing or retyping a field changes that value, and instances serialized before the change then
 * fail to load with InvalidClassException.
 */
public class OcrPersonBean implements Serializable {

    /**
     * Kept as a free-form string; nothing here checks it against a fixed set of values or against
     * the nested objects.
     */
    private String PERSON_ID_STATUS;
    /**
     * Null until set. The setter stores the given object itself, so one Front shared between two
     * beans changes in both.
     */
    private Front PERSON_ID_ENTITY;
    private Side PERSON_ID_SIDE_ENTITY;

    public String getPERSON_ID_STATUS() {
        return PERSON_ID_STATUS;
    }

    public void setPERSON_ID_STATUS(String PERSON_ID_STATUS) {
        this.PERSON_ID_STATUS = PERSON_ID_STATUS;
    }

    public Front getPERSON_ID_ENTITY() {
        return PERSON_ID_ENTITY;
    }

    public void setPERSON_ID_ENTITY(Front PERSON_ID_ENTITY) {
        this.PERSON_ID_ENTITY = PERSON_ID_ENTITY;
    }

    public Side getPERSON_ID_SIDE_ENTITY() {
        return PERSON_ID_SIDE_ENTITY;
    }

    public void setPERSON_ID_SIDE_ENTITY(Side PERSON_ID_SIDE_ENTITY) {
        this.PERSON_ID_SIDE_ENTITY = PERSON_ID_SIDE_ENTITY;
    }

    /**
     * Non-static inner class: creating one needs an existing bean, as in bean.new Side().
     * Serializing a Side also writes that enclosing bean and everything the bean references.
     */
    public class Side implements Serializable {
        /**
         * Amounts are stored as text, not numbers, so values such as "3" and "03" stay distinct,
         * and no arithmetic or range check happens here.
         */
        private String PERSON_ID_FRONT_SIDE_AMOUNT;
        private String PERSON_ID_FRONT_SIDE_STATUS;
        private String PERSON_ID_BACK_SIDE_AMOUNT;
        private String PERSON_ID_BACK_SIDE_STATUS;

        public String getPERSON_ID_FRONT_SIDE_AMOUNT() {
            return PERSON_ID_FRONT_SIDE_AMOUNT;
        }

        public void setPERSON_ID_FRONT_SIDE_AMOUNT(String PERSON_ID_FRONT_SIDE_AMOUNT) {
            this.PERSON_ID_FRONT_SIDE_AMOUNT = PERSON_ID_FRONT_SIDE_AMOUNT;
        }

        public String getPERSON_ID_FRONT_SIDE_STATUS() {
            return PERSON_ID_FRONT_SIDE_STATUS;
        }

        public void setPERSON_ID_FRONT_SIDE_STATUS(String PERSON_ID_FRONT_SIDE_STATUS) {
            this.PERSON_ID_FRONT_SIDE_STATUS = PERSON_ID_FRONT_SIDE_STATUS;
        }

        public String getPERSON_ID_BACK_SIDE_AMOUNT() {
            return PERSON_ID_BACK_SIDE_AMOUNT;
        }

        public void setPERSON_ID_BACK_SIDE_AMOUNT(String PERSON_ID_BACK_SIDE_AMOUNT) {
            this.PERSON_ID_BACK_SIDE_AMOUNT = PERSON_ID_BACK_SIDE_AMOUNT;
        }

        public String getPERSON_ID_BACK_SIDE_STATUS() {
            return PERSON_ID_BACK_SIDE_STATUS;
        }

        public void setPERSON_ID_BACK_SIDE_STATUS(String PERSON_ID_BACK_SIDE_STATUS) {
            this.PERSON_ID_BACK_SIDE_STATUS = PERSON_ID_BACK_SIDE_STATUS;
        }
    }


    /**
     * Also an inner class tied to an enclosing bean; every field is an unvalidated string that
     * defaults to null.
     */
    public class Front implements Serializable {

        private String PERSON_NAME;
        private String PERSON_SEX;
        private String PERSON_NATION;
        private String PERSON_ID;
        /**
         * The two birth fields are independent: nothing derives one from the other, so a caller
         * that needs both must fill each one itself.
         */
        private String PERSON_BIRTH;
        private String PERSON_CHINESE_BIRTH;
        private String PERSON_SIGN;
        private String PERSON_ANIMAL;
        /**
         * The birth location group here and the living location group below are parallel sets of
         * four strings, and nothing copies values between them.
         */
        private String PERSON_BIRTH_COUNTRY_ID;
        private String PERSON_BIRTH_PROVINCE;
        private String PERSON_BIRTH_CITY;
        private String PERSON_BIRTH_DISTRICT;
        private String PERSON_ADDRESS;
        private String PERSON_LIVING_COUNTRY_ID;
        private String PERSON_LIVING_PROVINCE;
        private String PERSON_LIVING_CITY;
        private String PERSON_LIVING_DISTRICT;
        /**
         * Stored as text and never parsed, so no time-zone format is enforced.
         */
        private String TIME_ZONE;

        public String getPERSON_NAME() {
            return PERSON_NAME;
        }

        public void setPERSON_NAME(String PERSON_NAME) {
            this.PERSON_NAME = PERSON_NAME;
        }

        public String getPERSON_SEX() {
            return PERSON_SEX;
        }

        public void setPERSON_SEX(String PERSON_SEX) {
            this.PERSON_SEX = PERSON_SEX;
        }

        public String getPERSON_NATION() {
            return PERSON_NATION;
        }

        public void setPERSON_NATION(String PERSON_NATION) {
            this.PERSON_NATION = PERSON_NATION;
        }

        public String getPERSON_ID() {
            return PERSON_ID;
        }

        public void setPERSON_ID(String PERSON_ID) {
            this.PERSON_ID = PERSON_ID;
        }

        public String getPERSON_BIRTH() {
            return PERSON_BIRTH;
        }

        public void setPERSON_BIRTH(String PERSON_BIRTH) {
            this.PERSON_BIRTH = PERSON_BIRTH;
        }

        public String getPERSON_CHINESE_BIRTH() {
            return PERSON_CHINESE_BIRTH;
        }

        public void setPERSON_CHINESE_BIRTH(String PERSON_CHINESE_BIRTH) {
            this.PERSON_CHINESE_BIRTH = PERSON_CHINESE_BIRTH;
        }

        public String getPERSON_SIGN() {
            return PERSON_SIGN;
        }

        public void setPERSON_SIGN(String PERSON_SIGN) {
            this.PERSON_SIGN = PERSON_SIGN;
        }

        public String getPERSON_ANIMAL() {
            return PERSON_ANIMAL;
        }

        public void setPERSON_ANIMAL(String PERSON_ANIMAL) {
            this.PERSON_ANIMAL = PERSON_ANIMAL;
        }

        public String getPERSON_BIRTH_COUNTRY_ID() {
            return PERSON_BIRTH_COUNTRY_ID;
        }

        public void setPERSON_BIRTH_COUNTRY_ID(String PERSON_BIRTH_COUNTRY_ID) {
            this.PERSON_BIRTH_COUNTRY_ID = PERSON_BIRTH_COUNTRY_ID;
        }

        public String getPERSON_BIRTH_PROVINCE() {
            return PERSON_BIRTH_PROVINCE;
        }

        public void setPERSON_BIRTH_PROVINCE(String PERSON_BIRTH_PROVINCE) {
            this.PERSON_BIRTH_PROVINCE = PERSON_BIRTH_PROVINCE;
        }

        public String getPERSON_BIRTH_CITY() {
            return PERSON_BIRTH_CITY;
        }

        public void setPERSON_BIRTH_CITY(String PERSON_BIRTH_CITY) {
            this.PERSON_BIRTH_CITY = PERSON_BIRTH_CITY;
        }

        public String getPERSON_BIRTH_DISTRICT() {
            return PERSON_BIRTH_DISTRICT;
        }

        public void setPERSON_BIRTH_DISTRICT(String PERSON_BIRTH_DISTRICT) {
            this.PERSON_BIRTH_DISTRICT = PERSON_BIRTH_DISTRICT;
        }

        public String getPERSON_ADDRESS() {
            return PERSON_ADDRESS;
        }

        public void setPERSON_ADDRESS(String PERSON_ADDRESS) {
            this.PERSON_ADDRESS = PERSON_ADDRESS;
        }

        public String getPERSON_LIVING_COUNTRY_ID() {
            return PERSON_LIVING_COUNTRY_ID;
        }

        public void setPERSON_LIVING_COUNTRY_ID(String PERSON_LIVING_COUNTRY_ID) {
            this.PERSON_LIVING_COUNTRY_ID = PERSON_LIVING_COUNTRY_ID;
        }

        public String getPERSON_LIVING_PROVINCE() {
            return PERSON_LIVING_PROVINCE;
        }

        public void setPERSON_LIVING_PROVINCE(String PERSON_LIVING_PROVINCE) {
            this.PERSON_LIVING_PROVINCE = PERSON_LIVING_PROVINCE;
        }

        public String getPERSON_LIVING_CITY() {
            return PERSON_LIVING_CITY;
        }

        public void setPERSON_LIVING_CITY(String PERSON_LIVING_CITY) {
            this.PERSON_LIVING_CITY = PERSON_LIVING_CITY;
        }

        public String getPERSON_LIVING_DISTRICT() {
            return PERSON_LIVING_DISTRICT;
        }

        public void setPERSON_LIVING_DISTRICT(String PERSON_LIVING_DISTRICT) {
            this.PERSON_LIVING_DISTRICT = PERSON_LIVING_DISTRICT;
        }

        public String getTIME_ZONE() {
            return TIME_ZONE;
        }

        public void setTIME_ZONE(String TIME_ZONE) {
            this.TIME_ZONE = TIME_ZONE;
        }
    }
}
