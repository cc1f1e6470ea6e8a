package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import standin.Http.Req;
import standin.State.Account;
import standin.StandInServer.Raw;

import static standin.Http.obj;
import static standin.Http.ok;

/**
 * Card wallet, identity QR, personal data space and data authorisations of the stand-in server
 * (see StandInServer). Personal data answers result code 10000012 until the session confirmed the
 * password again (checkLoginIdentity), as RemoteCardDataRepository expects.
 */
final class CardApi extends Api {

    /** Data keepers (housekeeper switches): id -> name. */
    private static final Map<Integer, String> KEEPERS = new LinkedHashMap<>();

    /** Personal data items of the data space (module 2), numbered as user.module.UserDataType. */
    private static final Map<Integer, String> DATA_ITEMS = new LinkedHashMap<>();

    static {
        // Keeper ids 1 and 3 and data item ids 5 to 10 and 21 never overlap, which keeper() relies
        // on, since it accepts an id from either map into the one keepers map.
        KEEPERS.put(1, "出行管家");
        KEEPERS.put(3, "医疗管家");
        // The six items get consecutive ids from 5, so 基本信息 is 5 and 公积金信息 is 10; order in the
        // array fixes the numbering.
        String[] items = {"基本信息", "驾照信息", "车辆登记信息", "社保信息", "不动产信息", "公积金信息"};
        for (int i = 0; i < items.length; i++) {
            DATA_ITEMS.put(5 + i, items[i]);
        }
        DATA_ITEMS.put(21, "电子证件照");
    }

    /**
     * Fresh random bytes per CardApi instance, kept only in memory, so identity QR signatures made
     * by one instance differ from those of another for the same body.
     */
    private final byte[] qrKey = new byte[32];

    /**
     * st is already set by super(server) here, so st.random can be used to fill the key.
     */
    CardApi(StandInServer server) {
        super(server);
        st.random.nextBytes(qrKey);
    }

    /**
     * Routes take effect only once this runs; several paths share one handler, and lambdas adapt
     * handlers that take extra arguments.
     */
    @Override
    void register() {
        // cards
        post("/app_api/card/getUserCardList", this::boundCards);
        // These card lists use optionalUser, so a call without a token still gets an answer with
        // no opened cards.
        post("/app_api/card/selectUserCardCom", r -> ok(wallet(optionalUser(r))));
        post("/app_api/card/index", r -> ok(groups(optionalUser(r), false)));
        post("/app_api/card/index/v1", r -> ok(groups(optionalUser(r), false)));
        // Unlike the index routes this needs a login and keeps only opened cards, matching the tab
        // contract described on groups.
        post("/app_api/user/myCredentials", r -> ok(groups(user(r), true)));
        post("/app_api/card/addUserCardSort", this::sortWallet);
        get("/app_api/card/getCardBagList", this::cardBagList);
        post("/app_api/card/buildEidQrForInfo", this::identityQr);
        // Prefix routes: cardPage and citizenCardPage read the rest of the path themselves.
        server.under("GET", "/h5/card", this::cardPage);
        server.under("GET", "/citizenCard", this::citizenCardPage);
        // personal data (needs the password confirmed again)
        post("/app_api/user/checkPersonalData/V2", this::license);
        // The server holds no estate, birth or fund records: a verified query finds none.
        post("/app_api/user/estateInfo", r -> records(r, new JsonArray()));
        post("/app_api/userinfo/getHeadImg", this::headImage);
        post("/app_api/userinfo/getBirthCertificate", r -> records(r, new JsonArray()));
        // Fund data wraps its empty list under "body", unlike estate and birth records.
        post("/app_api/user/fundInfo", r -> records(r, obj("body", new JsonArray())));
        // data authorisations of services
        get("/app_api/user_housekeeper/selectServiceSt", this::serviceAuthorization);
        get("/app_api/user_housekeeper/addAuthorization", this::addAuthorization);
        post("/app_api/userinfo/getAppAuth", this::appAuthList);
        post("/app_api/userinfo/getAppAuthById", this::appAuthDetail);
        post("/app_api/userinfo/updateAppAuthStatus", this::appAuthStatus);
        get("/app_api/user_housekeeper/selectPercentage", this::percentage);
        get("/app_api/userinfo/selectUserInfoStatus", this::percentage);
        // data keepers
        get("/app_api/user_housekeeper/select", this::keepers);
        get("/app_api/user_housekeeper/insert", r -> keeper(r, 1));
        get("/app_api/user_housekeeper/delete", r -> keeper(r, 0));
        get("/app_api/user_housekeeper/update", r -> keeper(r, r.num("status", 0) == 1 ? 1 : 0));
        // profile entries of the data space
        post("/app_api/userinfo/selectUserInfo", this::entry);
        post("/app_api/userinfo/addUserInfo", this::saveEntry);
    }

