/*
 * Common result fields inherited by the reply types. The class is Serializable, so subclasses
 * whose own fields are serializable can be passed in an Intent.
 */
package com.lanvazo.bean;

import java.io.Serializable;

/**
 * 响应基类：code 为结果码（"0000"/"000000" 表示成功），message 为提示信息
 */
public class BaseBean implements Serializable {

    private String code;

    private String message;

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
}
