package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

import static standin.Http.obj;

/**
 * The in-memory state of the stand-in server (see StandInServer): accounts and their passwords,
 * tokens, SMS and image codes, the service catalogue, subscriptions, banners, news, messages,
 * points and stored pictures. The seed made by {@link #seed} is ordinary state that requests may
 * change.
 */
final class State {

    /** A code lives this long (ms). */
    static final long CODE_LIFE = 10 * 60 * 1000L;

    final SecureRandom random = new SecureRandom();
    /** Base URL of this server, for the pictures and pages it serves itself. */
    final String base;

    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    /** Last SMS code per phone. */
    final Map<String, Code> sms = new HashMap<>();
    /** Image captchas by codeId. */
    final Map<String, String> captchas = new LinkedHashMap<>();
    String lastCaptchaId;

    /** Services by serviceId, in catalogue order. */
    final Map<Integer, JsonObject> services = new LinkedHashMap<>();
    /** Exhibition groups per category code (SHOUYE2, YONGHU2, GUANHUAI, ...). */
    final Map<String, List<Group>> categories = new LinkedHashMap<>();
    /** Work-tab groups per user type (1 person, 2 legal person). */
    final Map<Integer, List<Group>> userTypeGroups = new HashMap<>();
    final List<Integer> defaultBooth = new ArrayList<>();
    final List<JsonObject> banners = new ArrayList<>();
    final List<JsonObject> newsCategories = new ArrayList<>();
    final List<JsonObject> news = new ArrayList<>();
    final Map<String, Integer> hotWords = new LinkedHashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    /** Card catalogue by cardCode (the card wallet's maps: every value a string). */
    final Map<Long, JsonObject> cards = new LinkedHashMap<>();
    /** The citizen card's code, which CitizenCardActivity looks for. */
    static final long CITIZEN_CARD = 133288241800413184L;
    /** Data items a service reads, for the services that need the user's authorisation. */
    final Map<Integer, String> serviceDataItems = new LinkedHashMap<>();
    String startPic;
    /** Latest release: version name, must-update flag ("1"), description, download URL. */
    JsonObject release;
    int nextId = 1000;

    /** A registered person or legal person. */
    static final class Account {
        String userid;
        String phone;
        String password;
        /** 2 person, 1 legal person (the app's user_type). */
        int userType = 2;
        String realName;
        String idnum;
        String nickName;
        String email;
        String sex;
        String nation;
        String headpicture;
        /** "1" not verified, "2" primary, "3" senior, "4" legal (OpenUrlUtil.UserLevelEnum). */
        String authlevel = "1";
        int primaryAuthChannel;
        String enterpriseName;
        String creditCode;
        final List<Integer> booth = new ArrayList<>();
        final List<JsonObject> messages = new ArrayList<>();
        final List<JsonObject> addresses = new ArrayList<>();
        final Set<String> signDays = new LinkedHashSet<>();
        final Set<String> doneTasks = new LinkedHashSet<>();
        /** Legal person: the companies the account acts for (LegalInfoList), one current. */
        final List<JsonObject> roles = new ArrayList<>();
        /** Third-party identities bound to the account ("alipay:...", "weixin:..."). */
        final Set<String> openIds = new LinkedHashSet<>();
        /** Identity checks done: authenticationChannel -> authenticationResult. */
        final Map<Integer, Integer> authChannels = new LinkedHashMap<>();
        /** Cards in the wallet, in the user's order (cardCode). */
        final List<Long> wallet = new ArrayList<>();
        /** Cards the user opened/bound: cardCode -> card number. */
        final Map<Long, String> boundCards = new LinkedHashMap<>();
        /** Services the user authorised to read personal data: serviceId -> data items. */
        final Map<Integer, String> authorizedServices = new LinkedHashMap<>();
        /** Profile entries of the data space by type: "0" mailing address, "1" school, "2" employer. */
        final Map<String, JsonObject> entries = new LinkedHashMap<>();
        /** Data keeper switches: housekeeperId -> status (1 on, 0 off). */
        final Map<Integer, Integer> keepers = new LinkedHashMap<>();
        int entranceStatus;
        String entranceCompany;
        int points;
    }

    /** One login: the token the app sends and the refresh token it keeps. */
    static final class Session {
        final String userid;
        final String token;
        final String refreshToken;
        /** Set once the password was confirmed again (checkLoginIdentity) for personal data. */
        boolean dataVerified;

