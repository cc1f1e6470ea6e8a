package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import static standin.Http.obj;

/**
 * The citizen-card wallet (lanvazo) on the stand-in server, at its Constant.BASEURL and SZ_BASEURL,
 * which the app points at this server. Part of the stand-in for the app's own server.
 *
 * The wallet's app/... calls are signed with the token of a passed pre-auth and answer BaseRes
 * {code "0000", message, data}. Pre-auth itself is signed with a key from a native library that
 * can't be had (secret.GetKey), so its endpoints here always refuse; a wallet account, with its
 * openId and token, is opened only by {@link StandInServer#openWallet}, a call that a test makes in
 * the same JVM. The identity code's app/uums and app/tour calls need no pre-auth: they bind the
 * app's user and answer the flat {code "000000", message, ...}. A refusal is never "0001" (the
 * wallet restarts itself on that code).
 */
final class WalletApi extends Api {

    static final String OK = "0000";
    static final String REFUSED = "0002";
    static final String BAD_SIGNATURE = "0003";
    static final String FLAT_OK = "000000";
    static final String FLAT_REFUSED = "E000001";
    /** An access token the server doesn't know (SubscribeResult.onUnlogin). */
    static final String FLAT_UNKNOWN_TOKEN = "000002";

    /** Configuration (SysConf): seconds, cents, a count. */
    static final int QR_REFRESH_SECONDS = 60;
    static final int QR_VALID_SECONDS = 120;
    static final int OFFLINE_CODES = 3;
    static final int RECHARGE_MINIMUM = 1000;
    static final int RECHARGE_MAXIMUM = 500000;
    static final long BALANCE_LIMIT = 100000;
    static final String SERVICE_NUMBER = "0512-12345";
    /** A checked pay password allows one money or card call within this time (ms). */
    static final long CHECK_LIFE = 5 * 60 * 1000L;

    /** Supported banks: first six digits of the card number, code, name, colour of its icon. */
    static final String[][] BANKS = {
            {"621700", "CCB", "中国建设银行", "#1D4E9E"},
            {"622848", "ABC", "中国农业银行", "#0C8A6F"},
            {"621226", "ICBC", "中国工商银行", "#C7000B"},
            {"622588", "CMB", "招商银行", "#D6001C"},
            {"623595", "WJRCB", "吴江农商银行", "#0067B1"},
    };

    /** Frequently asked questions of the wallet (app/QA). */
    static final String[][] QA = {
            {"如何开通付款码？", "绑定本人银行卡并设置6位支付密码，充值后即可在“付款码”页出示付款码。"},
            {"付款码多久刷新一次？", "付款码每" + QR_REFRESH_SECONDS + "秒自动刷新，也可点击付款码立即刷新。"},
            {"忘记支付密码怎么办？", "在“我的—安全设置”点击“忘记支付密码？重置”，验证短信验证码后设置新密码。"},
            {"提现多久到账？", "提现金额原路退回绑定的银行卡，余额即时扣减。"},
    };

    /** One person's wallet account. */
    static final class Wallet {
        String userId;
        String mobile;
        String realName;
        String idCardNumber;
        String openId;
        String token;
        String citizenCardNumber;
        /** Balance in cents. */
        long balance;
        /** The bound bank card, or null: bankCardId, bankName, bankCode, bankCardNumber, phoneInBank. */
        JsonObject card;
        String payPassword;
        long passwordCheckedAt;
        long resetCheckedAt;
        /** The phone the last pay-password reset code was sent to. */
        String resetPhone;
        final Map<String, String> profile = new LinkedHashMap<>();
        /** Trades, newest first: money, status, tradeType, time (yyyyMMddHHmm). */
        final List<JsonObject> trades = new ArrayList<>();

        /** no card "0", low balance "1", normal "2", no pay password "3". */
        String status() {
            if (card == null) {
                return "0";
            }
            if (payPassword == null) {
                return "3";
            }
            return balance <= 0 ? "1" : "2";
        }
    }

    /** The identity code of one app user: its access token and leisure cards. */
    static final class Identity {
        String mobile;
        String accessToken;
        /** Leisure year cards: cardNo, acctType (1 online, 0 offline), isHavingPicture. */
        final List<JsonObject> leisureCards = new ArrayList<>();
        /** Authorised card per type: 1 leisure card, 2 体育惠民, 3 文化消费. */
        final Map<String, String> authorised = new HashMap<>();
    }

