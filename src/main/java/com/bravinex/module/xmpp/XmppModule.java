/*
 * Logs a user into an XMPP server over Smack and sends remote-control commands to one target
 * address as chat messages. connect checks its arguments, stores host, domain, port and the login
 * callback, then starts LoginTask, which connects off the main thread, tries to register the
 * account, logs in and sets up a ChatManager. That manager forwards the body of each incoming chat
 * message to receiveCall, and the task's result string reaches loginCall on the UI thread. The
 * sendRemote methods wrap their arguments in fixed XML-like text and pass it to sendMessage2 for
 * the address stored by setJid. Sending only works once a login has finished, because chatManager
 * is assigned only then.
 */
package com.bravinex.module.xmpp;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.bravinex.module.util.SmackLoginCall;
import com.bravinex.module.util.SmackReceiveCall;

import java.io.IOException;
import java.net.InetAddress;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.chat.ChatManager;
import org.jivesoftware.smack.chat.ChatManagerListener;
import org.jivesoftware.smack.chat.ChatMessageListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.iqregister.AccountManager;
import org.jxmpp.jid.EntityBareJid;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Localpart;

public class XmppModule {

    /**
     * Replaced by a new connection on each LoginTask run; it stays null until the first run, which
     * isConnected reports as not connected.
     */
    private XMPPTCPConnection connection;
    //定义聊天管理器
    private ChatManager chatManager;

    /**
     * Default target for every sendRemote method; a value without "@" gets the domain appended in
     * sendMessage2.
     */
    private String jid;
    /**
     * 推送消息回调call
     */
    private SmackReceiveCall receiveCall;
    /**
     * 登录状态回调
     */
    private SmackLoginCall loginCall;

    /**
     * Set by connect before the task starts and read later by connectAndLogin on the worker
     * thread.
     */
    private String host;

    private String domain;

    private int port;