    // ------------------------------------------------------------------ cards

    private static int level(Account a) {
        // No caller counts as level 0, below any card's numeric authLevel.
        return a == null ? 0 : Integer.parseInt(a.authlevel);
    }

    /** A card as the wallet reads it, with the caller's opening state and card number. */
    private JsonObject card(long code, Account a) {
        // Deep copy, so the per-caller userOwn and cardNum never leak into the shared catalogue
        // entry.
        JsonObject c = st.cards.get(code).deepCopy();
        String num = cardNumber(code, a);
        // userOwn is "0" for an opened card and "1" otherwise, the reverse of a 1-means-yes flag.
        c.addProperty("userOwn", num != null ? "0" : "1");
        c.addProperty("cardNum", num == null ? "" : num);
        return c;
    }

    /** The card number of an opened card; the identity card is open once the identity is checked. */
    private String cardNumber(long code, Account a) {
        // An anonymous caller never has a card number, so every card shows as not opened.
        if (a == null) {
            return null;
        }
        JsonObject c = st.cards.get(code);
        // Relation "0" cards are never stored per account; their number is derived on each call,
        // so boundCards is read only for other cards.
        if ("0".equals(Http.str(c, "relation"))) {
            // The identity card shows the identity number through State.mask once it is known.
            if (code == State.CITIZEN_CARD + 1) {
                return a.idnum == null ? null : State.mask(a.idnum, 1, 1);
            }
            // Example: user 42 at level 2 on card 2005 needing level 1 gets "NO.42-5" (2005 % 1000
            // = 5); below the level it gets null.
            return level(a) >= Integer.parseInt(Http.str(c, "authLevel")) ? "NO." + a.userid + "-" + (code % 1000) : null;
        }
        return a.boundCards.get(code);
    }

    private Object boundCards(Req r) {
        Account a = user(r);
        JsonArray out = new JsonArray();
        // Every catalogue card is checked, so derived and bound numbers both appear.
        for (Long code : st.cards.keySet()) {
            String num = cardNumber(code, a);
            if (num != null) {
                out.add(obj("cardCode", code, "cardNum", num));
            }
        }
        return ok(out);
    }

    private JsonArray wallet(Account a) {
        JsonArray out = new JsonArray();
        // Without a login only the citizen card is shown; codes in a wallet that the catalogue
        // lacks are skipped.
        for (Long code : a == null ? Collections.singletonList(State.CITIZEN_CARD) : a.wallet) {
            if (st.cards.containsKey(code)) {
                out.add(card(code, a));
            }
        }
        return out;
    }

    /**
     * All cards by group; {@code openedOnly} keeps the caller's opened cards. Every group is listed
     * either way (possibly empty), in one order: CredentialsActivity takes its tabs from the full
     * list and each tab's page takes the group at the same index from the opened-only list.
     */
    private JsonObject groups(Account a, boolean openedOnly) {
        // LinkedHashMap keeps groups in the order their first card is met.
        Map<String, JsonArray> byGroup = new LinkedHashMap<>();
        for (Long code : st.cards.keySet()) {
            JsonObject c = card(code, a);
            // The group is created before the filter, so a group whose cards are all unopened
            // still appears, empty, keeping indexes aligned.
            JsonArray group = byGroup.computeIfAbsent(Http.str(c, "groupName"), k -> new JsonArray());
            if (!openedOnly || "0".equals(Http.str(c, "userOwn"))) {
                group.add(c);
            }
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonArray> e : byGroup.entrySet()) {
            list.add(obj("groupName", e.getKey(), "cardComList", e.getValue()));
        }
        return obj("cardBagVOList", list);
    }