    private final Map<String, Wallet> wallets = new HashMap<>();
    private final Map<String, Identity> identities = new HashMap<>();

    WalletApi(StandInServer server) {
        super(server);
    }

    /** A wallet call: the caller's account and the request body answer the data of BaseRes. */
    interface Call {
        Object handle(Wallet w, JsonObject body);
    }

    /** An identity-code call: answers the flat object, "code" added when missing. */
    interface FlatCall {
        JsonObject handle(JsonObject body);
    }

    @Override
    void register() {
        // WebViewActivity opened without a url (the pay-code tab's 使用说明)
        get("/app/usage", r -> StandInServer.Raw.html("使用说明",
                "<p>1. 在“付款码”页出示二维码，由商户扫码收款。</p>"
                        + "<p>2. 付款码每分钟自动刷新，请勿截图或发送给他人。</p>"
                        + "<p>3. 首次付款前请在“我的—安全设置”中设置支付密码。</p>"
                        + "<p>4. 余额不足时可在“我的”中充值。</p>"));
        // pre-auth is signed with the native key, which can't be had: refused whatever it carries
        post("/app/wj/preAuthWj", r -> res(REFUSED, "预授权失败：签名无法核验", null));
        post("/app/preAuth", r -> res(REFUSED, "预授权失败：签名无法核验", null));

        signed("sysConfig", (w, b) -> obj("channelName", "吴江", "maxFee", String.valueOf(RECHARGE_MAXIMUM),
                "qrImgRefreshTime", QR_REFRESH_SECONDS, "rechargeFee", RECHARGE_MINIMUM, "qrAvaliTime", QR_VALID_SECONDS,
                "offlineCount", OFFLINE_CODES, "limitMoney", String.valueOf(BALANCE_LIMIT), "serviceNumber", SERVICE_NUMBER,
                "citizenCardIcon", st.picture("wallet-card", "CARD", "#FF7466")));
        signed("getQrNumber", this::qrNumber);
        signed("getTrades", this::trades);
        signed("getBalance", (w, b) -> obj("money", String.valueOf(w.balance)));
        signed("getUserInfo", (w, b) -> {
            JsonObject u = obj("realName", w.realName, "idCardNumber", w.idCardNumber, "mobile", w.mobile,
                    "isRealName", w.card == null ? "0" : "1");
            w.profile.forEach(u::addProperty);
            return u;
        });
        signed("updateUserInfo", this::updateUserInfo);
        signed("getMyCitizenCard", (w, b) -> {
            JsonArray cards = new JsonArray();
            if (w.citizenCardNumber != null) {
                cards.add(obj("cardNumber", w.citizenCardNumber));
            }
            return cards;
        });
        signed("getBankName", (w, b) -> bankJson(bank(Http.str(b, "bankCardNumber"))));
        signed("getSupportBankList", (w, b) -> {
            JsonArray list = new JsonArray();
            for (String[] bank : BANKS) {
                list.add(bankJson(bank));
            }
            return list;
        });
        signed("getCheckCode", this::checkCode);
        signed("realName", this::bindCard);
        signed("getMyBanks", (w, b) -> {
            JsonArray list = new JsonArray();
            if (w.card != null) {
                JsonObject c = w.card.deepCopy();
                c.addProperty("bankCardNumber", State.mask(Http.str(w.card, "bankCardNumber"), 4, 4));
                c.remove("phoneInBank");
                list.add(c);
            }
            return list;
        });
        signed("changeMyBankCard", this::changeCard);
        signed("checkPayPassword", (w, b) -> {
            if (w.payPassword == null) {
                throw refused("请先设置支付密码");
            }
            if (!w.payPassword.equals(Http.str(b, "password"))) {
                throw refused("支付密码错误");
            }
            w.passwordCheckedAt = System.currentTimeMillis();
            return "验证通过";
        });
        signed("setPayPassword", (w, b) -> {
            if (w.card == null) {
                throw refused("请先绑定银行卡");
            }
            if (w.payPassword != null) {
                throw refused("支付密码已设置");
            }
            w.payPassword = payPassword(Http.str(b, "password"));
            return "设置成功";
        });
        signed("updatePayPassword", (w, b) -> {
            if (w.payPassword == null || !w.payPassword.equals(Http.str(b, "oldPassword"))) {
                throw refused("原支付密码错误");
            }
            w.payPassword = payPassword(Http.str(b, "newPassword"));
            return "修改成功";
        });
        signed("checkCode", (w, b) -> {
            if (w.resetPhone == null) {
                throw refused("请先获取验证码");
            }
            st.checkSms(w.resetPhone, "wallet-3", Http.str(b, "checkCode"), true);
            w.resetCheckedAt = System.currentTimeMillis();
            return "验证通过";
        });
        signed("resetPayPassword", (w, b) -> {
            if (System.currentTimeMillis() - w.resetCheckedAt > State.CODE_LIFE) {
                throw refused("请先验证短信验证码");
            }
            w.payPassword = payPassword(Http.str(b, "password"));
            w.resetCheckedAt = 0;
            return "重置成功";
        });
        signed("recharge", this::recharge);
        signed("returnMoney", this::returnMoney);
        signed("QA", (w, b) -> {
            JsonArray list = new JsonArray();
            for (String[] qa : QA) {
                list.add(obj("title", qa[0], "content", qa[1]));
            }
            return list;
        });

        flat("/app/uums/checkUserThirdBind", b -> {
            Identity id = identities.get(Http.str(b, "userid"));
            if (id == null || !id.mobile.equals(Http.str(b, "mobile"))) {
                return flatRefused("用户未绑定");
            }
            return obj("message", "已绑定", "access_token", newAccessToken(id));
        });
        flat("/app/uums/userThirdBind", this::bindIdentity);
        flat("/app/tour/getUserQRCode", b -> withIdentity(b, id -> {
            return obj("message", "获取成功", "qr_code", "SFM" + digits(21), "picture", null);
        }));
        flat("/app/tour/validCardAuthorization", b -> withIdentity(b, this::authorisations));
        flat("/app/tour/quryLeisureCardsNew", b -> withIdentity(b, id -> {
            JsonArray cards = new JsonArray();
            id.leisureCards.forEach(c -> cards.add(c.deepCopy()));
            return obj("message", "查询成功", "leisur_cards", cards);
        }));
        flat("/app/tour/cardnoAuthorization", b -> withIdentity(b, id -> authorise(id, b)));
        flat("/app/eWallect/updateOfflineCardPicture", this::uploadPicture);
        server.under("GET", "/app/tour/h5", r -> StandInServer.Raw.html(r.path.endsWith("tyhm") ? "体育惠民" : "文化消费",
                "<p>已授权的身份码可在合作场馆扫码使用。</p>"));
    }

