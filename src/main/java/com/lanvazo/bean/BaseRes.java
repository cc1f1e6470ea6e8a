/*
 * Generic envelope whose data type T is chosen per call. Unlike BaseBean it is not Serializable,
 * and it carries the payload alongside the code and message.
 */
package com.lanvazo.bean;

/**
 * 钱包接口的统一响应：code 为 "0000" 时 data 为结果，"0001" 表示登录失效
 */
public class BaseRes<T> {

    private String code;

    private String message;

    private T data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
