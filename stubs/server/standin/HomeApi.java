package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import standin.Http.Req;
import standin.State.Account;
import standin.State.Group;
import standin.StandInServer.Raw;

import static standin.Http.arr;
import static standin.Http.obj;
import static standin.Http.ok;

/**
 * Start, home and content endpoints of the stand-in server (see StandInServer): start picture,
 * version check, points, banners, the service catalogue, subscriptions, messages, news, search
 * and hot words, plus the pictures and pages the server serves itself and the debug endpoints.
 */
final class HomeApi extends Api {

    /** Points per task (the points service's task ids; anything else earns the default). */
    private static final int SIGN_POINTS = 5;
    private static final int ENTRY_POINTS = 1;
    private static final int TASK_POINTS = 10;
    private static final int READ_POINTS = 2;

    HomeApi(StandInServer server) {
        super(server);
    }

    @Override
    void register() {
        // start and main screen
        get("/appHome/selectStartPic", r -> ok(obj("id", 1, "img", st.startPic)));
        get("/verSetting/checkNewVersion", this::checkVersion);
        // points
        get("/app_api/home/addEntrySign", r -> points(user(r), "entry-" + State.today(), ENTRY_POINTS, "每日登录"));
        get("/app_api/home/addPointSign", r -> sign(user(r)));
        get("/app_api/home/checkIfSign", this::checkSign);
        get("/pointRecord/addPointAPP", r -> points(user(r), "task-" + r.need("任务", "tid"), TASK_POINTS, "完成任务"));
        get("/pointRecord/addPointForReadAndShare", r -> points(user(r),
                "read-" + State.today() + "-" + r.need("任务", "pointTaskId") + "-" + r.need("链接", "url"), READ_POINTS, "阅读分享"));
        // banners and catalogue
        get("/bannerContent/searchBannerContent", r -> ok(arr(st.banners)));
        get("/app_api/selectServiceByExhibitionCategoryId", this::category);
        get("/app_api/selectServiceByUserType", this::byUserType);
        get("/app_api/selectService", this::exhibition);
        post("/app_api/selectServiceInfoByIdArr", this::servicesById);
        get("/app_api/levelVerify", this::levelVerify);
        // subscriptions (the home booth)
        get("/app_api/selectExhibitionServiceWithMoreByUserId", this::boothWithMore);
        get("/app_api/selectExhibitionServiceByUserId", r -> ok(boothList(optionalUser(r))));
        get("/app_api/addHotExhibitionService", this::subscribe);
        get("/app_api/deleteHotExhibitionService", this::unsubscribe);
        get("/app_api/updateHotExhibitionServiceSort", r -> reorder(user(r), r.need("排序", "serviceIdList")));
        post("/app_api/userOrdering", r -> reorder(user(r), r.need("排序", "serviceIdStr")));
        get("/app_api/tagFlash", r -> {
            user(r);
            return ok(null);
        });
        // messages
        post("/app_api/home/message", r -> messages(user(r), null, r));
        post("/app_api/home/messageList", r -> messages(user(r), r.any("appId"), r));
        post("/app_api/home/readMessage", this::readMessage);
        post("/app_api/home/unReadMessageNum", r -> ok(unread(user(r), null)));
        post("/app_api/home/messageTask", this::messageTask);
        // news
        get("/app_api/home/getNewsCategory", r -> ok(obj("categoryList", arr(st.newsCategories))));
        get("/app_api/home/newsList", this::newsList);
        // search
        post("/app_api/search/search", this::search);
        get("/app_api/search/hotWords", this::hotWords);
        post("/app_api/search/commitHotWord", this::commitHotWord);
        // what the server serves itself
        server.under("GET", "/files", this::file);
        server.under("GET", "/h5/service", this::servicePage);
        server.under("GET", "/h5/news", this::newsPage);
        // stand-ins for the phone: the last codes the server made
        get("/debug/sms", this::debugSms);
        get("/debug/captcha", this::debugCaptcha);
    }

