/*
 * Connects a web page to an NFC card reader to run a card trade and card-write flow. The page
 * calls in through ChargeJsBridge, registered as tyJs2Android, and this activity answers by
 * running page functions such as queryOrder, qc, qcConfirm and synergyComplete in the WebView. NFC
 * intents go to NfcCardReader, which reports back through onCardEvent, onResult, onDetail and
 * onMessage. A first card event saves mode and cardInfo, and a later event with mode -1 builds the
 * write request from that saved state and tradeRequest. When no reader is connected or synergy
 * data is missing, control moves to SynergyActivity, and its synergycomplete broadcast closes this
 * activity.
 */
package cn.com.cylalix.lib_tysdk;

import nfc.activity.NfcBaseActivity;
import nfc.model.CardBean;
import nfc.model.CardData2;
import nfc.model.CardInfo;
import app.nfc.card.CardUtils;
import app.nfc.card.NfcCardReader;
import app.web.bridge.ChargeJsBridge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该页面主要用来接收指令和回调指令给js2android,控制webview的加载
 */
public class ChargeActivity extends NfcBaseActivity {
    public WebView webView;
    /**
     * Created at the end of initViews, after the page load has started; all card I/O in this
     * activity goes through it and its cardChannel.
     */
    public NfcCardReader cardFlow;
    /**
     * Saved by the last onCardEvent whose mode is not -1. Here 1 selects card-number fields and
     * the substring card type, and any other value selects the alternate fields.
     */
    public int mode;
    /**
     * Built by setTradeInfo, startWriteCard or startOrderWrite. onCardEvent with mode -1 and
     * onResult read orderNo, tradeMoney and the payment fields from it, so one of those methods
     * must run first.
     */
    public CardBean tradeRequest;

    /**
     * Set by the first onCardEvent read. startCardWrite, queryCardSynergy, openSynergyPage,
     * getCardInfoJson and onResult all read it.
     */
    public CardInfo cardInfo;
    /**
     * Comes from the launching bundle. When it is null or empty, onCardEvent only broadcasts the
     * card number and finishes instead of running the order flow.
     */
    public String channelNo;
    /**
     * Comes from the launching bundle. When it is non-empty, initViews adds the wirte_flag query,
     * which sends NFC intents down the PIN path.
     */
    public String cardNo;

    /**
     * Holds the last value given to onStatus. startCardWrite passes it as the second argument of
     * writeSynergy.
     */
    public String pendingData;

    public String tradeType = "01";
    public String accountNo = "8888";
    /**
     * Taken once when the activity object is created, so every trade request built by this
     * instance carries the same id.
     */
    public String paymentTradeId = String.valueOf(System.currentTimeMillis());

    /**
     * Starts as the bundled asset page. onPageFinished replaces it with each finished URL, and
     * onNewIntent checks that URL for the wirte_flag query.
     */
    public String pageUrl = "file:///android_asset/read_card.html";

    public String tradeMoney;