        Session(String userid, String token, String refreshToken) {
            this.userid = userid;
            this.token = token;
            this.refreshToken = refreshToken;
        }
    }

    /** An SMS code sent to a phone for one purpose. */
    static final class Code {
        final String phone;
        final String purpose;
        final String code;
        final long made = System.currentTimeMillis();

        Code(String phone, String purpose, String code) {
            this.phone = phone;
            this.purpose = purpose;
            this.code = code;
        }
    }

    /** An exhibition group: a named list of services. */
    static final class Group {
        final int id;
        final String name;
        final String color;
        final String intro;
        final List<Integer> serviceIds = new ArrayList<>();

        Group(int id, String name, String color, String intro, Integer... ids) {
            this.id = id;
            this.name = name;
            this.color = color;
            this.intro = intro;
            for (Integer i : ids) {
                serviceIds.add(i);
            }
        }
    }

    State(String base) {
        this.base = base;
        seed();
    }

    // ------------------------------------------------------------------ accounts and tokens

    /** Steps of multi-screen flows (legal registration, legal password reset) by transaction id. */
    final Map<String, JsonObject> transactions = new HashMap<>();

    Account account(String phone, int userType) {
        for (Account a : accounts.values()) {
            if (phone != null && phone.equals(a.phone) && a.userType == userType) {
                return a;
            }
        }
        return null;
    }

    Account register(String phone, String password, int userType) {
        Account a = new Account();
        a.userid = String.valueOf(nextId++);
        a.phone = phone;
        a.password = password;
        a.userType = userType;
        a.nickName = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        a.authlevel = userType == 1 ? "4" : "1";
        a.booth.addAll(defaultBooth);
        a.wallet.add(CITIZEN_CARD);
        a.wallet.add(CITIZEN_CARD + 1);
        accounts.put(a.userid, a);
        message(a, "system", "系统消息", "注册成功", "欢迎使用，您的账号 " + mask(phone, 3, 4) + " 已注册成功。");
        return a;
    }

    String transaction(JsonObject what) {
        String id = UUID.randomUUID().toString().replace("-", "");
        what.addProperty("made", System.currentTimeMillis());
        transactions.put(id, what);
        return id;
    }

    /** A live transaction of the given kind, or a failure. */
    JsonObject transaction(String id, String kind) {
        JsonObject t = id == null ? null : transactions.get(id);
        if (t == null || !kind.equals(Http.str(t, "kind"))
                || System.currentTimeMillis() - t.get("made").getAsLong() > CODE_LIFE) {
            throw Http.fail("操作已超时，请重新开始");
        }
        return t;
    }

    Session login(Account a) {
        Session s = new Session(a.userid, "T" + UUID.randomUUID().toString().replace("-", ""),
                "R" + UUID.randomUUID().toString().replace("-", ""));
        sessions.put(s.token, s);
        return s;
    }

    /** The account of a token, or null when the token is unknown. */
    Account byToken(String token) {
        Session s = token == null ? null : sessions.get(token);
        return s == null ? null : accounts.get(s.userid);
    }

    Session session(String token) {
        return token == null ? null : sessions.get(token);
    }

    void logout(String token) {
        sessions.remove(token);
    }

    /** Ends every session of an account (password change, write-off). */
    void logoutAll(Account a) {
        sessions.values().removeIf(s -> s.userid.equals(a.userid));
    }

    // ------------------------------------------------------------------ codes

    String sendSms(String phone, String purpose) {
        String code = String.format("%06d", random.nextInt(1000000));
        sms.put(phone, new Code(phone, purpose, code));
        return code;
    }

    /** Checks an SMS code; a used-up code is removed when {@code consume}. */
    void checkSms(String phone, String purpose, String code, boolean consume) {
        Code c = sms.get(phone);
        if (c == null || !c.purpose.equals(purpose) || System.currentTimeMillis() - c.made > CODE_LIFE) {
            throw Http.fail("验证码已失效，请重新获取");
        }
        if (code == null || !c.code.equals(code.trim())) {
            throw Http.fail("短信验证码错误");
        }
        if (consume) {
            sms.remove(phone);
        }
    }

    String newCaptcha() {
        String alphabet = "23456789ABCDEFGHJKLMNPQRSTUVWXYZ";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            sb.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        String id = UUID.randomUUID().toString().replace("-", "");
        captchas.put(id, sb.toString());
        lastCaptchaId = id;
        return id;
    }