    // ------------------------------------------------------------------ start

    private Object checkVersion(Req r) {
        String mine = r.any("userVersion");
        String latest = Http.str(st.release, "version");
        // Without a comparable version the server knows of no update for the caller.
        if (mine == null || !mine.matches("\\d+(\\.\\d+)*") || compare(mine, latest) >= 0) {
            return ok(null, "已是最新版本");
        }
        return ok(st.release.deepCopy());
    }

    static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    // ------------------------------------------------------------------ points

    private JsonObject points(Account a, String task, int gain, String name) {
        if (a.userType == 1) {
            throw Http.fail("法人用户不参与积分");
        }
        if (!a.doneTasks.add(task)) {
            throw Http.fail("该任务积分已领取");
        }
        a.points += gain;
        return ok(obj("point", gain, "totalPoint", a.points, "taskName", name), "获得" + gain + "积分");
    }

    private Object sign(Account a) {
        if (!a.signDays.add(State.today())) {
            throw Http.fail("今日已签到");
        }
        a.points += SIGN_POINTS;
        return ok(obj("point", SIGN_POINTS, "totalPoint", a.points, "taskName", "签到", "signDays", a.signDays.size()),
                "签到成功，获得" + SIGN_POINTS + "积分");
    }

    /** Result code 0 either way; success=false means "already signed today" (UserFragment.setSignStatus). */
    private Object checkSign(Req r) {
        Account a = user(r);
        boolean signed = a.signDays.contains(State.today());
        return Http.envelope(!signed, Http.OK, signed ? "今日已签到" : "今日未签到",
                obj("isSign", signed, "totalPoint", a.points, "signDays", a.signDays.size()));
    }

    // ------------------------------------------------------------------ catalogue

    private Object category(Req r) {
        String code = r.any("exhibitionCategoryCode");
        List<Group> groups = code == null ? null : st.categories.get(code);
        JsonArray out = new JsonArray();
        if (groups != null) {
            for (Group g : groups) {
                out.add(st.group(g));
            }
        }
        return ok(out);
    }

    private Object byUserType(Req r) {
        List<Group> groups = st.userTypeGroups.get(r.num("userType", 1));
        JsonArray out = new JsonArray();
        if (groups != null) {
            for (Group g : groups) {
                out.add(st.group(g));
            }
        }
        return ok(out);
    }

    /** The services of one exhibition, by id or by code. */
    private Object exhibition(Req r) {
        String id = r.any("exhibitionId");
        String code = r.any("exhibitionCode");
        for (List<Group> groups : st.categories.values()) {
            for (Group g : groups) {
                if (String.valueOf(g.id).equals(id) || (id == null && code != null && st.categories.get(code) == groups)) {
                    return ok(st.group(g).get("exhibitionService"));
                }
            }
        }
        return ok(new JsonArray());
    }

    private Object servicesById(Req r) {
        JsonArray out = new JsonArray();
        for (String id : r.need("应用", "idArray").split(",")) {
            try {
                JsonObject s = st.services.get(Integer.parseInt(id.trim()));
                if (s != null) {
                    out.add(s.deepCopy());
                }
            } catch (NumberFormatException ignored) {
                // an id that is not a number names no service
            }
        }
        return ok(out);
    }

    /**
     * Whether the caller's level reaches the service's, in OpenUrlUtil's AppLevelEnum numbering:
     * 1 anyone, 2 logged in, 3 primary, 4 senior identity check, 5 legal person only.
     */
    private Object levelVerify(Req r) {
        JsonObject s = st.service(r.num("serviceId", -1));
        Account a = optionalUser(r);
        int need = Http.num(s, "level", 1);
        int have = a == null ? 1 : a.userType == 1 ? 2 : 1 + Integer.parseInt(a.authlevel);
        boolean result = need == 5 ? a != null && a.userType == 1 : have >= need;
        return ok(obj("serviceId", Http.num(s, "serviceId", 0), "result", result));
    }

