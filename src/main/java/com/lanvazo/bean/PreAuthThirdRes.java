package com.lanvazo.bean;

/**
 * 第三方（购票）预授权结果：只用到结果码和提示信息
 */
public class PreAuthThirdRes extends BaseBean {
}
