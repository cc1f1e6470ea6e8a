/*
 * A process-wide facade that builds one XmppModule on the first getInstance call and passes every
 * connect, send, jid and callback call straight to it. A caller must log in first, because sends
 * use the chat manager that the login task creates. The sends that take no jid go to whatever
 * setJid last stored.
 */
package com.bravinex.module.util;

import com.bravinex.module.xmpp.XmppModule;

public class SmackManager {

    public static SmackManager INSTANCE;
    private static XmppModule smackModule;

    private SmackManager() {
    }

    /**
     * Double-checked creation: the outer null test skips the lock once the instance is built, and
     * the inner test stops a thread that waited on the lock from building a second one. The module
     * is created in the same locked block, so one module backs the one instance.
     */
    public static SmackManager getInstance() {
        if (INSTANCE == null) {

            synchronized (SmackManager.class) {
                if (INSTANCE == null) {
                    smackModule = new XmppModule();
                    INSTANCE = new SmackManager();
                }
            }
        }
        return INSTANCE;
    }

    public void disconnect() {
        smackModule.disconnect();
    }

    public boolean isConnected() {
        return smackModule.isConnected();
    }

    /**
     * Passes a null callback, so onLoginResult in XmppModule drops the outcome.
     */
    public void login(String host, String domain, int port, String userName, String userPasswd) {
        login(host, domain, port, userName, userPasswd, null);
    }

    /**
     * Returns at once, because the connection and login run on an AsyncTask and the outcome
     * arrives through loginCall. An empty host, domain, user name or password throws
     * NullPointerException right away, in the calling thread.
     */
    public void login(String host, String domain, int port, String userName, String userPasswd, SmackLoginCall loginCall) {
        smackModule.connect(host, domain, port, userName, userPasswd, loginCall);
    }

    /**
     * 发送指令
     *
     * @param jid     收信方，如果不含@，会在传入的jid后面追加domain，例如:domain为chat.example那么你传device1就会变为：device1@chat.example
     * @param message 发送的报文
     * @return 0：发送成功；-1：报文为空或发送失败；收信方ID为空时抛出NullPointerException
     */
    public int sendRemote(String jid, String message) {

        return smackModule.sendMessage2(jid, message);
    }

    /**
     * 向当前设置的jid发送指令
     *
     * @param message 发送的报文
     */
    public void sendRemote(String message) {

        // Uses the jid stored by setJid, so setJid must come first. The 0/-1 result is discarded,
        // and an unset jid still throws NullPointerException.
        smackModule.sendMessage2(smackModule.getJid(), message);
    }

    /**
     * The numeric and named overloads build the same Keyboard payload and differ only in the
     * Target text; both go to the stored jid.
     */
    public int sendRemoteKey(int key) {

        return smackModule.sendRemoteKey(key);
    }

    public int sendRemoteKey(String name) {

        return smackModule.sendRemoteKeyByName(name);
    }

    public int sendRemotePlayUrl(String url, String metaData) {

        return smackModule.sendRemotePlayUrl(url, metaData);

    }

    public int sendRemotePlayVideo(String videoUrl, String title, String resumePoint) {

        return smackModule.sendRemotePlayVideo(videoUrl, title, resumePoint);
    }

    public int sendRemoteStartApp(String metaData) {

        return smackModule.sendRemoteStartApp(metaData);
    }

    public int sendRemoteText(String text) {

        return smackModule.sendRemoteText(text);
    }

    public void setJid(String jid) {

        smackModule.setJid(jid);
    }

    public void setSmackReceiveCall(SmackReceiveCall call) {
        smackModule.setSmackReceiveCall(call);
    }


}
