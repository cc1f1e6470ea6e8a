/*
 * Mirrors the JSON nesting in three levels, VoiceInfo to WsBean to CwBean, and exposes only
 * getters, so reading the text means walking ws, then each cw list, then w.
 */
package com.midanor.dtsearch.bean;

import java.util.List;

/**
 * One JSON piece of a dictation result: ws holds the words, each with its candidates (cw); the
 * first candidate's w is the recognised text.
 */
public class VoiceInfo {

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
            private String w;   // 词

            public String getW() {
                return w;
            }
        }
    }
}
