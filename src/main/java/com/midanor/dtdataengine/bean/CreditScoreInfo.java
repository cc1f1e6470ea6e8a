package com.midanor.dtdataengine.bean;

/**
 * Reply of the credit score calls. The body is handed on as is and none of its fields is read.
 */
public class CreditScoreInfo {
}
