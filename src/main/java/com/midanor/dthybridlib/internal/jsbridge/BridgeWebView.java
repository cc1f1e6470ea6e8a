/*
 * Holds the bridge's shared state: handlers by name, plus one callback map keyed both by outgoing
 * callback ids and by script function names that are waiting for a return. Calls made before the
 * first page finished wait in startupMessage; once that list is set to null, messages go straight
 * to the page. Every script run happens on the main thread, so calls from other threads are posted
 * there first.
 */
package com.midanor.dthybridlib.internal.jsbridge;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * WebView with a message bridge to the page's WebViewJavascriptBridge script.
 * <p>
 * Page to native: the script queues a message and navigates to ddjsscheme://...; the web view
 * client then calls {@link #flushMessageQueue()}, which asks the script for its queue; the script
 * answers through ddjsscheme://return/_fetchQueue/{messages} ({@link #handlerReturnData}). Each
 * message is a call (handled by the registered handler of its name, or the default handler) or an
 * answer to a native call. Native to page: {@link #callHandler} and the answers to page calls are
 * sent as a JSON message to WebViewJavascriptBridge._handleMessageFromNative.
 */
public class BridgeWebView extends WebView {

    /**
     * Keys are callbackIds such as JAVA_CB_1_<millis>, for answers the page owes, and function
     * names such as _fetchQueue, for script returns. An entry is removed when it is used.
     */
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    private BridgeHandler defaultHandler = new DefaultHandler();
    /** Messages sent before the first page finished; the web view client sends them then. */
    private List<Message> startupMessage = new ArrayList<>();
    /**
     * Counter placed at the front of callback ids; joined with the current time, it keeps ids
     * unique within this view.
     */
    private long uniqueId = 0;
    /**
     * Moves script runs and flushes from other threads onto the main thread, where a WebView must
     * be used.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BridgeWebViewClient mBridgeWebViewClient;
    private OnScrollChangedCallback mOnScrollChangedCallback;

    public BridgeWebView(Context context) {
        super(context);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public List<Message> getStartupMessage() {
        return startupMessage;
    }

    public void setStartupMessage(List<Message> startupMessage) {
        this.startupMessage = startupMessage;
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        super.setWebViewClient(client);
        // The client is kept only when it is a BridgeWebViewClient; for any other client or null,
        // pageCanGoBack and pageGoBack fall back to the WebView's own history.
        mBridgeWebViewClient = client instanceof BridgeWebViewClient ? (BridgeWebViewClient) client : null;
    }

    public void setDefaultHandler(BridgeHandler handler) {
        this.defaultHandler = handler;
    }

    /**
     * Handler for the page's calls named handlerName; a null handler removes it.
     */
    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler == null) {
            messageHandlers.remove(handlerName);
        } else {
            messageHandlers.put(handlerName, handler);
        }
    }

    /**
     * Calls the page's handler handlerName with data; callBack (may be null) gets its answer.
     */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        doSend(handlerName, data, callBack);
    }

    private void doSend(String handlerName, String data, CallBackFunction responseCallback) {
        Message m = new Message();
        // Empty data and empty handler names are left unset, so toJson omits those keys.
        if (!TextUtils.isEmpty(data)) {
            m.setData(data);
        }
        if (responseCallback != null) {
            // For example, the third call with a callback at time t gives JAVA_CB_3_<t>. The
            // callback waits under that id until an answer message from the page carries the id as
            // its responseId.
            String callbackId = String.format(BridgeUtil.CALLBACK_ID_FORMAT,
                    ++uniqueId + "_" + System.currentTimeMillis());
            responseCallbacks.put(callbackId, responseCallback);
            m.setCallbackId(callbackId);
        }
        if (!TextUtils.isEmpty(handlerName)) {
            m.setHandlerName(handlerName);
        }
        queueMessage(m);
    }

    private void queueMessage(Message m) {
        // A non-null list means the first page has not finished, so the message is kept for the
        // web view client to send later. Once the list is set to null, the message is dispatched
        // at once.
        if (startupMessage != null) {
            startupMessage.add(m);
        } else {
            dispatchMessage(m);
        }
    }

    /**
     * Hands one message to the page's script, on the main thread.
     */
    public void dispatchMessage(Message m) {
        // JSONObject.quote turns the message JSON into a JavaScript string literal, so the script
        // function receives the JSON as text, as in _handleMessageFromNative("{\"data\":\"x\"}");.
        final String script = BridgeUtil.JS_HANDLE_MESSAGE_FROM_JAVA + "(" + JSONObject.quote(m.toJson()) + ");";
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runScript(script);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    runScript(script);
                }
            });
        }
    }

    private void runScript(String script) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            evaluateJavascript(script, null);
        } else {
            loadUrl("javascript:" + script);
        }
    }

    /**
     * Asks the page's script for its queued messages and handles them when they come back.
     */
    public void flushMessageQueue() {
        // Off the main thread, the method posts itself and returns; the posted repeat runs on the
        // main thread and does the work.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    flushMessageQueue();
                }
            });
            return;
        }
        // The callback is stored under _fetchQueue, and handlerReturnData hands it the queue when
        // the script navigates to the return URL. Only one flush can wait at a time: a second
        // flush before the answer replaces the stored callback.
        loadUrl(BridgeUtil.JS_FETCH_QUEUE_FROM_JAVA, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                handleQueue(data);
            }
        });
    }

    private void handleQueue(String data) {
        // A null, empty or unparsable queue gives an empty list, so nothing is handled.
        List<Message> list = Message.toArrayList(data);
        for (Message m : list) {
            String responseId = m.getResponseId();
            if (!TextUtils.isEmpty(responseId)) {
                // the page answers a native call
                CallBackFunction function = responseCallbacks.remove(responseId);
                if (function != null) {
                    function.onCallBack(m.getResponseData());
                }
                continue;
            }
            CallBackFunction responseFunction = null;
            final String callbackId = m.getCallbackId();
            // Only a call that carries a callbackId gets an answer channel. The handler's answer
            // goes out as a message whose responseId is that callbackId. It passes through
            // queueMessage, so if the first page has not finished yet it waits in startupMessage
            // too.
            if (!TextUtils.isEmpty(callbackId)) {
                responseFunction = new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {
                        Message responseMsg = new Message();
                        responseMsg.setResponseId(callbackId);
                        responseMsg.setResponseData(data);
                        queueMessage(responseMsg);
                    }
                };
            }
            BridgeHandler handler = null;
            if (!TextUtils.isEmpty(m.getHandlerName())) {
                handler = messageHandlers.get(m.getHandlerName());
            }
            // Unnamed calls, and names with no registered handler, go to the default handler;
            // unless it has been replaced, that handler answers with a fail result.
            if (handler == null) {
                handler = defaultHandler;
            }
            // setDefaultHandler may have set the default handler to null; in that case an
            // unmatched call is dropped without an answer.
            if (handler != null) {
                handler.handle(m.getData(), responseFunction);
            }
        }
    }

    /**
     * Runs a bridge script function; returnCallback gets what the script hands back through
     * ddjsscheme://return/{function}/.
     */
    public void loadUrl(String jsUrl, CallBackFunction returnCallback) {
        loadUrl(jsUrl);
        // The callback is keyed by parseFunctionName, the same name getFunctionFromReturnUrl later
        // extracts from the script's return URL.
        responseCallbacks.put(BridgeUtil.parseFunctionName(jsUrl), returnCallback);
    }

    /**
     * Takes the (already URL-decoded) return URL of a bridge script function to the callback that
     * waits for it.
     */
    public void handlerReturnData(String url) {
        String functionName = BridgeUtil.getFunctionFromReturnUrl(url);
        CallBackFunction f = responseCallbacks.remove(functionName);
        if (f != null) {
            f.onCallBack(BridgeUtil.getDataFromReturnUrl(url));
        }
    }

    /**
     * Whether the web view client's own history has a page to go back to.
     */
    public boolean pageCanGoBack() {
        if (mBridgeWebViewClient != null) {
            return mBridgeWebViewClient.pageCanGoBack();
        }
        return canGoBack();
    }

    /**
     * Goes back one page in the web view client's own history.
     */
    public boolean pageGoBack() {
        if (mBridgeWebViewClient != null) {
            return mBridgeWebViewClient.pageGoBack(this);
        }
        if (canGoBack()) {
            goBack();
            return true;
        }
        return false;
    }

    public void setScrollChangedCallback(OnScrollChangedCallback callback) {
        mOnScrollChangedCallback = callback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangedCallback != null) {
            mOnScrollChangedCallback.onScroll(l, t);
        }
    }

    @Override
    public void destroy() {
        // Clearing the maps drops pending answers and handlers, and removing every posted runnable
        // keeps queued scripts or flushes from running on a destroyed web view.
        responseCallbacks.clear();
        messageHandlers.clear();
        mOnScrollChangedCallback = null;
        mainHandler.removeCallbacksAndMessages(null);
        super.destroy();
    }

    /**
     * Told the web view's scroll position (in pixels) whenever it scrolls.
     */
    public interface OnScrollChangedCallback {
        void onScroll(int scrollX, int scrollY);
    }
}
