/*
 * Holds a reply whose data is the root of a tree: each node has a code, a display text and its own
 * list of child nodes of the same type. A caller walks it level by level, stopping where children
 * is null.
 */
package com.midanor.dtdataengine.bean;

import java.util.List;

/**
 * Reply of city/listChildren: the region tree below a parent code.
 */
public class CityLocationInfo {

    private boolean success;
    private String errorDetail;
    /**
     * Null when the reply has no object; check it before reading the provinces.
     */
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Provinces.
         */
        private List<ChildrenBean> children;

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public static class ChildrenBean {

            private String code;
            private String text;
            /**
             * Next level down; null at the bottom of the tree.
             */
            private List<ChildrenBean> children;

            public String getCode() {
                return code;
            }

            public String getText() {
                return text;
            }

            public List<ChildrenBean> getChildren() {
                return children;
            }
        }
    }
}