    // ------------------------------------------------------------------ opening (tests only)

    /**
     * Opens the wallet of the app's user as a passed pre-auth (app/wj/preAuthWj) would, from the
     * identity the server verified, and answers the PreAuthResult. Never reached over HTTP.
     */
    JsonObject open(String userId) {
        State.Account a = st.accounts.get(userId);
        if (a == null || a.realName == null || a.idnum == null) {
            throw new IllegalArgumentException("no verified person " + userId);
        }
        Wallet w = null;
        for (Wallet x : wallets.values()) {
            if (x.userId.equals(userId)) {
                w = x;
            }
        }
        if (w == null) {
            w = new Wallet();
            w.userId = userId;
            w.openId = "O" + UUID.randomUUID().toString().replace("-", "");
            w.profile.put("nickName", a.nickName);
            wallets.put(w.openId, w);
        }
        w.mobile = a.phone;
        w.realName = a.realName;
        w.idCardNumber = a.idnum;
        w.citizenCardNumber = a.boundCards.get(State.CITIZEN_CARD);
        w.token = UUID.randomUUID().toString().replace("-", "");
        return obj("openId", w.openId, "token", w.token, "userStatus", w.status(),
                "isSmk", w.citizenCardNumber == null ? "0" : "1");
    }

    // ------------------------------------------------------------------ signed calls

    private static final class Refused extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;

