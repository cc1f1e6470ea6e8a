package com.lanvazo.bean.requestvo;

/**
 * 获取 openId 请求：只带访问令牌
 */
public class GetOpenIdReq extends AccessTokenRequest {
}
