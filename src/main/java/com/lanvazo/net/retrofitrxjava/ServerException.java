/*
 * Unchecked exception that carries a server message and a code; the code stays null unless setCode
 * is called after construction.
 */
package com.lanvazo.net.retrofitrxjava;

/**
 * 服务端返回的业务错误：message 为服务端提示，code 为其结果码
 */
public class ServerException extends RuntimeException {

    private String code;

    public ServerException(String message) {
        super(message);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