        Refused(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    static Refused refused(String message) {
        return new Refused(REFUSED, message);
    }

    static JsonObject res(String code, String message, Object data) {
        return obj("code", code, "message", message, "data", data);
    }

    /** A token-signed wallet call on app/{name}. */
    private void signed(String name, Call call) {
        post("/app/" + name, r -> {
            try {
                JsonObject body = r.body();
                return res(OK, "成功", call.handle(caller(body), body));
            } catch (Refused e) {
                return res(e.code, e.getMessage(), null);
            } catch (Http.Fail e) {
                return res(REFUSED, e.getMessage(), null);
            }
        });
    }

    /** The wallet of the body's openId, whose signature must be the one its token gives. */
    private Wallet caller(JsonObject body) {
        Wallet w = wallets.get(Http.str(body, "openId"));
        if (w == null) {
            throw refused("钱包未开通，请重新进入");
        }
        if (!signature(body, w.token).equals(Http.str(body, "signature"))) {
            throw new Refused(BAD_SIGNATURE, "签名错误");
        }
        return w;
    }

    /** As the wallet signs: fields sorted, empty ones and signature left out, then key, MD5, upper case. */
    static String signature(JsonObject body, String key) {
        Map<String, String> fields = new TreeMap<>();
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            String v = Http.str(body, e.getKey());
            if (!"signature".equals(e.getKey()) && v != null && !v.isEmpty()) {
                fields.put(e.getKey(), v);
            }
        }
        StringBuilder sb = new StringBuilder();
        fields.forEach((k, v) -> sb.append(k).append('=').append(v).append('&'));
        sb.append("key=").append(key);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", x));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private Object qrNumber(Wallet w, JsonObject b) {
        String status = w.status();
        if (!"2".equals(status)) {
            return obj("resultCode", status);
        }
        int count = Math.max(1, Math.min(OFFLINE_CODES + 1, Http.num(b, "count", 1)));
        JsonArray list = new JsonArray();
        for (int i = 0; i < count; i++) {
            list.add(obj("qrString", "28" + digits(16)));
        }
        return obj("resultCode", status, "qrList", list);
    }

    /** Trades of a type ("2" all, "1" spending, "0" top-ups), a page of them grouped by month. */
    private Object trades(Wallet w, JsonObject b) {
        String type = Http.str(b, "tradeType");
        List<JsonObject> chosen = new ArrayList<>();
        for (JsonObject t : w.trades) {
            if ("2".equals(type) || String.valueOf(t.get("tradeType").getAsInt()).equals(type)) {
                chosen.add(t);
            }
        }
        int size = Math.max(1, Http.num(b, "pageSize", 10));
        int page = Math.max(0, Http.num(b, "pageNumber", 0));
        JsonArray months = new JsonArray();
        JsonObject month = null;
        for (int i = page * size; i < chosen.size() && i < (page + 1) * size; i++) {
            JsonObject t = chosen.get(i);
            String m = Http.str(t, "time").substring(0, 4) + "-" + Http.str(t, "time").substring(4, 6);
            if (month == null || !m.equals(Http.str(month, "month"))) {
                month = obj("month", m, "trade", new JsonArray());
                months.add(month);
            }
            month.getAsJsonArray("trade").add(t.deepCopy());
        }
        return obj("totalPage", String.valueOf((chosen.size() + size - 1) / size), "tradeList", months);
    }

    private Object updateUserInfo(Wallet w, JsonObject b) {
        if (Http.empty(Http.str(b, "nickName"))) {
            throw refused("昵称不能为空");
        }
        for (String f : new String[]{"nickName", "gender", "email", "degree", "starSign", "personalSignature"}) {
            w.profile.put(f, Http.str(b, f));
        }
        return "保存成功";
    }