    private Object sortWallet(Req r) {
        Account a = user(r);
        List<Long> codes = new ArrayList<>();
        // cardCodes is a comma list; example "3, 5,3" gives [3, 5], trimmed and with repeats
        // dropped keeping the first.
        String list = r.any("cardCodes");
        for (String s : list == null ? new String[0] : list.split(",")) {
            try {
                // An empty entry such as from "" or "3,,5" fails to parse and answers 卡片参数错误.
                long code = Long.parseLong(s.trim());
                if (!st.cards.containsKey(code)) {
                    // Http.Fail is not a NumberFormatException, so this message passes out of the
                    // catch unchanged.
                    throw Http.fail("卡片不存在");
                }
                if (!codes.contains(code)) {
                    codes.add(code);
                }
            } catch (NumberFormatException e) {
                throw Http.fail("卡片参数错误");
            }
        }
        // The wallet is replaced only after every code is checked, so a bad list leaves it as it
        // was; a missing list empties it.
        a.wallet.clear();
        a.wallet.addAll(codes);
        return ok(wallet(a), "保存成功");
    }

    /** The older flat card list (CardListInfo): numbers where the newer list has strings. */
    private Object cardBagList(Req r) {
        // Anonymous callers are allowed, in which case no card shows as opened.
        Account a = optionalUser(r);
        List<com.google.gson.JsonElement> all = new ArrayList<>();
        for (Long code : st.cards.keySet()) {
            JsonObject c = card(code, a);
            c.addProperty("cardCode", code);
            // Strings set by card() are turned into numbers here, so userOwn and detailType must
            // hold integer text.
            c.addProperty("userOwn", Integer.parseInt(Http.str(c, "userOwn")));
            c.addProperty("type", Integer.parseInt(Http.str(c, "detailType")));
            all.add(c);
        }
        // Paging defaults to page 1 of 20 cards.
        return ok(obj("cardBagVOList", Http.slice(all, r.num("pageNo", 1), r.num("pageSize", 20))));
    }

