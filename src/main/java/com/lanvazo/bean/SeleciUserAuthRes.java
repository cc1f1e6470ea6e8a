/*
 * Response bean with a list of auth-type entries, each pairing an isAuth status with an authType
 * value.
 */
package com.lanvazo.bean;

import java.util.List;

public class SeleciUserAuthRes extends BaseBean {

    private List<AuthTypeListBean> authTypeList;

    public List<AuthTypeListBean> getAuthTypeList() {
        return authTypeList;
    }

    public void setAuthTypeList(List<AuthTypeListBean> authTypeList) {
        this.authTypeList = authTypeList;
    }

    /**
     * Static nested class, so entries can be built without an outer instance. isAuth is a String,
     * so the codes listed below must be compared as text, for example "2" and not the number 2.
     */
    public static class AuthTypeListBean {
        /**
         * isAuth : 0
         * authType : 2
         */

        /**
         * 0：未实名认证
         * 1：人工实名认证
         * 2：公安实名认证
         * 3：门口机人证刷脸实名认证
         * 99：其他方式实名认证
         */
        private String isAuth;
        /**
         * Also held as text. The sample above shows authType 2 alongside isAuth 0.
         */
        private String authType;

        public String getIsAuth() {
            return isAuth;
        }

        public void setIsAuth(String isAuth) {
            this.isAuth = isAuth;
        }

        public String getAuthType() {
            return authType;
        }

        public void setAuthType(String authType) {
            this.authType = authType;
        }
    }
}
