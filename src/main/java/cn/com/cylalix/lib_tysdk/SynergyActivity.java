/*
 * Shows the bundled index.html page and runs a card synergy step for it through SynergyJsBridge,
 * registered as tyJs2Android. After an NFC intent the reader reports the card in onCardInfo, which
 * gives the card data to the page and starts querySynergyInfo. verifySynergyCard, startCardWrite
 * and queryCardInfo act on the connected card. verifySynergyCard compares the card's limit date
 * with the synergy date and, when allowed, writes a synergy command and reports through onDetail.
 * onDetail broadcasts synergycomplete, which closes ChargeActivity, and calls the page's
 * synergyComplete.
 */
package cn.com.cylalix.lib_tysdk;

import nfc.activity.NfcBaseActivity;
import nfc.model.CardInfo;
import app.nfc.card.CardUtils;
import app.nfc.card.NfcCardReader;
import app.web.bridge.SynergyJsBridge;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Map;

import org.json.JSONObject;

/**
 * 协力页面逻辑类
 */
public class SynergyActivity extends NfcBaseActivity {
    //加载的页面不是index.html时为true
    public boolean pageLoaded = false;

    public WebView webView;
    /**
     * Created last in initViews; all card I/O here goes through it and its cardChannel.
     */
    public NfcCardReader cardFlow;
    /**
     * Comes from the bundle and is sent as the first argument of the page's synergyComplete.
     */
    public String channelNo;
    /**
     * The last value from onStatus, passed to writeSynergy as its second argument.
     */
    public String cardNumber;
    /**
     * The card expected in write-card mode. It comes from the bundle and is then replaced by each
     * card that onCardInfo accepts.
     */
    public String synergyCardNo;

    //标记用于写卡流程中的协力
    public boolean synergyWriteCard;

    @Override
    public int getLayoutId() {
        return R.layout.activity_synergy;
    }

