package com.lanvazo.bean;

/**
 * 是否已进行扣费授权的查询结果：只用到结果码和提示信息
 */
public class CheckIsChargeRes extends BaseBean {
}
