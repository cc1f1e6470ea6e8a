/*
 * Callback that receives the body text of each incoming chat message.
 */
package com.bravinex.module.util;

public interface SmackReceiveCall {

    /**
     * 收到聊天消息时回调
     * @param data  收到的消息正文
     */
    void receive(String data);
}
