package com.lanvazo.bean.requestvo;

/**
 * 用户授权请求：只带访问令牌
 */
public class AuthUserReq extends AccessTokenRequest {
}