    /** An SMS code: checkCodeType 0 bind a card, 1 change it, 3 reset the pay password (own phone only). */
    private Object checkCode(Wallet w, JsonObject b) {
        String phone = Http.str(b, "phoneNumber");
        int type = Http.num(b, "checkCodeType", -1);
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw refused("请输入正确的手机号");
        }
        if (type != 0 && type != 1 && type != 3) {
            throw refused("验证码类型错误");
        }
        if (type == 3 && !phone.equals(w.mobile)) {
            throw refused("手机号与钱包账户不符");
        }
        st.sendSms(phone, "wallet-" + type);
        if (type == 3) {
            w.resetPhone = phone;
        }
        return "验证码已发送";
    }

    private Object bindCard(Wallet w, JsonObject b) {
        if (w.card != null) {
            throw refused("已绑定银行卡，请使用更换银行卡");
        }
        if (!w.realName.equals(Http.str(b, "realName")) || !w.idCardNumber.equalsIgnoreCase(Http.str(b, "idCardNumber"))) {
            throw refused("姓名或身份证号与本人不符");
        }
        JsonObject card = card(b, "wallet-0");
        w.card = card;
        return obj("code", OK, "message", "绑卡成功", "oldBankNo", null, "nBankNo", State.mask(Http.str(card, "bankCardNumber"), 4, 4));
    }

    private Object changeCard(Wallet w, JsonObject b) {
        if (w.card == null) {
            throw refused("请先绑定银行卡");
        }
        usePasswordCheck(w);
        w.card = card(b, "wallet-1");
        return "更换成功";
    }

    /** A card from its number, its bank and the SMS code sent to the phone the bank keeps. */
    private JsonObject card(JsonObject b, String purpose) {
        String number = Http.str(b, "bankCardNumber");
        String[] bank = bank(number);
        String phone = Http.str(b, "phoneInBank");
        st.checkSms(phone, purpose, Http.str(b, "checkCode"), true);
        JsonObject card = bankJson(bank);
        card.addProperty("bankCardId", "B" + (st.nextId++));
        card.addProperty("bankCardNumber", number);
        card.addProperty("phoneInBank", phone);
        return card;
    }

    private String[] bank(String number) {
        if (number == null || !number.matches("\\d{16,19}")) {
            throw refused("请输入正确的银行卡号");
        }
        for (String[] bank : BANKS) {
            if (number.startsWith(bank[0])) {
                return bank;
            }
        }
        throw refused("暂不支持该银行卡");
    }

    private JsonObject bankJson(String[] bank) {
        return obj("bankName", bank[2], "bankCode", bank[1], "bankIconUrl", st.picture("bank-" + bank[1], bank[1], bank[3]));
    }

    /** Money moves only right after the pay password was checked, once per check. */
    private static void usePasswordCheck(Wallet w) {
        if (System.currentTimeMillis() - w.passwordCheckedAt > CHECK_LIFE) {
            throw refused("请先验证支付密码");
        }
        w.passwordCheckedAt = 0;
    }

    private static String payPassword(String p) {
        if (p == null || !p.matches("\\d{6}")) {
            throw refused("支付密码须为6位数字");
        }
        return p;
    }

    private Object recharge(Wallet w, JsonObject b) {
        int money = Http.num(b, "money", 0);
        if (w.card == null || !Http.str(w.card, "bankCardId").equals(Http.str(b, "bankCardId"))) {
            throw refused("请选择已绑定的银行卡");
        }
        if (money < RECHARGE_MINIMUM || money > RECHARGE_MAXIMUM) {
            throw refused("单次充值金额须在" + RECHARGE_MINIMUM / 100 + "元至" + RECHARGE_MAXIMUM / 100 + "元之间");
        }
        usePasswordCheck(w);
        w.balance += money;
        trade(w, 0, money);
        return "充值成功";
    }

    private Object returnMoney(Wallet w, JsonObject b) {
        int money = Http.num(b, "money", 0);
        if (w.card == null) {
            throw refused("请先绑定银行卡");
        }
        if (money <= 0 || money > w.balance) {
            throw refused("提现金额不能超过余额");
        }
        usePasswordCheck(w);
        w.balance -= money;
        trade(w, 3, money);
        return "提现成功";
    }

    private static void trade(Wallet w, int type, long money) {
        w.trades.add(0, obj("money", money, "status", 1, "tradeType", type,
                "time", new SimpleDateFormat("yyyyMMddHHmm").format(new Date())));
    }

    // ------------------------------------------------------------------ identity code (flat)

    private void flat(String path, FlatCall call) {
        post(path, r -> {
            JsonObject answer = call.handle(r.body());
            if (!answer.has("code")) {
                answer.addProperty("code", FLAT_OK);
            }
            return answer;
        });
    }

    private static JsonObject flatRefused(String message) {
        return obj("code", FLAT_REFUSED, "message", message);
    }

    private JsonObject withIdentity(JsonObject b, java.util.function.Function<Identity, JsonObject> then) {
        String token = Http.str(b, "access_token");
        for (Identity id : identities.values()) {
            if (token != null && token.equals(id.accessToken)) {
                return then.apply(id);
            }
        }
        return obj("code", FLAT_UNKNOWN_TOKEN, "message", "授权已失效，请重新进入");
    }

    private String newAccessToken(Identity id) {
        id.accessToken = "A" + UUID.randomUUID().toString().replace("-", "");
        return id.accessToken;
    }

    /** Binds the app's user (its id and phone as this server keeps them) to an identity code. */
    private JsonObject bindIdentity(JsonObject b) {
        State.Account a = st.accounts.get(Http.str(b, "userid"));
        if (a == null || !a.phone.equals(Http.str(b, "mobile"))) {
            return flatRefused("绑定失败：用户信息不符");
        }
        if (a.realName == null) {
            return flatRefused("绑定失败：请先完成实名认证");
        }
        Identity id = identities.get(a.userid);
        if (id == null) {
            id = new Identity();
            id.leisureCards.add(obj("cardNo", "XXNK" + digits(12), "acctType", 1, "isHavingPicture", 0));
            identities.put(a.userid, id);
        }
        id.mobile = a.phone;
        return obj("message", "绑定成功", "access_token", newAccessToken(id));
    }

    /** [0] leisure card, [1] 体育惠民, [2] 文化消费: "0" none to authorise, "2" not yet, "1"/"3" authorised. */
    private JsonObject authorisations(Identity id) {
        String leisure = id.authorised.get("1");
        JsonObject card = null;
        for (JsonObject c : id.leisureCards) {
            if (c.get("cardNo").getAsString().equals(leisure)) {
                card = c;
            }
        }
        String isAuth = id.leisureCards.isEmpty() ? "0" : leisure == null ? "2" : id.leisureCards.size() > 1 ? "3" : "1";
        JsonArray list = new JsonArray();
        list.add(obj("authType", "1", "isAuth", isAuth, "leisureCardNo", leisure,
                "isHavePhoto", card == null ? 0 : card.get("isHavingPicture").getAsInt()));
        list.add(obj("authType", "2", "isAuth", id.authorised.containsKey("2") ? "1" : "2",
                "link_url", st.base + "/app/tour/h5/tyhm", "sys_label", "ZZK", "need_header", "0"));
        list.add(obj("authType", "3", "isAuth", id.authorised.containsKey("3") ? "1" : "2",
                "link_url", st.base + "/app/tour/h5/whxf", "sys_label", "ZZK", "need_header", "0"));
        return obj("message", "查询成功", "cardAuthrationInfors", list);
    }

    private JsonObject authorise(Identity id, JsonObject b) {
        String type = Http.str(b, "type");
        String cardNo = Http.str(b, "card_no");
        if ("1".equals(type)) {
            for (JsonObject c : id.leisureCards) {
                if (c.get("cardNo").getAsString().equals(cardNo)) {
                    if (c.get("acctType").getAsInt() == 0 && c.get("isHavingPicture").getAsInt() != 1) {
                        return flatRefused("请先上传本人头像");
                    }
                    id.authorised.put(type, cardNo);
                    return obj("message", "授权成功，休闲年卡已加载到身份码");
                }
            }
            return flatRefused("未查询到该休闲年卡");
        }
        if (!"2".equals(type) && !"3".equals(type)) {
            return flatRefused("授权类型错误");
        }
        if (Http.empty(cardNo)) {
            return flatRefused("未查询到电子钱包卡号");
        }
        id.authorised.put(type, cardNo);
        return obj("message", "授权成功");
    }

    private JsonObject uploadPicture(JsonObject b) {
        String cardNo = Http.str(b, "cardNo");
        byte[] photo;
        try {
            photo = Base64.getMimeDecoder().decode(String.valueOf(Http.str(b, "photo")));
        } catch (IllegalArgumentException e) {
            photo = new byte[0];
        }
        if (photo.length < 3 || (photo[0] & 0xff) != 0xFF || (photo[1] & 0xff) != 0xD8) {
            return flatRefused("请上传JPEG格式的照片");
        }
        for (Identity id : identities.values()) {
            for (JsonObject c : id.leisureCards) {
                if (c.get("cardNo").getAsString().equals(cardNo)) {
                    c.addProperty("isHavingPicture", 1);
                    return obj("message", "上传成功");
                }
            }
        }
        return flatRefused("未查询到该休闲年卡");
    }

    private String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(st.random.nextInt(10));
        }
        return sb.toString();
    }
}
