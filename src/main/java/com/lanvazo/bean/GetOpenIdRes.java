package com.lanvazo.bean;

/**
 * 获取 openId 的结果：只用到结果码和提示信息
 */
public class GetOpenIdRes extends BaseBean {
}
