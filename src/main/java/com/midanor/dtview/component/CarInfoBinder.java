/*
 * Binds CardInfoBean rows into the shared dtview_car_info layout through CarInfoViewHolder. The
 * nested bean holds the record's string fields plus an int idType. Most of its string getters pass
 * the value through deal, so empty fields show a fixed placeholder text rather than blank.
 */
package com.midanor.dtview.component;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.midanor.dtview.R;
import com.midanor.dtview.holder.CarInfoViewHolder;

import me.drakeet.multitype.ItemViewBinder;

public class CarInfoBinder extends ItemViewBinder<CarInfoBinder.CardInfoBean, CarInfoViewHolder> {

    @NonNull
    @Override
    protected CarInfoViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Rows are created detached from the parent; the RecyclerView attaches them.
        View root = inflater.inflate(R.layout.dtview_car_info, parent, false);
        return new CarInfoViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull CarInfoViewHolder holder, @NonNull CardInfoBean data) {
        holder.setData(data);
    }

    /**
     * A plain holder with setters and getters. The setters store values as given, and the getters
     * apply the empty-value placeholder.
     */
    public static final class CardInfoBean {

        private String CLSBDM;
        private String CLLX;
        private String FDJH;
        private String CPHM;
        private String JYYXQZ;
        private String SFZH;
        private String DJDH;
        private String YYXZ;
        private String XM;
        private String idCode;
        private int idType;
        private String name;
        private String carNumber;

        public String getCLSBDM() {
            return deal(CLSBDM);
        }

        public void setCLSBDM(String CLSBDM) {
            this.CLSBDM = CLSBDM;
        }

        public String getCLLX() {
            return deal(CLLX);
        }

        public void setCLLX(String CLLX) {
            this.CLLX = CLLX;
        }

        public String getFDJH() {
            return deal(FDJH);
        }

        public void setFDJH(String FDJH) {
            this.FDJH = FDJH;
        }

        public String getCPHM() {
            return deal(CPHM);
        }

        public void setCPHM(String CPHM) {
            this.CPHM = CPHM;
        }

        public String getJYYXQZ() {
            return deal(JYYXQZ);
        }

        public void setJYYXQZ(String JYYXQZ) {
            this.JYYXQZ = JYYXQZ;
        }

        public String getSFZH() {
            return deal(SFZH);
        }

        public void setSFZH(String SFZH) {
            this.SFZH = SFZH;
        }

        public String getDJDH() {
            return deal(DJDH);
        }

        public void setDJDH(String DJDH) {
            this.DJDH = DJDH;
        }

        /**
         * Unlike the other string getters, this one does not call deal, so it can return null or
         * an empty string.
         */
        public String getYYXZ() {
            return YYXZ;
        }

        public void setYYXZ(String YYXZ) {
            this.YYXZ = YYXZ;
        }

        public String getXM() {
            return deal(XM);
        }

        public void setXM(String XM) {
            this.XM = XM;
        }

        public String getIdCode() {
            return deal(idCode);
        }

        public void setIdCode(String idCode) {
            this.idCode = idCode;
        }

        /**
         * Defaults to 0 when never set.
         */
        public int getIdType() {
            return idType;
        }

        public void setIdType(int idType) {
            this.idType = idType;
        }

        public String getName() {
            return deal(name);
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCarNumber() {
            return deal(carNumber);
        }

        public void setCarNumber(String carNumber) {
            this.carNumber = carNumber;
        }

        /**
         * Replaces null or an empty string with the placeholder text and returns anything else
         * unchanged. For example, setXM(null) makes getXM return the placeholder, while a string
         * of spaces is returned as it is, because TextUtils.isEmpty only tests for null or length
         * 0.
         */
        String deal(String content) {
            if (TextUtils.isEmpty(content)) {
                return "暂无数据";
            } else {
                return content;
            }
        }
    }
}
