package standin;

/**
 * The citizen-card wallet (lanvazo) on the stand-in server, at its Constant.BASEURL, which the app
 * points at this server. The wallet's app/... calls are all signed with the pre-auth result, and
 * pre-auth is signed with a key from a native library that can't be had (secret.GetKey), so none
 * of those calls can arrive here; what the wallet opens without pre-auth is served: its usage page.
 */
final class WalletApi extends Api {

    WalletApi(StandInServer server) {
        super(server);
    }

    @Override
    void register() {
        // WebViewActivity opened without a url (the pay-code tab's 使用说明)
        get("/app/usage", r -> StandInServer.Raw.html("使用说明",
                "<p>1. 在“付款码”页出示二维码，由商户扫码收款。</p>"
                        + "<p>2. 付款码每分钟自动刷新，请勿截图或发送给他人。</p>"
                        + "<p>3. 首次付款前请在“我的—安全设置”中设置支付密码。</p>"
                        + "<p>4. 余额不足时可在“我的”中充值。</p>"));
    }
}