    /**
     * The identity QR code: user id, the time it stops being valid (60 s) and an HMAC over both, so
     * a scanner holding the key can check it. Only for a checked identity.
     */
    private Object identityQr(Req r) {
        // The body is EID1, user id, expiry in epoch milliseconds and the optional pos (empty when
        // absent), joined by "|".
        Account a = user(r);
        if (a.idnum == null) {
            throw Http.fail("请先完成实名认证");
        }
        // Expiry is now plus 60 000 ms, fixed at creation.
        String body = "EID1|" + a.userid + "|" + (System.currentTimeMillis() + 60_000L) + "|" + (r.any("pos") == null ? "" : r.any("pos"));
        try {
            // HmacSHA256 must be supported by every Java platform, so the catch below only wraps
            // an unexpected failure.
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(qrKey, "HmacSHA256"));
            StringBuilder sig = new StringBuilder();
            for (byte b : mac.doFinal(body.getBytes(StandardCharsets.UTF_8))) {
                // The 32-byte MAC becomes 64 hex characters; only the first 32 (16 bytes) are
                // appended.
                sig.append(String.format("%02x", b));
            }
            return ok(body + "|" + sig.substring(0, 32));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The physical citizen card's pages (CitizenCardActivity): /citizenCard/index?userId=&cardNo=, /citizenCard/indexNobind. */
    private Object citizenCardPage(Req r) {
        // The account is found by the userId query parameter, not by a token.
        Account a = st.accounts.get(r.any("userId"));
        String num = a == null ? null : cardNumber(State.CITIZEN_CARD, a);
        if (a == null) {
            return Raw.html("实体市民卡", "<p>请先登录</p>");
        }
        // The indexNobind path always shows the unbound page, even for a bound card.
        if (num == null || r.path.endsWith("/indexNobind")) {
            return Raw.html("实体市民卡", "<p>尚未绑定实体市民卡</p>");
        }
        return Raw.html("实体市民卡", "<p>卡号：" + Raw.esc(num) + "</p>");
    }

    /** The card's H5 pages: /h5/card/{code} shows it, /h5/card/{code}/apply opens it. */
    private Object cardPage(Req r) {
        // The segment after /h5/card/ is the card code; a second segment "apply" opens the card.
        String[] parts = r.path.substring("/h5/card/".length()).split("/");
        long code;
        try {
            code = Long.parseLong(parts[0]);
        } catch (NumberFormatException e) {
            // A code that is not a number becomes -1 and is then looked up in the catalogue like
            // any other.
            code = -1;
        }
        JsonObject c = st.cards.get(code);
        if (c == null) {
            return Raw.text(404, "no card " + r.path);
        }
        String name = Http.str(c, "cardName");
        // A missing or unknown token gives a login prompt page instead of a result code, since
        // this is an HTML page.
        Account a = st.byToken(r.token());
        if (a == null) {
            return Raw.html(name, "<p>请先登录后再使用此卡。</p>");
        }
        if (parts.length > 1 && "apply".equals(parts[1])) {
            // Opening is refused below the card's authLevel before any number is given.
            if (level(a) < Integer.parseInt(Http.str(c, "authLevel"))) {
                return Raw.html(name, "<p>开通此卡需要更高的实名认证等级。</p>");
            }
            if (cardNumber(code, a) == null) {
                // Only a card with no number yet gets one: code % 10000 then eight zero-padded
                // random digits, so code 12003 and draw 4567 give "200300004567". A second apply
                // keeps the first number.
                a.boundCards.put(code, String.format("%d%08d", code % 10000, st.random.nextInt(100000000)));
            }
            return Raw.html(name, "<p>开通成功</p><p>卡号：" + Raw.esc(cardNumber(code, a)) + "</p>");
        }
        String num = cardNumber(code, a);
        // The holder is the masked real name, or the nickname when no identity is known.
        return Raw.html(name, num == null ? "<p>尚未开通</p>" : "<p>持卡人：" + Raw.esc(a.realName == null ? a.nickName
                : UserApi.maskName(a.realName)) + "</p><p>卡号：" + Raw.esc(num) + "</p>");
    }

    // ------------------------------------------------------------------ personal data

    /** The caller when the session confirmed the password; otherwise the 10000012 answer. */
    private Account verified(Req r) {
        // user() runs first, so a missing or unknown token answers that error before the
        // verification check.
        Account a = user(r);
        // dataVerified belongs to the session of this token, so a new login needs the password
        // confirmed again.
        if (!st.session(r.token()).dataVerified) {
            throw new Http.Fail(Http.DATA_NOT_VERIFIED, "请先验证身份");
        }
        return a;
    }

    /**
     * none is sent as the data of a successful answer after the check, so each route picks its own
     * empty shape.
     */
    private Object records(Req r, Object none) {
        verified(r);
        return ok(none, "暂无数据");
    }

    /**
     * Licence records the server holds: only the identity it checked itself, so a licence query
     * answers the holder's name and identity and no licence details.
     */
    private Object license(Req r) {
        Account a = verified(r);
        if (a.idnum == null) {
            throw Http.fail("请先完成实名认证");
        }
        JsonArray ids = new JsonArray();
        ids.add(obj("idType", 1, "idCode", a.idnum));
        // map is sent as JSON null.
        return ok(obj("name", a.realName, "identities", ids, "map", null));
    }

    private Object headImage(Req r) {
        Account a = verified(r);
        if (a.idnum == null) {
            throw Http.fail("请先完成实名认证");
        }
        String id = a.idnum;
        // Digits 7 to 14 of the identity number are read as yyyyMMdd, so "19900515" there becomes
        // "1990-05-15".
        return ok(obj("CITIZEN_NAME", a.realName, "CITIZEN_IDCARD", id, "CITIZEN_SEX", a.sex,
                "CITIZEN_BIRTHDAY", id.substring(6, 10) + "-" + id.substring(10, 12) + "-" + id.substring(12, 14),
                "CITIZEN_PHOTO", a.headpicture, "OFD_IMG", null));
    }

    // ------------------------------------------------------------------ data authorisations

    /**
     * Whether opening a service needs the user's data authorisation: status 0 = no, 2 = the
     * service reads personal data the user has not authorised yet (AuthorizationActivity).
     */
    private Object serviceAuthorization(Req r) {
        Account a = optionalUser(r);
        // The service id is read from ServiceId, then serviceId, else -1.
        int id = r.num("ServiceId", r.num("serviceId", -1));
        JsonObject s = st.service(id);
        String items = st.serviceDataItems.get(id);
        // Authorisation is needed only for a logged-in caller, a service with data items and no
        // authorisation stored yet.
        boolean needed = a != null && items != null && !a.authorizedServices.containsKey(id);
        JsonArray item = new JsonArray();
        if (items != null) {
            // Data items are separated by the full-width "；".
            for (String i : items.split("；")) {
                item.add(i);
            }
        }
        // status and code always carry the same value, 2 or 0.
        return ok(obj("status", needed ? 2 : 0, "code", needed ? 2 : 0, "msg", needed ? "该服务需要您授权使用个人信息" : "",
                "authorizations", items, "item", item, "less", new JsonArray(),
                "serviceInfoDTO", obj("appID", String.valueOf(id), "name", Http.str(s, "serviceName"),
                        "img", Http.str(s, "serviceImg"), "authorizations", items)));
    }

    private Object addAuthorization(Req r) {
        Account a = user(r);
        int id = r.num("appId", -1);
        // The result is discarded; the call only looks up the service before storing anything.
        st.service(id);
        String datas = r.any("datas");
        // Without datas the service's own item list is stored, or "" when it has none; an earlier
        // authorisation is overwritten.
        a.authorizedServices.put(id, datas == null ? st.serviceDataItems.getOrDefault(id, "") : datas);
        return ok(null, "授权成功");
    }

    private Object appAuthList(Req r) {
        Account a = user(r);
        JsonArray out = new JsonArray();
        for (Map.Entry<Integer, String> e : a.authorizedServices.entrySet()) {
            JsonObject s = st.service(e.getKey());
            out.add(obj("id", String.valueOf(e.getKey()), "name", Http.str(s, "serviceName"),
                    "img", Http.str(s, "serviceImg"), "size", String.valueOf(e.getValue().split("；").length)));
        }
        return ok(out);
    }

    private Object appAuthDetail(Req r) {
        Account a = user(r);
        int id = r.num("id", -1);
        String items = a.authorizedServices.get(id);
        if (items == null) {
            throw Http.fail("未授权该应用");
        }
        JsonObject s = st.service(id);
        JsonArray keep = new JsonArray();
        for (String i : items.split("；")) {
            keep.add(i);
        }
        // status "0": authorised (AuthDetailsActivity shows its 授权状态 switch on)
        return ok(obj("status", "0", "img", Http.str(s, "serviceImg"), "name", Http.str(s, "serviceName"),
                "authorizationTime", State.today(), "validTime", "长期", "keepList", keep));
    }

    /** Status "1" revokes an app's authorisation (the switch turned off), "0" gives it again. */
    private Object appAuthStatus(Req r) {
        Account a = user(r);
        int id = r.num("id", -1);
        // The parameter is required; any value but "1" grants.
        if ("1".equals(r.need("状态", "status"))) {
            if (a.authorizedServices.remove(id) == null) {
                throw Http.fail("未授权该应用");
            }
        } else {
            st.service(id);
            // putIfAbsent keeps an existing item list instead of resetting it.
            a.authorizedServices.putIfAbsent(id, st.serviceDataItems.getOrDefault(id, ""));
        }
        return ok(null, "操作成功");
    }

    /** How complete the data space is: identity, mailing address, school, employer. */
    private Object percentage(Req r) {
        Account a = user(r);
        JsonObject address = a.entries.get("0");
        JsonObject school = a.entries.get("1");
        JsonObject work = a.entries.get("2");
        // Each of the four parts counts 25, so identity and address alone give "50".
        int filled = (a.idnum != null ? 1 : 0) + (address != null ? 1 : 0) + (school != null ? 1 : 0) + (work != null ? 1 : 0);
        return ok(obj("percentage", String.valueOf(filled * 25), "size", String.valueOf(a.authorizedServices.size()),
                "addressSt", address != null ? "1" : "0", "schoolSt", school != null ? "1" : "0",
                "workSt", work != null ? "1" : "0", "address", address == null ? "" : Http.str(address, "detailedAddress"),
                "school", school == null ? "" : Http.str(school, "school"),
                "work", work == null ? "" : Http.str(work, "workOrganization"),
                "userName", a.realName == null ? a.nickName : a.realName, "mobilephone", State.mask(a.phone, 3, 4)));
    }

    private Object keepers(Req r) {
        Account a = user(r);
        JsonArray out = new JsonArray();
        // module 1: the data keepers (KeeperActivity); module 2: the data space's items (DataSecretaryActivity)
        for (Map.Entry<Integer, String> k : (r.num("module", 1) == 2 ? DATA_ITEMS : KEEPERS).entrySet()) {
            out.add(obj("housekeeperId", k.getKey(), "status", a.keepers.getOrDefault(k.getKey(), 0),
                    "orgName", k.getValue(), "orgIcon", st.picture("keeper-" + k.getKey(), "K" + k.getKey(), "#3A7BD5"),
                    "url", st.base + "/h5/service/108", "createAt", State.today()));
        }
        return ok(out);
    }

    private Object keeper(Req r, int status) {
        Account a = user(r);
        int id = r.num("housekeeperId", -1);
        // An id from either map is accepted, so data items share the keepers' on/off store.
        if (!KEEPERS.containsKey(id) && !DATA_ITEMS.containsKey(id)) {
            throw Http.fail("管家不存在");
        }
        a.keepers.put(id, status);
        return ok(null, status == 1 ? "已开启" : "已关闭");
    }

    // ------------------------------------------------------------------ profile entries

    private static final String[] ENTRY_FIELDS = {"districtId", "contacts", "phone", "detailedAddress",
            "workOrganization", "education", "school"};

    private Object entry(Req r) {
        Account a = user(r);
        // Types "0", "1" and "2" are the address, school and employer entries read by percentage.
        String type = r.need("类型", "type");
        JsonObject e = a.entries.get(type);
        // A copy, so the fullname added below is never stored; an unknown type answers just the
        // fullname.
        JsonObject out = e == null ? new JsonObject() : e.deepCopy();
        // fullname: the region of the mailing address (DataAddActivity shows it as 地区)
        out.addProperty("fullname", ServiceApi.regionPath(Http.str(out, "districtId")));
        return ok(out);
    }

    private Object saveEntry(Req r) {
        Account a = user(r);
        String type = r.need("类型", "type");
        if (!"0".equals(type) && !"1".equals(type) && !"2".equals(type)) {
            throw Http.fail("类型错误");
        }
        JsonObject e = obj("type", type);
        // All seven fields are stored whatever the type; an absent one becomes JSON null.
        for (String f : ENTRY_FIELDS) {
            e.addProperty(f, r.any(f));
        }
        // The field that must be filled depends on the type: address, school or employer.
        String required = "0".equals(type) ? "detailedAddress" : "1".equals(type) ? "school" : "workOrganization";
        if (Http.empty(Http.str(e, required))) {
            throw Http.fail("请填写完整信息");
        }
        // Only an address entry has its phone checked through UserApi.phone, before anything is
        // saved.
        if ("0".equals(type) && Http.str(e, "phone") != null) {
            UserApi.phone(Http.str(e, "phone"));
        }
        String time = State.now();
        // The time goes into a field named by type: contactsTime, schoolTime or workTime.
        e.addProperty("0".equals(type) ? "contactsTime" : "1".equals(type) ? "schoolTime" : "workTime", time);
        // The new entry replaces the whole previous one of that type.
        a.entries.put(type, e);
        return ok(null, "保存成功");
    }
}