    // ------------------------------------------------------------------ subscriptions

    private JsonArray boothList(Account a) {
        JsonArray out = new JsonArray();
        for (Integer id : a == null ? st.defaultBooth : a.booth) {
            if (st.services.containsKey(id)) {
                out.add(st.services.get(id).deepCopy());
            }
        }
        return out;
    }

    private Object boothWithMore(Req r) {
        Account a = optionalUser(r);
        return ok(obj("data", boothList(a), "exhibitionInfoDo", obj("name", a == null ? "推荐服务" : "我的订阅",
                "img", st.picture("booth", "MY", "#3A7BD5"), "moreImg", st.picture("booth-more", "MORE", "#8395A7"))));
    }

    private Object subscribe(Req r) {
        Account a = user(r);
        int id = r.num("serviceId", -1);
        st.service(id);
        if (a.booth.contains(id)) {
            throw Http.fail("已订阅该服务");
        }
        a.booth.add(id);
        return ok(boothList(a), "订阅成功");
    }

    private Object unsubscribe(Req r) {
        Account a = user(r);
        Integer id = r.num("serviceId", -1);
        if (!a.booth.remove(id)) {
            throw Http.fail("未订阅该服务");
        }
        return ok(boothList(a), "已取消订阅");
    }

    /** Sets the booth to the listed services, in that order ("101,104,106"). */
    private Object reorder(Account a, String list) {
        List<Integer> ids = new ArrayList<>();
        for (String s : list.replace("[", "").replace("]", "").split(",")) {
            try {
                int id = Integer.parseInt(s.trim().replace("\"", ""));
                st.service(id);
                if (!ids.contains(id)) {
                    ids.add(id);
                }
            } catch (NumberFormatException e) {
                throw Http.fail("排序参数错误");
            }
        }
        a.booth.clear();
        a.booth.addAll(ids);
        return ok(boothList(a));
    }

    // ------------------------------------------------------------------ messages

    private Object messages(Account a, String appId, Req r) {
        List<JsonElement> list = new ArrayList<>();
        for (JsonObject m : a.messages) {
            // app id "0" is every app (MsgDetailActivity, opened from the Mine tab, asks for "0")
            if (appId == null || "0".equals(appId) || appId.equals(Http.str(m, "appId"))) {
                list.add(m);
            }
        }
        return ok(Http.page(list, r.num("pageNum", 1), r.num("pageSize", 10)));
    }

    private int unread(Account a, String appId) {
        int n = 0;
        for (JsonObject m : a.messages) {
            if (Http.num(m, "isRead", 0) == 0 && (appId == null || appId.equals(Http.str(m, "appId")))) {
                n++;
            }
        }
        return n;
    }

    /** Marks every message of one app read (ReadAppMsg carries the app id). */
    private Object readMessage(Req r) {
        Account a = user(r);
        String appId = r.need("应用", "appId", "id");
        int n = unread(a, appId);
        for (JsonObject m : a.messages) {
            if (appId.equals(Http.str(m, "appId")) || appId.equals(Http.str(m, "id"))) {
                m.addProperty("isRead", 1);
            }
        }
        return ok(n);
    }

    /** A task notice (e.g. "register") sent to the caller's message box. */
    private Object messageTask(Req r) {
        Account a = user(r);
        String task = r.need("任务", "task");
        JsonObject m = st.message(a, "system", "系统消息", "任务通知", "您已完成任务：" + task);
        return ok(m.get("id"));
    }

    // ------------------------------------------------------------------ news

    private Object newsList(Req r) {
        String category = r.any("categoryId");
        List<JsonElement> list = new ArrayList<>();
        for (JsonObject n : st.news) {
            if (category == null || category.equals(Http.str(n, "categoryId"))) {
                list.add(n);
            }
        }
        return ok(Http.slice(list, r.num("pageNo", 1), r.num("pageSize", 10)));
    }

    // ------------------------------------------------------------------ search

