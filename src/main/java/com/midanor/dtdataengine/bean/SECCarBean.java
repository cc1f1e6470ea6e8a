package com.midanor.dtdataengine.bean;

/**
 * Payload of /openApi/user/getDetailedlUserCars. The reply is handed on as is and none of its
 * fields is read.
 */
public class SECCarBean {
}