    /** Checks an image captcha (case-insensitive); a matched captcha is used up. */
    void checkCaptcha(String codeId, String code) {
        String want = codeId == null ? null : captchas.get(codeId);
        if (want == null) {
            throw Http.fail("图形验证码已失效，请刷新");
        }
        if (code == null || !want.equalsIgnoreCase(code.trim())) {
            throw Http.fail("图形验证码错误");
        }
        captchas.remove(codeId);
    }

    // ------------------------------------------------------------------ content helpers

    JsonObject service(int id) {
        JsonObject s = services.get(id);
        if (s == null) {
            throw Http.fail("服务不存在");
        }
        return s;
    }

    /** A group as the catalogue answers it (ServiceInfo.DataBean). */
    JsonObject group(Group g) {
        JsonArray list = new JsonArray();
        for (Integer id : g.serviceIds) {
            if (services.containsKey(id)) {
                list.add(services.get(id).deepCopy());
            }
        }
        return obj("id", g.id, "exhibitionId", g.id, "exhibitionName", g.name, "name", g.name,
                "color", g.color, "exhibitionImg", picture("group-" + g.id, g.name, g.color),
                "exhibitionIntro", g.intro, "exhibitionService", list, "serviceList", list);
    }

    JsonObject message(Account a, String appId, String appName, String title, String text) {
        JsonObject m = obj("id", nextId++, "appId", appId, "appName", appName,
                "appIcon", picture("app-" + appId, appName, "#3A7BD5"), "title", title, "text", text,
                "createTime", now(), "isRead", 0, "imgUrl", null, "contentUrl", null,
                "actionName1", null, "actionName2", null, "actionUrl1", null, "actionUrl2", null,
                "process", null, "currentProcess", 0, "paymentMoney", null, "paymentType", 0);
        a.messages.add(0, m);
        return m;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** Masks the middle of a value: mask("13800001234", 3, 4) = "138****1234". */
    static String mask(String v, int head, int tail) {
        if (v == null || v.length() <= head + tail) {
            return v;
        }
        StringBuilder sb = new StringBuilder(v.substring(0, head));
        for (int i = head; i < v.length() - tail; i++) {
            sb.append('*');
        }
        return sb.append(v.substring(v.length() - tail)).toString();
    }

    /** Stores a picture and answers its URL. */
    String store(String name, byte[] png) {
        files.put(name, png);
        return base + "/files/" + name;
    }

    /** A generated picture (a coloured tile with a label), made once and kept. */
    String picture(String key, String label, String color) {
        String name = key + ".png";
        if (!files.containsKey(name)) {
            files.put(name, png(160, 160, Color.decode(color), ascii(label, key)));
        }
        return base + "/files/" + name;
    }

    /** Chinese glyphs may be missing on a bare JDK, so labels fall back to the key's text. */
    private static String ascii(String label, String key) {
        return label != null && label.matches("[\\x20-\\x7e]+") ? label : key.toUpperCase();
    }

    static byte[] png(int w, int h, Color bg, String text) {
        System.setProperty("java.awt.headless", "true");
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(bg);
        g.fillRect(0, 0, w, h);
        g.setColor(Color.WHITE);
        int size = Math.max(10, Math.min(h / 2, (int) (w / Math.max(1, text.length()) * 1.4)));
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, size));
        int tw = g.getFontMetrics().stringWidth(text);
        g.drawString(text, Math.max(2, (w - tw) / 2), (h + g.getFontMetrics().getAscent()) / 2 - 4);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** The captcha picture: the code drawn with noise lines. */
    byte[] captchaPng(String code) {
        System.setProperty("java.awt.headless", "true");
        BufferedImage img = new BufferedImage(120, 44, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(240, 244, 250));
        g.fillRect(0, 0, 120, 44);
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(random.nextInt(200), random.nextInt(200), random.nextInt(200)));
            g.drawLine(random.nextInt(120), random.nextInt(44), random.nextInt(120), random.nextInt(44));
        }
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 28));
        for (int i = 0; i < code.length(); i++) {
            g.setColor(new Color(20 + random.nextInt(100), 20 + random.nextInt(100), 120 + random.nextInt(100)));
            g.drawString(String.valueOf(code.charAt(i)), 10 + i * 27, 32 + random.nextInt(6) - 3);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    // ------------------------------------------------------------------ seed

    private void addService(int id, String name, int level, int type, String intro, String color) {
        services.put(id, obj("id", id, "serviceId", id, "appId", String.valueOf(id), "serviceName", name,
                "name", name, "serviceImg", picture("svc-" + id, name, color), "img", base + "/files/svc-" + id + ".png",
                "url", base + "/h5/service/" + id, "level", level, "type", type, "status", 1, "intro", intro,
                "tagImg", null, "tagVersion", "1", "serviceExtraImg", null, "isFlash", 0));
    }

    private void group(String category, Group g) {
        categories.computeIfAbsent(category, k -> new ArrayList<>()).add(g);
    }

    private void news(String category, String title, String excerpt, String time) {
        int id = nextId++;
        news.add(obj("id", id, "categoryId", category, "title", title, "excerpter", excerpt,
                "pic1", picture("news-" + id, "NEWS " + id, "#5B8DEF"), "publishTime", time,
                // the app counts a news read (points) for a link naming newsDetail (OpenUrlUtil.isNewsUrl)
                "url", base + "/h5/news/newsDetail.html?id=" + id, "cityCode", null));
    }

    private void seed() {
        addService(101, "社保查询", 2, 1, "查询个人社保缴纳记录", "#2E86DE");
        addService(102, "公积金查询", 3, 1, "查询住房公积金余额与明细", "#10AC84");
        addService(103, "医保电子凭证", 3, 1, "出示医保电子凭证", "#EE5253");
        addService(104, "交通违章查询", 2, 1, "查询机动车违章记录", "#FF9F43");
        addService(105, "不动产登记查询", 3, 1, "查询名下不动产登记信息", "#5F27CD");
        addService(106, "预约挂号", 2, 1, "预约本市医院门诊号源", "#01A3A4");
        addService(107, "生活缴费", 2, 1, "水费、电费、燃气费缴纳", "#F368E0");
        addService(108, "办事指南", 1, 1, "各类事项的办理指南", "#54A0FF");
        addService(109, "政策解读", 1, 1, "最新政策的解读", "#576574");
        addService(110, "意见建议", 1, 1, "向政府部门提出意见建议", "#8395A7");
        addService(111, "企业开办", 5, 1, "企业设立登记一网通办", "#222F3E");
        addService(112, "企业年报", 5, 1, "企业年度报告公示", "#C8D6E5");
        addService(113, "老年人优待证", 1, 1, "申领老年人优待证", "#FF6B6B");
        addService(114, "助餐服务", 1, 1, "查找附近的老年助餐点", "#1DD1A1");

        group("SHOUYE2", new Group(1, "热门服务", "#2E86DE", "大家都在用", 101, 102, 103, 104));
        group("SHOUYE2", new Group(2, "生活服务", "#10AC84", "缴费与就医", 106, 107));
        group("SHOUYE2", new Group(3, "政务公开", "#576574", "指南与政策", 108, 109));
        group("YONGHU2", new Group(4, "我的服务", "#5F27CD", "个人常用", 101, 102, 105));
        group("farengyonghu", new Group(5, "法人服务", "#222F3E", "企业常用", 111, 112));
        // the care-mode screen (CaringNormalServiceBinder) shows the groups of these three names
        group("GUANHUAI", new Group(6, "关怀展台_常用服务", "#FF6B6B", "为老服务", 113, 114, 108));
        group("GUANHUAI", new Group(14, "关怀展台_出行服务", "#FF9F43", "出行", 104));
        group("GUANHUAI", new Group(15, "关怀展台_医疗服务", "#01A3A4", "就医", 106, 103));
        group("1", new Group(7, "社保医疗", "#2E86DE", "社保、医保与就医", 101, 102, 103, 106));
        group("1", new Group(8, "交通出行", "#FF9F43", "车辆与出行", 104));
        group("1", new Group(9, "住房生活", "#5F27CD", "住房与缴费", 105, 107));
        group("1", new Group(10, "政务服务", "#576574", "指南、政策与建议", 108, 109, 110));
        group("1", new Group(11, "企业服务", "#222F3E", "法人事项", 111, 112));
        group("ZIXUN_BANNER", new Group(12, "资讯推荐", "#54A0FF", "资讯页推荐", 109, 108));
        userTypeGroups.put(1, new ArrayList<>(categories.get("1").subList(0, 4)));
        List<Group> legal = new ArrayList<>();
        legal.add(categories.get("1").get(4));
        legal.add(new Group(13, "政务服务", "#576574", "指南与政策", 108, 109));
        userTypeGroups.put(2, legal);
        defaultBooth.add(101);
        defaultBooth.add(104);
        defaultBooth.add(106);
        defaultBooth.add(108);

        banners.add(obj("id", 1, "contentTitle", "一网通办 指尖服务", "imgUrl",
                store("banner-1.png", png(750, 300, Color.decode("#2E86DE"), "BANNER 1")),
                "url", base + "/h5/service/108", "urlType", 1, "pageInfoId", null));
        banners.add(obj("id", 2, "contentTitle", "医保电子凭证上线", "imgUrl",
                store("banner-2.png", png(750, 300, Color.decode("#EE5253"), "BANNER 2")),
                "url", base + "/h5/service/103", "urlType", 1, "pageInfoId", null));
        startPic = store("start.png", png(1080, 1920, Color.decode("#1E3C72"), "START"));

        newsCategories.add(obj("id", "1", "name", "要闻"));
        newsCategories.add(obj("id", "2", "name", "政策"));
        newsCategories.add(obj("id", "3", "name", "通知公告"));
        news("1", "市政务服务中心延长周末服务时间", "即日起周六全天开放综合窗口。", "2024-05-06 09:00:00");
        news("1", "掌上办事事项突破一千项", "更多事项实现“指尖办”。", "2024-05-02 10:30:00");
        news("2", "关于调整住房公积金贷款额度的通知", "最高贷款额度调整为八十万元。", "2024-04-28 15:00:00");
        news("2", "城乡居民医保缴费标准公布", "个人缴费标准为每人每年三百八十元。", "2024-04-20 08:00:00");
        news("3", "系统维护公告", "本周日凌晨系统维护两小时。", "2024-04-18 18:00:00");
        // a notice kept on another site
        news("3", "省政务服务网新版上线", "新版门户同步上线。", "2024-04-15 09:00:00");
        news.get(news.size() - 1).addProperty("url", "https://gov.example/notice/1.html");

        card(CITIZEN_CARD, "证件", "市民卡", "#1E88E5", "市民卡中心", "本市社会保障市民卡", "1", "1", "2");
        card(CITIZEN_CARD + 1, "证件", "电子身份证", "#3949AB", "公安局", "居民身份证电子证照", "1", "0", "2");
        card(CITIZEN_CARD + 2, "证件", "电子社保卡", "#00897B", "人社局", "社会保障卡电子凭证", "1", "1", "2");
        card(CITIZEN_CARD + 3, "证照", "电子驾驶证", "#F4511E", "交警支队", "机动车驾驶证电子证照", "1", "1", "3");
        card(CITIZEN_CARD + 4, "生活", "图书借阅证", "#8E24AA", "市图书馆", "凭证借阅图书", "0", "0", "1");
        serviceDataItems.put(102, "个人基本信息；公积金信息；");
        serviceDataItems.put(105, "个人基本信息；不动产信息；");

        hotWords.put("社保查询", 12);
        hotWords.put("公积金", 9);
        hotWords.put("预约挂号", 7);
        hotWords.put("违章", 4);

        release = obj("version", "1.0.0", "mustUpdate", "0", "description", "1. 优化首页体验\n2. 修复已知问题",
                "downloadUrl", base + "/files/app-1.0.0.apk");

        Account demo = register("13800000000", "Test1234", 2);
        demo.nickName = "演示用户";
        message(demo, "101", "社保查询", "社保缴费提醒", "您本月的社保已缴纳成功。");
    }

    /**
     * A card of the catalogue. Flags are the strings the wallet reads: needLogin/relation "1" =
     * yes, status "1" = under maintenance, authLevel "1".."3", detailType/applyType "2" = H5.
     * A card with relation "0" needs no opening; one with "1" is opened on its apply page.
     */
    private void card(long code, String group, String name, String color, String department, String describes,
                      String needLogin, String relation, String authLevel) {
        cards.put(code, obj("cardCode", String.valueOf(code), "cardName", name, "groupName", group,
                "icon", picture("card-" + code, "CARD", color), "bgColor", color, "department", department,
                "describes", describes, "cardUrl", base + "/h5/card/" + code, "entUrl", base + "/h5/card/" + code + "/apply",
                "detailType", "2", "applyType", "2", "needLogin", needLogin, "relation", relation, "status", "0",
                "authLevel", authLevel));
    }

    /** Sorted hot words, most searched first. */
    List<String> topHotWords() {
        List<Map.Entry<String, Integer>> list = new ArrayList<>(hotWords.entrySet());
        list.sort((a, b) -> b.getValue() - a.getValue());
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, Integer> e : list) {
            out.add(e.getKey());
        }
        return out;
    }
}
