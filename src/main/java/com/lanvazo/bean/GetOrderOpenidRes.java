package com.lanvazo.bean;

/**
 * 订单 openId 的查询结果：只用到结果码和提示信息
 */
public class GetOrderOpenidRes extends BaseBean {
}
