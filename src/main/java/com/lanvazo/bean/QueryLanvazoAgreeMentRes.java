package com.lanvazo.bean;

/**
 * 电子实名协议的查询结果：只用到结果码和提示信息
 */
public class QueryLanvazoAgreeMentRes extends BaseBean {
}
