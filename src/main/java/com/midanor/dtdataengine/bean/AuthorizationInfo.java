/*
 * Read-only model of a response: an envelope of errorDetail, resultCode and success around a
 * DataBean payload, which holds string arrays and a nested ServiceInfoDTO. Field names match the
 * keys of the JSON samples in the comments. With only getters and no constructor, the fields can
 * be filled only by reflection, and any field left unfilled keeps its Java default of null, 0 or
 * false.
 */
package com.midanor.dtdataengine.bean;

public class AuthorizationInfo {
    /**
     * errorDetail :
     * resultCode : 0
     * success : true
     * data : {"code":1,"msg":"","status":1,"authorizations":"个人基本信息；送审信息；公安信息；","less":["BC5C020","BC01003"],"serviceInfoDTO":{"authorizations":"个人基本信息；送审信息；公安信息；","img":"front/video_b3840d6cbafc764378fa486e37d90dec.png","appID":"1234567890","name":"学历查询"},"item":["BC01001","BC01002","BC01004","BC01005","BC01006","BC01007","BC01008","BC01009","BC01010","BC01011","BC01012","BC01013","BC01014","BC01015","BC01016","BC01017","BC01018","BC01019","BC01020","BC01021","BC01022","BC01023","BC01024","BC5C001","BC5C002","BC5C003","BC5C004","BC5C005","BC5C006","BC5C007","BC5C008","BC5C009","BC5C0010","BC5C0011","BC5C0012","BC5C0013","BC5C0014","BC5C0015","BC5C0016","BC5C0017","BC5C0018","BC5C0019","BC5C0021","BC5C0025","BC5C020","BC5C0029","BC5C0031"]}
     */

    private String errorDetail;
    /**
     * An int that defaults to 0, just as success defaults to false, so a response that omits these
     * keys cannot be told apart from one that sends an explicit 0 or false.
     */
    private int resultCode;
    private DataBean data;
    private boolean success;

    public String getErrorDetail() {
        return errorDetail;
    }

    public int getResultCode() {
        return resultCode;
    }

    public DataBean getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * Payload bean; getData returns null when no data object was filled, so callers must check it
     * before reading.
     */
    public static class DataBean {
        /**
         * code : 1
         * msg :
         * status : 1
         * authorizations : 个人基本信息；送审信息；公安信息；
         * less : ["BC5C020","BC01003"]
         * serviceInfoDTO : {"authorizations":"个人基本信息；送审信息；公安信息；","img":"front/video_b3840d6cbafc764378fa486e37d90dec.png","appID":"1234567890","name":"学历查询"}
         * item : ["BC01001","BC01002","BC01004","BC01005","BC01006","BC01007","BC01008","BC01009","BC01010","BC01011","BC01012","BC01013","BC01014","BC01015","BC01016","BC01017","BC01018","BC01019","BC01020","BC01021","BC01022","BC01023","BC01024","BC5C001","BC5C002","BC5C003","BC5C004","BC5C005","BC5C006","BC5C007","BC5C008","BC5C009","BC5C0010","BC5C0011","BC5C0012","BC5C0013","BC5C0014","BC5C0015","BC5C0016","BC5C0017","BC5C0018","BC5C0019","BC5C0021","BC5C0025","BC5C020","BC5C0029","BC5C0031"]
         */

        private int code;
        /**
         * msg can be an empty string, as in the sample, so test isEmpty as well as null.
         */
        private String msg;
        private int status;
        private String authorizations;
        private ServiceInfoDTO serviceInfoDTO;
        /**
         * getLess and getItem return these arrays themselves, not copies, so writing into a
         * returned array changes this bean. Either array is null when its key was absent.
         */
        private String[] less;
        private String[] item;

        public String getAuthorizations() {
            return authorizations;
        }

        public int getCode() {
            return code;
        }

        public String[] getItem() {
            return item;
        }

        public String[] getLess() {
            return less;
        }

        public String getMsg() {
            return msg;
        }

        public ServiceInfoDTO getServiceInfoDTO() {
            return serviceInfoDTO;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Nested under DataBean. Its authorizations field is separate from
         * DataBean.authorizations, and each is filled from its own level of the JSON.
         */
        public static class ServiceInfoDTO {
            /**
             * authorizations : 个人基本信息；送审信息；公安信息；
             * img : front/video_b3840d6cbafc764378fa486e37d90dec.png
             * appID : 1234567890
             * name : 学历查询
             */

            private String authorizations;
            private String img;
            private String appID;
            private String name;

            public String getAppID() {
                return appID;
            }

            public String getAuthorizations() {
                return authorizations;
            }

            public String getImg() {
                return img;
            }

            public String getName() {
                return name;
            }
        }
    }
}