    /**
     * Raw AsyncTask: the result string is "1" on success and a failure reason otherwise, handed
     * from the worker thread to the UI thread.
     */
    class LoginTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] objects) {
            // connect always passes a two-element String array: index 0 is the user name, index 1
            // the password.
            return connectAndLogin((String[]) objects);
        }

        @Override
        protected void onPostExecute(Object o) {
            // This cast always works, because every branch of connectAndLogin returns a String.
            onLoginResult((String) o);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        // 参数：用户名, 密码
        protected String connectAndLogin(String... urlDetails) {

            // Security mode is required and compression is enabled, so connect fails if the server
            // cannot meet them; that exception becomes the failure text.
            XMPPTCPConnectionConfiguration.Builder builder = XMPPTCPConnectionConfiguration.builder();

            try {

                // 主机地址
                builder.setHostAddress(InetAddress.getByName(host));
                //域名
                builder.setXmppDomain(domain);
                //端口
                builder.setPort(port);

                // 必须使用TLS安全连接
                builder.setSecurityMode(ConnectionConfiguration.SecurityMode.required)
                        // 启用压缩
                        .setCompressionEnabled(true);

                // 是否显示登录日志
                builder.setDebuggerEnabled(true);
                // connection send active
                builder.setSendPresence(true);

                connection = new XMPPTCPConnection(builder.build());


                connection.connect();

                // The result is ignored, so a failed registration (for example, the account
                // already exists) still goes on to login.
                createAccount2(urlDetails[0], urlDetails[1]);
                // login returns false when the connection is down, already authenticated, or one
                // of its caught exceptions occurs.
                if (!login(urlDetails[0], urlDetails[1])) {
                    return "login failed";
                }

                // create the chat manager
                chatManager = ChatManager.getInstanceFor(connection);

                // 添加会话监听
                chatManager.addChatListener(new ChatManagerListener() {
                    @Override
                    public void chatCreated(Chat chat, boolean b) {
                        if (chat != null) {
                            chat.addMessageListener(new ChatMessageListener() {
                                @Override
                                public void processMessage(Chat chat, Message message) {
                                    // Messages without a body are dropped and never reach
                                    // receiveCall.
                                    if (message != null && message.getBody() != null) {
                                        if (receiveCall != null) {
                                            receiveCall.receive(message.getBody());
                                        }
                                    }
                                }
                            });
                        }
                    }
                });
                // onLoginResult compares against this exact string to decide success.
                return "1";

            } catch (Exception e) {
                e.printStackTrace();
                // The exception's text becomes the reason passed to loginFail.
                return e.toString();
            }
        }

        protected void onLoginResult(String result) {

            if (loginCall != null) {
                // result is never null, because connectAndLogin returns a string on every path.
                if (result.equals("1")) {
                    loginCall.loginSucceed();
                } else {
                    loginCall.loginFail(result);
                }
            }
        }
    }

    /**
     * Returns true for a null array or any null or empty element; for example ("host", "") gives
     * true.
     */
    private boolean anyEmpty(CharSequence... strings) {
        if (strings != null) {
            for (CharSequence s : strings) {
                if (TextUtils.isEmpty(s)) return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Logs in only if connected and not yet authenticated; an already authenticated connection
     * also yields false.
     */
    private boolean login(String userName, String password) {
        if (isConnected()) {
            try {
                if (!connection.isAuthenticated()) {
                    connection.login(userName, password);

                    // 在线状态
                    Presence presence = new Presence(Presence.Type.available);
                    connection.sendStanza(presence);

                    // 添加连接监听
                    connection.addConnectionListener(new ConnectionListener() {
                        @Override
                        public void connected(XMPPConnection xmppConnection) {

                            Log.i("connected", "connected");
                        }

                        @Override
                        public void authenticated(XMPPConnection xmppConnection, boolean b) {

                            Log.i("authenticated", "authenticated");
                        }

                        @Override
                        public void connectionClosed() {
                            Log.i("TaxiConnectionListener", "連接關閉");
                        }

                        @Override
                        public void connectionClosedOnError(Exception e) {
                            Log.i("TaxiConnectionListener", "連接關閉異常");
                        }

                        @Override
                        public void reconnectingIn(int i) {
                            Log.i("reconnectingIn", "1111");
                        }

                        @Override
                        public void reconnectionSuccessful() {
                            Log.i("reconnectionSuccessful", "reconnectionSuccessful");
                        }

                        @Override
                        public void reconnectionFailed(Exception e) {
                            Log.i("reconnectionFailed", "reconnectionFailed");
                        }
                    });

                    return true;
                }
            } catch (XMPPException | SmackException | InterruptedException | IOException e) {
                Log.e("login", "登录异常");
                e.printStackTrace();
            }
        }
        return false;
    }

    private boolean createAccount2(String userName, String password) {
        if (isConnected()) {
            // Static Smack setting that lets AccountManager carry out account creation even on a
            // connection it considers insecure.
            AccountManager.sensitiveOperationOverInsecureConnectionDefault(true);
            try {
                AccountManager accountManager = AccountManager.getInstance(connection);
                // Succeeds only if the server allows in-band registration; otherwise the exception
                // is logged and false is returned.
                accountManager.createAccount(Localpart.from(userName), password);
                return true;
            } catch (XMPPException | SmackException | InterruptedException | IOException e) {
                Log.e("createAccount", "注册异常");
                e.printStackTrace();
            }
        }
        return false;
    }

    public int sendRemoteKey(int keyNum) {
        // keyNum 4 yields a Keyboard element whose Target is 4; the value is concatenated as is.
        String modifiedSentence = "<Keyboard>" +
                "<InstanceID>0</InstanceID>" +
                "<Unit>KEYBOARD_CODE</Unit>" +
                "<Target>" + keyNum + "</Target>" +
                "</Keyboard>";

        return sendMessage2(jid, modifiedSentence);
    }


    /**
     * Returns 0 once the message is handed to the chat, -1 for an empty message or any failure; an
     * empty jid throws instead.
     */
    public int sendMessage2(String jid, String message) {

        if (TextUtils.isEmpty(message)) return -1;

        if (TextUtils.isEmpty(jid)) throw new NullPointerException("JID不能为空");
        try {
            //Build XMPP Entity Bare JID from string
            EntityBareJid mJid = JidCreate.entityBareFrom(jid.contains("@") ? jid : (jid + "@" + domain));
            //Create Chat Session
            Chat chat = chatManager.createChat(mJid, new ChatMessageListener() {
                @Override
                public void processMessage(Chat chat, Message message) {
                    if (message != null && message.getBody() != null) {
                        Log.i("newChat", message.getBody());
                    }
                }
            });
            chat.sendMessage(message);
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }


    /**
     * Same Keyboard message as sendRemoteKey, but Target carries a key name instead of a number.
     */
    public int sendRemoteKeyByName(String keyName) {
        String modifiedSentence = "<Keyboard>" +
                "<InstanceID>0</InstanceID>" +
                "<Unit>KEYBOARD_CODE</Unit>" +
                "<Target>" + keyName + "</Target>" +
                "</Keyboard>";
        return sendMessage2(jid, modifiedSentence);
    }

    /**
     * Wraps a media URI and its metadata in a SetAVTransportURI element for the stored jid.
     */
    public int sendRemotePlayUrl(String url, String metaData) {
        String modifiedSentence = "<SetAVTransportURI>" +
                "<InstanceID>0</InstanceID>" +
                "<CurrentURI>" + url + "</CurrentURI>" +
                "<CurrentURIMetaData>" + metaData + "</CurrentURIMetaData>" +
                "</SetAVTransportURI>";
        return sendMessage2(jid, modifiedSentence);
    }

    /**
     * Sends the video address, title and resume point as one SetVideoURI element.
     */
    public int sendRemotePlayVideo(String videoUrl, String title, String resumePoint) {
        String modifiedSentence = "<SetVideoURI>" +
                "<InstanceID>0</InstanceID>" +
                "<VideoUrl>" + videoUrl + "</VideoUrl>" +
                "<VideoTitle>" + title + "</VideoTitle>" +
                "<ResumePoint>" + resumePoint + "</ResumePoint>" +
                "</SetVideoURI>";
        return sendMessage2(jid, modifiedSentence);
    }

    /**
     * Sends only metadata inside a SetApp element; the receiver decides which app it means.
     */
    public int sendRemoteStartApp(String metaData) {
        String modifiedSentence = "<SetApp>" +
                "<InstanceID>0</InstanceID>" +
                "<CurrentURIMetaData>" + metaData + "</CurrentURIMetaData>" +
                "</SetApp>";
        return sendMessage2(jid, modifiedSentence);
    }

    /**
     * Sends text as an InputMethod element with Unit InputText.
     */
    public int sendRemoteText(String text) {
        String modifiedSentence = "<InputMethod>" +
                "<InstanceID>0</InstanceID>" +
                "<Unit>InputText</Unit>" +
                "<Target>" + text + "</Target>" +
                "</InputMethod>";
        return sendMessage2(jid, modifiedSentence);
    }


    public String getJid() {
        return jid;
    }

    /**
     * Must be called before any sendRemote method, or sendMessage2 throws for the empty target.
     */
    public void setJid(String jid) {
        this.jid = jid;
    }

    /**
     * Reflects the live socket state, not authentication; a connected but not yet logged-in
     * session also returns true.
     */
    public boolean isConnected() {
        if (connection == null) {
            return false;
        } else {
            return connection.isConnected();
        }
    }

    /**
     * 连接到聊天服务器
     *
     * @param host       连接的主机
     * @param domain     连接的主机域名
     * @param port       端口号
     * @param userName   用户名
     * @param userPasswd 用户密码
     */
    public void connect(String host, String domain, int port, String userName, String userPasswd, SmackLoginCall loginCall) {

        // Validation happens before any state is stored, so a rejected call leaves earlier
        // settings unchanged.
        if (anyEmpty(host, domain)) throw new NullPointerException("host 或者 service 不能为空");

        if (anyEmpty(userName, userPasswd)) throw new NullPointerException("用户名或密码不能为空");

        this.loginCall = loginCall;
        this.host = host;
        this.domain = domain;
        this.port = port;
        // Returns immediately; the outcome arrives later through loginCall.
        new LoginTask().execute(new String[]{userName, userPasswd});
    }

    /**
     * 设置收到消息时的回调
     *
     * @param call 收到消息时回调，参数为消息正文
     */
    public void setSmackReceiveCall(SmackReceiveCall call) {
        // Read each time a message arrives, so it can be set before or after connect.
        receiveCall = call;
    }

    /**
     * 断开连接
     */
    public void disconnect() {
        // The connection object is kept, so isConnected returns false afterwards, while
        // chatManager still holds the old manager.
        if (connection != null) {
            connection.disconnect();
        }
    }


}