    //加载的页面不是read_card.html时为true
    public boolean readCardPage = false;
    /**
     * Registered in initViews for the synergycomplete action that SynergyActivity.onDetail
     * broadcasts, so a finished synergy closes this screen; onDestroy unregisters it.
     */
    public BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_charge;
    }

    @Override
    public void onStatus(String data) {
        this.pendingData = data;
    }

    /**
     * 返回卡片内容
     */
    public String getCardInfoJson() {
        return CardUtils.cardInfoToJson(cardInfo);
    }

    //制卡流程查询应用信息
    public Map<String, Object> queryCardInfo(String nowDate, String ENRNDNUMBER1) {
        // With no connected reader, the synergy page opens with only the channel number and the
        // caller gets null instead of a map.
        if (!cardFlow.isConnected()) {
            dismissLoading();
            Intent intent = new Intent(ChargeActivity.this, SynergyActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("channelNo", getChannelNo());
            intent.putExtra("bundle", bundle);
            startActivity(intent);
            return null;
        } else {
            Map<String, Object> map = cardFlow.checkSynergyDate(nowDate, ENRNDNUMBER1);
            dismissLoading();
            // An empty result also opens the synergy page, but the empty map is still returned to
            // the caller.
            if (map.size() == 0) {
                Intent intent = new Intent(ChargeActivity.this, SynergyActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("channelNo", getChannelNo());
                intent.putExtra("bundle", bundle);
                startActivity(intent);
            }
            return map;
        }
    }

    /**
     * 查询协力信息后打开协力页面
     */
    public void openSynergyPage(JSONObject params) {
        Bundle bundle = new Bundle();
        // When the reader is disconnected, the bundle holds only channelNo, so the synergy page
        // gets no student or card data.
        if (cardFlow.isConnected()) {
            // optString returns "" for missing keys. The synergyDate and aviable entries of the
            // returned map feed the JSON below.
            Map<String, Object> map = cardFlow.checkSynergyDate(params.optString("nowDate"), params.optString("ENRNDNUMBER1"));
            JSONObject synergyInfo = new JSONObject();
            try {
                synergyInfo.put("nowDate", params.optString("nowDate"));
                synergyInfo.put("studentName", params.optString("studentName"));
                synergyInfo.put("gender", params.optString("gender"));
                synergyInfo.put("idCardNo", params.optString("idCardNo"));
                synergyInfo.put("ecardNumber", params.optString("ecardNumber"));
                synergyInfo.put("deptName", params.optString("deptName"));
                synergyInfo.put("schoolName", params.optString("schoolName"));
                synergyInfo.put("gradeName", params.optString("gradeName"));
                synergyInfo.put("className", params.optString("className"));
                // When the map lacks a key, put receives null and org.json leaves that key out.
                synergyInfo.put("synergyDate", map.get("synergyDate"));
                synergyInfo.put("aviable", map.get("aviable"));
                synergyInfo.put("image_url", params.optString("imgUrl"));
                synergyInfo.put("lastEffTime", params.optString("lastEffTime"));
                synergyInfo.put("random", params.optString("ENRNDNUMBER1"));
            } catch (JSONException e) {
                // A failed put is only logged, and the partly filled object is still sent.
                e.printStackTrace();
            }
            String synergyJson = synergyInfo.toString();
            String cardJson = CardUtils.buildAuthJson(cardInfo);
            bundle.putString("synergyInfo", synergyJson);
            bundle.putString("cardInfo", cardJson);
        }
        dismissLoading();
        Intent intent = new Intent(ChargeActivity.this, SynergyActivity.class);
        bundle.putString("channelNo", getChannelNo());
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    public String getChannelNo() {
        return channelNo;
    }

    //写卡流程
    public void startWriteCard(String data, String ENRNDNUMBER2) {
        dismissLoading();
        showLoading(CardUtils.getStringRes(R.string.ty_loading_write));

        // Replaces any earlier request. ENRNDNUMBER2 is used both as the stored trade amount and
        // as the argument to readCardData.
        tradeRequest = new CardBean();
        tradeRequest.tradeMoney = ENRNDNUMBER2;
        tradeRequest.orderNo = data;
        tradeRequest.paymentType = tradeType;
        tradeRequest.accountNo = accountNo;
        tradeRequest.paymentTradeId = paymentTradeId;
        cardFlow.readCardData(mode, ENRNDNUMBER2);
    }

    /**
     * 重新寻卡开始写卡流程
     */
    public void startOrderWrite(String data, String ENRNDNUMBER2) {
        // Unlike startWriteCard, a disconnected reader makes the page start a new card read
        // through goReadCard, and no request is built.
        if (!cardFlow.isConnected()) {
            // WebView calls must be made on the UI thread, so the page call is posted there.
            runOnUiThread(ChargeActivity.this::triggerReadCard);
            return;
        }

        showLoading(CardUtils.getStringRes(R.string.ty_loading_write));

        tradeRequest = new CardBean();
        tradeRequest.tradeMoney = ENRNDNUMBER2;
        tradeRequest.orderNo = data;
        tradeRequest.paymentType = tradeType;
        tradeRequest.accountNo = accountNo;
        tradeRequest.paymentTradeId = paymentTradeId;

        cardFlow.readCardData(mode, ENRNDNUMBER2);
    }

    /**
     * 发起制卡流程
     */
    public void startCardWrite(String keys) {
        //判断卡机连接情况，未连接展示协力页面
        if (!cardFlow.isConnected()) {
            // Needs cardInfo from an earlier read, because its card number goes to SynergyActivity
            // as synergyCardNo to be compared with the card found there.
            Intent intent = new Intent(ChargeActivity.this, SynergyActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("channelNo", getChannelNo());
            bundle.putBoolean("synergyWriteCard", true);  //写卡标识 协力页面处理读写卡区分
            bundle.putString("synergyCardNo", cardInfo.cardNo);
            intent.putExtra("bundle", bundle);
            startActivity(intent);
        } else {
            showLoading(CardUtils.getStringRes(R.string.ty_loading_write));
            // The keys from the caller and pendingData from onStatus go to writeSynergy.
            cardFlow.writeSynergy(keys, pendingData);
        }
    }

    /**
     * 发送写卡指令并回调结果 1成功 2失败 3无返回
     */
    public void completeWriteCard(String mac2, String tradeDate, String tradeTime) {
        NfcCardReader reader = cardFlow;
        String tac = "";
        String status;
        // Status is 1 for a response ending in 9000, 2 for any other response or a disconnected
        // channel, and 3 for an empty response. The result goes to reader.callback.onResult.
        if (reader.cardChannel.isConnected()) {
            // tradeDate, tradeTime and mac2 are appended after the fixed prefix. The channel is
            // disconnected right after sending, whatever the answer.
            String response = reader.cardChannel.sendApdu("805200000B" + tradeDate + tradeTime + mac2);
            reader.cardChannel.disconnect();
            if (TextUtils.isEmpty(response)) {
                reader.callback.onResult("", "3");
                return;
            }
            if (response.endsWith("9000")) {
                // The tac is the first eight characters, uppercased. For example, "0a1b2c3d9000"
                // gives "0A1B2C3D".
                tac = response.substring(0, 8).toUpperCase();
                status = "1";
            } else {
                status = "2";
            }
        } else {
            status = "2";
        }
        // tac stays "" for status 2.
        reader.callback.onResult(tac, status);
    }

    // 取卡片随机数，取到后交给页面查询协力信息，否则打开协力页面
    public void queryCardSynergy() {
        if (cardFlow.isConnected()) {
            showLoading(CardUtils.getStringRes(R.string.ty_loading));
            // A reply ending in 9000 is cut to its first 16 characters, and any other reply
            // becomes "".
            String synergyData = cardFlow.cardChannel.sendApdu("0084000008");
            if (synergyData.endsWith("9000")) {
                synergyData = synergyData.substring(0, 16);
            } else {
                synergyData = "";
            }

            // Only a successful read stores synergyData in cardInfo and passes the auth JSON to
            // querySynergyInfo. The JSON is inserted unquoted into the script.
            if (!TextUtils.isEmpty(synergyData)) {
                cardInfo.synergyData = synergyData;
                final String json = CardUtils.buildAuthJson(cardInfo);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:querySynergyInfo(" + json + ")");
                    }
                });
                return;
            }
        }

        //此时需要打开协力页面
        Intent intent = new Intent(ChargeActivity.this, SynergyActivity.class);
        // Reached when the reader is disconnected or the random-number read failed; only channelNo
        // is passed.
        Bundle bundle = new Bundle();
        bundle.putString("channelNo", getChannelNo());
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    //卡片信息返回
    @Override
    public void onCardEvent(int mode, CardInfo cardInfo, CardData2 cardData) {
        // isEmpty is also true for null. Without a channel number this screen acts as a plain card
        // reader: it broadcasts card_no on the cardinfo action and closes.
        if (TextUtils.isEmpty(channelNo)) {
            //返回卡片信息即可
            Intent intent = new Intent();
            intent.setAction("cn.com.cylalix.lib_tysdk.cardinfo");
            intent.putExtra("card_no", cardInfo.cardNo);
            sendBroadcast(intent);
            finish();
            return;
        }

        // Mode -1 marks the write step. It uses this.mode and this.cardInfo from the earlier read,
        // and only cardData is taken from the arguments.
        if (mode == -1) {
            //回调方法
            JSONObject json = new JSONObject();
            try {
                json.put("method", "writeCard");
                json.put("TRADEID", tradeRequest.orderNo);
                json.put("CHANNELNO", channelNo);
                json.put("CARDNO", this.cardInfo.cardNo);
                json.put("ASN", this.cardInfo.asn);
                String cardType;

                // When this.mode is 1, trade type is 01 and the card type comes from the card
                // number. Any other mode uses trade type 02 and card type S1, each with its own
                // terminal number.
                if (this.mode == 1) {
                    json.put("TERMNO", "1C0000000009");
                    json.put("TRADETYPE", "01");
                    // Characters 4 and 5 of the card number are used; for example, "0000AB1234"
                    // gives "AB". A card number shorter than six characters throws
                    // StringIndexOutOfBoundsException, which the JSONException catch does not
                    // handle.
                    cardType = this.cardInfo.cardNo.substring(4, 6); //根据卡号 获取实际子类型
                } else {
                    json.put("TERMNO", "1C0000000059");
                    json.put("TRADETYPE", "02");
                    cardType = "S1";
                }
                json.put("CARDTYPE", cardType);
                json.put("RNDNUMBER2", cardData.randomNumber);
                json.put("CARDTRADENO", cardData.getTradeNo());
                // The hex balance is turned into decimal text; for example, "000003E8" gives
                // "1000".
                json.put("CARDOLDBAL", String.valueOf(Integer.parseInt(cardData.getBalanceHex(), 16)));
                json.put("TRADEMONEY", tradeRequest.tradeMoney);
                json.put("KEYVERSION", cardData.keyVersion);
                json.put("ARITHINDEX", cardData.arithIndex);
                json.put("MAC1", cardData.mac);

                json.put("PAYMENTTYPE", tradeRequest.paymentType);
                json.put("ACCOUNTNO", tradeRequest.accountNo);
                json.put("PAYMENTTRADEID", tradeRequest.paymentTradeId);
                json.put("PHONEMODEL", Build.MODEL);
                json.put("OPERATEMODE", "02");
                json.put("LINKADDR", "aaaaaaaa");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            final String params = json.toString();
            // The whole request goes to the page's qc function as one quoted string.
            runOnUiThread(() -> runQc(params));
        } else {
            //上传卡片数据 构造数据
            this.mode = mode;
            this.cardInfo = cardInfo;

            final JSONObject json = new JSONObject();
            try {
                json.put("method", "queryOrder");
                // Mode 2 sends the ASN, mode 1 sends the card number, and any other mode sends
                // neither.
                if (mode == 2) {
                    json.put("ASN", cardInfo.asn);
                } else if (mode == 1) {
                    json.put("CARDNO", cardInfo.cardNo);
                }

                //十进制余额
                json.put("CARDOLDBAL", String.valueOf(Integer.parseInt(cardData.getBalanceHex(), 16)));
                //交易流水号
                json.put("CARDTRADENO", cardData.getTradeNo());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            final String params = json.toString();
            Runnable runnable = () -> queryOrder2(params);

            String cardStatus = cardInfo.cardStatus;
            // cardStatus is read as hex, and values from F4 to FD (244 to 253) inclusive switch to
            // queryOrderWithFlag. For example, "F6" (246) gets the flag and "FE" (254) does not.
            if (Integer.parseInt(cardStatus, 16) >= Integer.parseInt("F4", 16) && Integer.parseInt(cardStatus, 16) <= Integer.parseInt("FD", 16)) {
                //这里还加个特殊状态的提醒
                runnable = () -> queryOrderWithFlag(params);
            }

            //查询订单
            runOnUiThread(runnable);
        }
    }

    @Override
    public void onDetail(String rndNumber, String tac, String call) {
        // The three values are passed on in order, so the page's synergyComplete receives
        // channelNo, then rndNumber, tac and call.
        runOnUiThread(() -> notifySynergyComplete(rndNumber, tac, call));
    }

    @Override
    public void onResult(String mac1, String orderStatus) {
        // Relies on cardInfo and tradeRequest saved earlier. mac1 is sent as tac together with
        // orderStatus to qcConfirm.
        final String cardNo = cardInfo.cardNo;
        String orderNo = tradeRequest.orderNo;

        //回调方法
        final JSONObject json = new JSONObject();
        try {
            json.put("method", "writeCardCallback");
            json.put("TRADEID", orderNo);
            json.put("CARDNO", cardNo);
            json.put("orderStatus", orderStatus);
            json.put("tac", mac1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final String params = json.toString();
        runOnUiThread(() -> callQcConfirm(params));
    }

    @Override
    public void onMessage(String message) {
        runOnUiThread(() -> showError(message));
    }

    /**
     * Missing page keys become "" through optString.
     */
    public void setTradeInfo(JSONObject params) {
        tradeMoney = params.optString("tradeMoney");
        tradeRequest = new CardBean();
        tradeRequest.tradeMoney = tradeMoney;
        //订单号
        tradeRequest.orderNo = params.optString("orderNo");
        tradeRequest.paymentType = tradeType;
        tradeRequest.accountNo = accountNo;
        tradeRequest.paymentTradeId = paymentTradeId;
    }

    @Override
    public void initViews() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.com.cylalix.lib_tysdk.synergycomplete");
        // only this app sends the action (required from API 33 on when targeting 34)
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(finishReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(finishReceiver, filter);
        }
        // Without a bundle, channelNo stays null, so card reads take the broadcast-and-finish path
        // in onCardEvent.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (null != bundle) {
            channelNo = bundle.getString("channelNo");
            cardNo = bundle.getString("cardNo");
        }

        webView = findViewById(R.id.ty_wv);
        WebSettings webSetting = webView.getSettings();

        //设置混合模式
        if (Build.VERSION.SDK_INT >= 21) {//如果是5.0以上的系统，设置混合模式
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //其他细节操作
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setUseWideViewPort(true); //与上面一条一起支持网页自适应屏幕
        webSetting.setAllowFileAccess(true); //设置可以访问文件
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);   //不使用缓存
        webSetting.setJavaScriptEnabled(true); //支持js
        webSetting.setSupportZoom(false); //不支持缩放
        webSetting.setBuiltInZoomControls(false); // 隐藏缩放按钮

        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setDefaultTextEncodingName("UTF-8");

        webView.setWebChromeClient(new WebChromeClient());

        //应用如何接收从WebView发过来的请求。
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                pageUrl = url;
                // readCardPage becomes true for any finished URL without read_card.html, and
                // onNewIntent then ignores NFC intents.
                setReadCardPage(ChargeActivity.this, -1 == url.indexOf("read_card.html"));
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(webView, request);
            }
        });

        // The page reaches ChargeJsBridge as tyJs2Android, and the bridge is given this activity.
        webView.addJavascriptInterface(new ChargeJsBridge(this), "tyJs2Android");
        if (!TextUtils.isEmpty(cardNo)) {
            // This query text must match the check in onNewIntent.
            pageUrl = pageUrl + "?wirte_flag=true";
        }
        webView.loadUrl(pageUrl);

        //这个地方确保绝对不为null...
        cardFlow = new NfcCardReader(this);
    }

    /**
     * A static setter used from the anonymous WebViewClient; it returns the value it stores.
     */
    public static boolean setReadCardPage(ChargeActivity activity, boolean readCardPage) {
        activity.readCardPage = readCardPage;
        return readCardPage;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (readCardPage) {
            return ;
        }

        // pageUrl holds the last finished URL, so the PIN path with "0" is taken only while a page
        // carrying the flag is shown.
        if (pageUrl.contains("?wirte_flag=true")) {
            showLoading(CardUtils.getStringRes(R.string.ty_loading_write));
            cardFlow.onNfcIntentWithPin(intent, "0");
        } else {
            showLoading(CardUtils.getStringRes(R.string.ty_loading));
            cardFlow.onNfcIntent(intent);
        }
    }

    /**
     * 协力结果回调
     */
    private void notifySynergyComplete(String limitDate, String ENRNDNUMBER1, String rndCmd) {
        dismissLoading();
        webView.loadUrl("javascript:synergyComplete(" + jsString(channelNo) + "," + jsString(limitDate) + "," + jsString(ENRNDNUMBER1) + "," + jsString(rndCmd) + ",'1C0000000009')");
    }

    /**
     * 转为js字符串字面量
     */
    private static String jsString(Object value) {
        // quote adds double quotes and escapes quotes, backslashes and control characters, so any
        // value becomes one JavaScript string literal. A null value becomes the text "null".
        return JSONObject.quote(String.valueOf(value));
    }

    /**
     * 返回扫码信息
     */
    private void runQc(String order) {
        webView.loadUrl("javascript:qc(" + jsString(order) + ")");
    }

    /**
     * 先查询订单，根据制卡的订单状态继续判断是否继续进行制卡写卡流程
     */
    private void queryOrderWithFlag(String orderInit) {
        // Unlike queryOrder2, this passes true as a second argument to the page's queryOrder.
        webView.loadUrl("javascript:queryOrder(" + jsString(orderInit) + ", true)");
    }

    /**
     * 让页面重新读卡
     */
    private void triggerReadCard() {
        webView.loadUrl("javascript:goReadCard()");
    }

    /**
     * 先查询订单，根据制卡的订单状态继续判断是否继续进行制卡写卡流程
     */
    private void queryOrder2(String orderInit) {
        webView.loadUrl("javascript:queryOrder(" + jsString(orderInit) + ")");
    }

    /**
     * 显示错误
     */
    private void showError(String msg) {
        dismissLoading();
        messageHelper.showMessage(msg);
    }

    /**
     * Despite the parameter name, it receives the writeCardCallback JSON built in onResult.
     */
    private void callQcConfirm(String mac1) {
        dismissLoading();
        webView.loadUrl("javascript:qcConfirm(" + jsString(mac1) + ")");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initViews.
        unregisterReceiver(finishReceiver);
    }
}
