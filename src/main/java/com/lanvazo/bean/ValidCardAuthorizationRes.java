/*
 * Response bean listing authorization entries per card. Each entry has a card number, an auth
 * result, an auth type, a link URL, a system label, a need_header indicator and a photo indicator.
 */
package com.lanvazo.bean;

import java.util.List;

public class ValidCardAuthorizationRes extends BaseBean{


    /**
     * The list keeps the field spelling cardAuthrationInfors. The accessors depend on that exact
     * name.
     */
    private List<CardAuthrationInforsBean> cardAuthrationInfors;

    public List<CardAuthrationInforsBean> getCardAuthrationInfors() {
        return cardAuthrationInfors;
    }

    public void setCardAuthrationInfors(List<CardAuthrationInforsBean> cardAuthrationInfors) {
        this.cardAuthrationInfors = cardAuthrationInfors;
    }

    /**
     * Static nested class. Every value except isHavePhoto is a String, so numeric-looking codes
     * such as isAuth 1 in the sample above must be compared as text.
     */
    public static class CardAuthrationInforsBean {
        /**
         * leisureCardNo : null
         * link_url :
         * sys_label : E磁通_netnanning
         * need_header : 1
         * isAuth : 1
         * authType : 1
         */

        // 市民卡编号
       private String leisureCardNo;
        // 认证结果
       private String isAuth;
        // 授权类型
       private String authType;
       /**
        * The sample above shows link_url empty, so an entry may carry no usable link.
        */
       private String link_url;
       private String sys_label;
       /**
        * need_header is held as text ("1" in the sample), while the photo indicator below is an
        * int.
        */
       private String need_header;
       /**
        * isHavePhoto does not appear in the sample above. When absent it reads 0.
        */
       private int isHavePhoto;

       public int getIsHavePhoto() {
           return isHavePhoto;
       }

       public void setIsHavePhoto(int isHavePhoto) {
           this.isHavePhoto = isHavePhoto;
       }

        /**
         * The sample shows leisureCardNo as null, so callers must handle a null card number.
         */
        public String getLeisureCardNo() {
            return leisureCardNo;
        }

        public void setLeisureCardNo(String leisureCardNo) {
            this.leisureCardNo = leisureCardNo;
        }

        public String getLink_url() {
            return link_url;
        }

        public void setLink_url(String link_url) {
            this.link_url = link_url;
        }

        public String getSys_label() {
            return sys_label;
        }

        public void setSys_label(String sys_label) {
            this.sys_label = sys_label;
        }

        public String getNeed_header() {
            return need_header;
        }

        public void setNeed_header(String need_header) {
            this.need_header = need_header;
        }

        public String getAuthType() {
            return authType;
        }

        public void setAuthType(String authType) {
            this.authType = authType;
        }

        public String getIsAuth() {
            return isAuth;
        }

        public void setIsAuth(String isAuth) {
            this.isAuth = isAuth;
        }

    }
}
