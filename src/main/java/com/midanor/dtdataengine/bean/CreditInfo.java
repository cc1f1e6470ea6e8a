package com.midanor.dtdataengine.bean;

/**
 * Reply of the credit authorization calls. The body is handed on as is and none of its fields is
 * read.
 */
public class CreditInfo {
}
