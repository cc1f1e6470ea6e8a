package com.lanvazo.bean.requestvo;

/**
 * 电子实名协议查询请求：只带访问令牌
 */
public class QueryLanvazoAgreementReq extends AccessTokenRequest {
}
