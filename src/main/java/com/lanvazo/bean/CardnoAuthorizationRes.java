package com.lanvazo.bean;

/**
 * 卡号授权结果：只用到结果码和提示信息
 */
public class CardnoAuthorizationRes extends BaseBean {
}
