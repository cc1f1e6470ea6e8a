package com.lanvazo.bean;

/**
 * 数字生活卡状态的查询结果：只用到结果码和提示信息
 */
public class CheckUserEcityRes extends BaseBean {
}
