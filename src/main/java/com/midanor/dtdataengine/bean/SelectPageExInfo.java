package com.midanor.dtdataengine.bean;

/**
 * Reply of /app_api/selectPageExhibition. The body is handed on as is and none of its fields is
 * read.
 */
public class SelectPageExInfo {
}
