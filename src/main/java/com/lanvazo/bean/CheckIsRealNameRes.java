package com.lanvazo.bean;

/**
 * 实名认证信息的查询结果：只用到结果码和提示信息
 */
public class CheckIsRealNameRes extends BaseBean {
}
