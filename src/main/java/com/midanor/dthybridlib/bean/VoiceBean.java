/*
 * Read-only holder shaped like the recognizer's nested JSON, so a JSON parser can fill its private
 * fields by key name; the text is reached through ws, then each word's cw list, then w.
 */
package com.midanor.dthybridlib.bean;

import java.util.List;

/**
 * One result of the speech recognizer in its JSON form: ws holds the words, each with its
 * candidates cw, whose w is the text.
 */
public class VoiceBean {

    private List<WsBean> ws;

    public List<WsBean> getWs() {
        return ws;
    }

    public static class WsBean {

        private List<CwBean> cw;

        public List<CwBean> getCw() {
            return cw;
        }

        public static class CwBean {

            private String w;

            public String getW() {
                return w;
            }
        }
    }
}
