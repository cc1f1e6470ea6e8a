package com.midanor.dtdataengine.bean;

/**
 * Reply of the dishonest-record list call. The body is handed on as is and none of its fields is
 * read.
 */
public class LoseCreditRecordInfo {
}