    /** Category "01" searches services, "03" news; none searches both. */
    private Object search(Req r) {
        String word = r.need("搜索内容", "word").toLowerCase(Locale.ROOT);
        String category = r.any("categoryCode");
        int start = r.num("startNo", 0);
        int size = r.num("size", 10);
        JsonArray results = new JsonArray();
        if (category == null || "01".equals(category)) {
            List<JsonElement> hits = new ArrayList<>();
            for (JsonObject s : st.services.values()) {
                if (matches(word, s, "serviceName", "intro")) {
                    JsonObject h = s.deepCopy();
                    h.addProperty("title", Http.str(s, "serviceName"));
                    hits.add(h);
                }
            }
            results.add(result("01", hits, start, size));
        }
        if (category == null || "03".equals(category)) {
            List<JsonElement> hits = new ArrayList<>();
            for (JsonObject n : st.news) {
                if (matches(word, n, "title", "excerpter")) {
                    hits.add(n);
                }
            }
            results.add(result("03", hits, start, size));
        }
        return ok(obj("results", results, "emptyUrl", st.base + "/h5/service/110",
                "emptyDescription", "没有找到相关结果，欢迎提出意见建议"));
    }

    private static boolean matches(String word, JsonObject o, String... fields) {
        for (String f : fields) {
            String v = Http.str(o, f);
            if (v != null && v.toLowerCase(Locale.ROOT).contains(word)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject result(String code, List<JsonElement> hits, int start, int size) {
        JsonArray page = new JsonArray();
        for (int i = Math.max(0, start); i < hits.size() && i < start + size; i++) {
            page.add(hits.get(i).deepCopy());
        }
        return obj("categoryCode", code, "categoryName", "01".equals(code) ? "应用" : "资讯", "total", hits.size(),
                "hits", page);
    }

    private Object hotWords(Req r) {
        List<String> top = st.topHotWords();
        return ok(obj("hotWordFirst", top.isEmpty() ? null : top.get(0), "hotWordList", String.join(",", top)));
    }

    private Object commitHotWord(Req r) {
        String word = r.need("搜索内容", "word");
        st.hotWords.merge(word, 1, Integer::sum);
        return ok(st.hotWords.get(word));
    }

    // ------------------------------------------------------------------ files, pages, debug

    private Object file(Req r) {
        byte[] b = st.files.get(r.path.substring("/files/".length()));
        return b == null ? Raw.text(404, "no file " + r.path) : new Raw(200, "image/png", b);
    }

    private Object servicePage(Req r) {
        JsonObject s;
        try {
            s = st.services.get(Integer.parseInt(r.path.substring("/h5/service/".length())));
        } catch (NumberFormatException e) {
            s = null;
        }
        if (s == null) {
            return Raw.text(404, "no service " + r.path);
        }
        return Raw.html(Http.str(s, "serviceName"), "<p>" + Raw.esc(Http.str(s, "intro")) + "</p>");
    }

    private Object newsPage(Req r) {
        String id = r.any("id");
        if (id == null) {
            id = r.path.substring("/h5/news/".length());
        }
        for (JsonObject n : st.news) {
            if (id.equals(Http.str(n, "id"))) {
                return Raw.html(Http.str(n, "title"), "<p>" + Raw.esc(Http.str(n, "publishTime")) + "</p><p>"
                        + Raw.esc(Http.str(n, "excerpter")) + "</p>");
            }
        }
        return Raw.text(404, "no news " + r.path);
    }

    private Object debugSms(Req r) {
        State.Code c = st.sms.get(r.need("手机号", "phone", "mobile"));
        return c == null ? Raw.text(404, "no code") : Raw.text(200, c.code);
    }

    private Object debugCaptcha(Req r) {
        String id = r.any("codeId");
        String code = st.captchas.get(id == null ? st.lastCaptchaId : id);
        return code == null ? Raw.text(404, "no captcha") : Raw.text(200, code);
    }

}
