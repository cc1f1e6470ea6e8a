package com.lanvazo.bean.requestvo;

/**
 * 第三方（购票）预授权请求：只带访问令牌
 */
public class PreAuthThiedReq extends AccessTokenRequest {
}