    @Override
    public void onStatus(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    /**
     * 主要用于协力场景 寻卡后触发查询协力信息
     */
    @Override
    public void onCardInfo(final CardInfo cardInfo) {
        // A different card is rejected only in write-card mode; otherwise any card is accepted.
        if (synergyWriteCard && !cardInfo.cardNo.equals(synergyCardNo)) {
            //切卡了
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                    messageHelper.showMessage(CardUtils.getStringRes(R.string.ty_card_synergy_change));
                }
            });
            return;
        }
        //返回卡片信息 用于查询协力信息 保存CardNo，制卡时候判断用
        synergyCardNo = cardInfo.cardNo;
        final String json = CardUtils.buildAuthJson(cardInfo);
        // Both page calls run in this order inside one Runnable, so the page has the card info
        // before the synergy query starts.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //1.卡片信息
                webView.loadUrl("javascript:setCardInfo(" + jsString(CardUtils.cardInfoToJson(cardInfo)) + ")");

                //2.直接调用协力查询
                webView.loadUrl("javascript:querySynergyInfo(" + jsString(json) + ")");
            }
        });
    }

    /**
     * 校验卡片协力时间，需要时生成协力指令写卡
     */
    public void verifySynergyCard(String synergyDate, String dataCert) {
        // Stays "" unless a command is built.
        String rndNumber = "";

        // The result must be at least fourteen characters long. The card's limit date is read from
        // characters 6 to 13.
        String card8084 = cardFlow.cardChannel.authenticate(dataCert);
        // An empty or too-short answer reports a read failure through onMessage.
        if (!card8084.equals("") && card8084.length() >= 14) {
            //获取8084指令返回时间
            String cardLimitHex = card8084.substring(6, 14);
            boolean flag = false;

            //两个时间对比
            if (cardLimitHex.equalsIgnoreCase("FFFFFFFF") || cardLimitHex.equalsIgnoreCase("00000000")) {
                flag = true;
            } else {
                flag = CardUtils.isAfterDate(synergyDate, cardLimitHex);
            }

            // The characters from index 6 on are read as the day. For example, "15" is 20 or less
            // and goes to getPrevMonthEndDate, while "25" goes to getMonthEndDate.
            String synergyDateDay = synergyDate.substring(6);
            if (flag) {
                //生成协力命令
                if (Integer.parseInt(synergyDateDay) <= 20) {
                    rndNumber = CardUtils.getPrevMonthEndDate(synergyDate);
                } else if (Integer.parseInt(synergyDateDay) > 20) {
                    rndNumber = CardUtils.getMonthEndDate(synergyDate);
                }
                // The command is built from the authenticate answer and the chosen date, then
                // written. onDetail receives the date, the card's answer and the command.
                String apdu805200000B = cardFlow.buildSynergyCommand(card8084, rndNumber);

                String rndCard = cardFlow.cardChannel.writeAndVerify(apdu805200000B);
                cardFlow.callback.onDetail(rndNumber, rndCard, apdu805200000B);
            } else {
                // When the date check fails, a command is still written if the converted card
                // limit ends with getPrevMonthEndDate of the synergy date and the day is over 20.
                // Otherwise an error message is shown.
                cardLimitHex = CardUtils.getPrevMonthEndDate(cardLimitHex);
                String prevMonthEnd = CardUtils.getPrevMonthEndDate(synergyDate);
                if (cardLimitHex.endsWith(prevMonthEnd) && Integer.parseInt(synergyDateDay) > 20) {
                    if (Integer.parseInt(synergyDateDay) > 20) {
                        rndNumber = CardUtils.getMonthEndDate(synergyDate);
                    }
                    String nowDateAPDU805200000B = cardFlow.buildSynergyCommand(card8084, rndNumber);

                    String rndCard = cardFlow.cardChannel.writeAndVerify(nowDateAPDU805200000B);
                    cardFlow.callback.onDetail(rndNumber, rndCard, nowDateAPDU805200000B);
                } else {
                    cardFlow.callback.onMessage(CardUtils.getStringRes(R.string.ty_card_synergy_error));
                }
            }
        } else {
            cardFlow.callback.onMessage(CardUtils.getStringRes(R.string.ty_card_read_fail_retry));
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // pageLoaded is true on any page other than index.html, where an NFC intent only
        // disconnects an open card channel.
        if (pageLoaded) {
            if (null != cardFlow.cardChannel) {
                cardFlow.cardChannel.disconnect();
            }
        } else {
            showLoading(CardUtils.getStringRes(R.string.ty_loading));
            cardFlow.onNfcSupportIntent(intent);
        }
    }

    @Override
    public void initViews() {
        // synergyCardNo is read only when the write flag is set.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (null != bundle) {
            channelNo = bundle.getString("channelNo");
            synergyWriteCard = bundle.getBoolean("synergyWriteCard");
            if (synergyWriteCard) {
                synergyCardNo = bundle.getString("synergyCardNo");
            }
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
        webSetting.setAllowFileAccess(true);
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

                // Loading index.html clears pageLoaded. A synergy=true URL turns write-card mode
                // on, and nothing here turns it off.
                if (url.contains("index.html")) {
                    //协力页面
                    setPageLoaded(SynergyActivity.this, false);

                    //判断是否进入写卡+协力页面..用作按钮显示
                    if (url.contains("synergy=true")) {
                        setSynergyWriteCard(SynergyActivity.this, true);
                    }
                } else {
                    //其他页面..不属于协力页面
                    setPageLoaded(SynergyActivity.this, true);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(webView, request);
            }
        });

        webView.addJavascriptInterface(new SynergyJsBridge(this), "tyJs2Android");
        String url = "file:///android_asset/index.html";
        if (synergyWriteCard) {
            // String.valueOf gives "?synergy=true", which onPageFinished detects, so write mode
            // holds across reloads of the page.
            url = url + "?synergy=" + synergyWriteCard;
        }
        webView.loadUrl(url);

        //这个地方确保绝对不为null...
        cardFlow = new NfcCardReader(this);
    }

    /**
     * 更新协力页面装载标识
     */
    public static boolean setPageLoaded(SynergyActivity activity, boolean pageLoaded) {
        activity.pageLoaded = pageLoaded;
        return pageLoaded;
    }

    /**
     * A static setter used from the anonymous WebViewClient; it returns the value it stores.
     */
    public static boolean setSynergyWriteCard(SynergyActivity activity, boolean synergyWriteCard) {
        activity.synergyWriteCard = synergyWriteCard;
        return synergyWriteCard;
    }


    /**
     * 协力完成回调
     */
    @Override
    public void onDetail(final String rndNumber, final String rndCard, final String rndCmd) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                //写卡流程的协力 通过广播关闭ChargeActivity
                Intent intent = new Intent();
                // The same action that ChargeActivity's finishReceiver listens for.
                intent.setAction("cn.com.cylalix.lib_tysdk.synergycomplete");
                sendBroadcast(intent);

                webView.loadUrl("javascript:synergyComplete(" + jsString(channelNo) + "," + jsString(rndNumber) + "," + jsString(rndCard) + "," + jsString(rndCmd) + ",'1C0000000009')");
            }
        });
    }

    /**
     * 转为js字符串字面量
     */
    private static String jsString(Object value) {
        // quote wraps the value in double quotes and escapes it, so it forms one JavaScript string
        // literal. A null value becomes "null".
        return JSONObject.quote(String.valueOf(value));
    }

    @Override
    public void onMessage(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                messageHelper.showMessage(message);
            }
        });
    }


    /**
     * 用于制卡流程的协力+写卡
     */
    public void startCardWrite(String json) {
        //先找卡
        if (!cardFlow.isConnected()) {
            //调用寻卡
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // With no connected reader, the page is asked to run synergyReadCard and
                    // nothing is written.
                    webView.loadUrl("javascript:synergyReadCard()");
                }
            });
            return;
        }

        //调用写卡
        showLoading(CardUtils.getStringRes(R.string.ty_loading_write));
        // The caller's JSON and the number last given to onStatus go to writeSynergy.
        cardFlow.writeSynergy(json, cardNumber);
    }

    /**
     * 查询卡的协力信息
     */
    public Map<String, Object> queryCardInfo(String nowDate, String ENRNDNUMBER1) {
        // Unlike ChargeActivity.queryCardInfo, this checks no connection and opens no page; the
        // map from checkSynergyDate is returned as is.
        Map<String, Object> map = cardFlow.checkSynergyDate(nowDate, ENRNDNUMBER1);
        dismissLoading();
        return map;
    }

}
