/*
 * Feedback, comments, favourites and search records live in in-memory lists and are stored newest
 * first. Every entry takes its id from the shared st.nextId counter. FAQ questions are seeded in
 * the constructor and the region tree is a fixed static tree, which find and path walk
 * recursively. Each handler filters the shared lists by the caller's userid and hands back deep
 * copies, or pages them through Http.slice and Http.page, so what it returns to the app is not the
 * stored objects themselves.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import standin.Http.Part;
import standin.Http.Req;
import standin.State.Account;

import static standin.Http.obj;
import static standin.Http.ok;

/**
 * Feedback and FAQ, regions, comments, favourites, affairs records and search records of the
 * stand-in server (see StandInServer), plus the identity checks that need an outside party the
 * server can't reach (face, bank card, third-party certification), which answer "not available".
 */
final class ServiceApi extends Api {

    /** FAQ types and questions: {id, typeId, questionInfo, reply, imgs, hot, useful, useless}. */
    private final List<JsonObject> questionTypes = new ArrayList<>();
    private final List<JsonObject> questions = new ArrayList<>();
    /** Region tree: {code, text, children}. */
    private static final JsonObject regions = region("000000", "中国",
            region("320000", "江苏省",
                    region("320500", "苏州市", region("320505", "虎丘区"), region("320506", "吴中区"),
                            region("320509", "吴江区")),
                    region("320100", "南京市", region("320102", "玄武区"), region("320104", "秦淮区"))),
            region("330000", "浙江省",
                    region("330100", "杭州市", region("330102", "上城区"), region("330106", "西湖区"))));
    /** Comments on services: {id, service, userid, name, img, content, point, praise, down, ...}. */
    private final List<JsonObject> comments = new ArrayList<>();
    /** Feedback the users sent: {id, userid, type, city, status, createTime, content, response, image}. */
    private final List<JsonObject> feedback = new ArrayList<>();
    /** Favourites: {id, userid, type, createAt, data: {title, img, publishTime, excerpter, url, recordId}}. */
    private final List<JsonObject> favourites = new ArrayList<>();
    /** Search records the app saved. */
    private final List<JsonObject> searches = new ArrayList<>();

    ServiceApi(StandInServer server) {
        super(server);
        questionTypes.add(obj("id", 1L, "title", "账号与登录"));
        questionTypes.add(obj("id", 2L, "title", "实名认证"));
        questionTypes.add(obj("id", 3L, "title", "办事服务"));
        question(1, "忘记密码怎么办？", "在登录页点击“忘记密码”，通过短信验证码重置密码。", true);
        question(1, "如何修改绑定的手机号？", "进入“我的-个人信息-手机号”，验证新手机号后即可修改。", false);
        question(2, "为什么要进行实名认证？", "部分服务涉及个人信息，需要确认是本人办理。", true);
        question(2, "实名认证失败怎么办？", "请核对姓名与身份证号码是否与证件一致。", false);
        question(3, "办事进度在哪里查看？", "进入“我的-办事记录”查看已提交事项的进度。", true);
    }

    private void question(long type, String q, String reply, boolean hot) {
        questions.add(obj("id", (long) st.nextId++, "typeId", type, "questionInfo", q, "reply", reply, "imgs", "",
                "hot", hot, "useful", 0, "useless", 0));
    }

    private static JsonObject region(String code, String text, JsonObject... children) {
        JsonArray list = new JsonArray();
        for (JsonObject c : children) {
            list.add(c);
        }
        return obj("code", code, "text", text, "children", list);
    }

    @Override
    void register() {
        // feedback and FAQ
        get("/app_api/feedback/selectHotAndKnow", this::faq);
        get("/app_api/feedback/selectKnowInfo", this::knowInfo);
        get("/app_api/feedback/point", this::faqPoint);
        get("/app_api/feedback/share", r -> ok(st.base + "/h5/faq/" + question(r.num("id", -1)).get("id")));
        server.under("GET", "/h5/faq", this::faqPage);
        post("/app_api/feedback/addFeedback", this::addFeedback);
        get("/app_api/feedback/getFeedback", this::myFeedback);
        // regions
        get("/city/listChildren", this::regions);
        // comments
        post("/app_api/userinfo/addComment", this::addComment);
        post("/app_api/userinfo/commentList", this::commentList);
        post("/app_api/userinfo/pointComment", this::pointComment);
        post("/app_api/userinfo/delMyComment", this::deleteComment);
        // favourites
        post("/app_api/favorites/insert", this::addFavourite);
        post("/app_api/collection/select", this::favourites);
        post("/app_api/favorites/select", this::favourites);
        post("/app_api/collection/delete", this::deleteFavourites);
        post("/app_api/favorites/delete", this::deleteFavourites);
        // records
        get("/app_api/user/handleAffairsRecords", this::affairs);
        post("/app_api/search/save", this::saveSearch);
        post("/app_api/search/selectByKeyWord", this::searchFaqAndServices);
        // checks that need an outside party the stand-in can't reach
        for (String path : new String[]{"/app_api/user/getYdCertifyToken", "/app_api/user/ydCertifyResult",
                "/app_api/user/getFDBioOnlyResult", "/app_api/user/getFDBioOnlyResultV2",
                "/app_api/user/getFDBioOnlyResultV2Jszwfw", "/app_api/user/jszwfwGetToken",
                "/app_api/user/getCertifyUrl", "/app_api/user/certifyResult", "/app_api/user/aliPayAuthtication",
                "/app_api/user/nextAuthInfo", "/app_api/userCertification/getVerifyToken",
                "/app_api/userCertification/yunDunCertifyResult", "/app_api/user/certificationBySinCard"}) {
            post(path, this::unavailable);
        }
        get("/app_api/user/getFDBioOnlyToken", this::unavailable);
    }

    private Object unavailable(Req r) {
        // some of these calls carry no token (getFDBioOnlyToken, getCertifyUrl): refused all the same
        optionalUser(r);
        throw Http.fail("该认证渠道暂不可用，请选择其他认证方式");
    }

    // ------------------------------------------------------------------ FAQ and feedback

    private JsonObject question(int id) {
        for (JsonObject q : questions) {
            if (q.get("id").getAsLong() == id) {
                return q;
            }
        }
        throw Http.fail("问题不存在");
    }

    private Object faq(Req r) {
        String name = r.any("knowName");
        JsonArray all = new JsonArray();
        JsonArray hot = new JsonArray();
        for (JsonObject q : questions) {
            if (name == null || Http.str(q, "questionInfo").contains(name)) {
                all.add(q.deepCopy());
            }
            if (q.get("hot").getAsBoolean()) {
                hot.add(q.deepCopy());
            }
        }
        return ok(obj("question", all, "HotQuestion", hot, "questionType", Http.arr(questionTypes)));
    }

    /** type 1: one question with others of its type; otherwise: the questions of type {@code id}. */
    private Object knowInfo(Req r) {
        int id = r.num("id", -1);
        JsonArray list = new JsonArray();
        if (r.num("type", 0) == 1) {
            JsonObject q = question(id);
            for (JsonObject o : questions) {
                if (o != q && o.get("typeId").equals(q.get("typeId"))) {
                    list.add(o.deepCopy());
                }
            }
            return ok(obj("knowledgeDo", q.deepCopy(), "knowledgeDoList", list));
        }
        for (JsonObject o : questions) {
            if (o.get("typeId").getAsLong() == id) {
                list.add(o.deepCopy());
            }
        }
        return ok(list);
    }

    /** type 0 = helpful, 1 = not helpful (FeedbackDetailActivity1). */
    private Object faqPoint(Req r) {
        JsonObject q = question(r.num("id", -1));
        String key = r.num("type", 0) == 0 ? "useful" : "useless";
        q.addProperty(key, q.get(key).getAsInt() + 1);
        return ok(q.get(key), "感谢您的反馈");
    }

    private Object faqPage(Req r) {
        try {
            JsonObject q = question(Integer.parseInt(r.path.substring("/h5/faq/".length())));
            return StandInServer.Raw.html(Http.str(q, "questionInfo"), "<p>" + StandInServer.Raw.esc(Http.str(q, "reply")) + "</p>");
        } catch (RuntimeException e) {
            return StandInServer.Raw.text(404, "no question " + r.path);
        }
    }

    private Object addFeedback(Req r) {
        Account a = user(r);
        String content = r.need("反馈内容", "content");
        if (content.length() > 500) {
            throw Http.fail("反馈内容不能超过500字");
        }
        // image addresses joined by ";", as FeedbackDetailActivity splits them
        StringBuilder images = new StringBuilder();
        for (Part p : r.parts) {
            if (p.fileName != null && p.bytes.length > 0) {
                images.append(images.length() == 0 ? "" : ";").append(st.store("feedback-" + (st.nextId++) + ".png", p.bytes));
            }
        }
        JsonObject f = obj("id", st.nextId++, "userid", a.userid, "type", r.any("type"), "city", r.any("city"),
                "status", 0, "createTime", System.currentTimeMillis(), "content", content, "response", null,
                "replyTime", 0L, "image", images.toString());
        feedback.add(0, f);
        return ok(f.get("id"), "提交成功");
    }

    private Object myFeedback(Req r) {
        Account a = user(r);
        List<JsonElement> mine = new ArrayList<>();
        for (JsonObject f : feedback) {
            if (a.userid.equals(Http.str(f, "userid"))) {
                mine.add(f);
            }
        }
        return ok(obj("feedbackDoList", Http.slice(mine, r.num("pageNum", 1), r.num("pageSize", 10)), "total", mine.size()));
    }

    // ------------------------------------------------------------------ regions

    private static JsonObject find(JsonObject node, String code) {
        if (code.equals(Http.str(node, "code"))) {
            return node;
        }
        for (JsonElement c : node.getAsJsonArray("children")) {
            JsonObject hit = find(c.getAsJsonObject(), code);
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }

    /** The names from the province down to a region ("江苏省苏州市吴江区"), or null for an unknown code. */
    static String regionPath(String code) {
        return code == null ? null : path(regions, code, "");
    }

    private static String path(JsonObject node, String code, String above) {
        String here = "000000".equals(Http.str(node, "code")) ? "" : above + Http.str(node, "text");
        if (code.equals(Http.str(node, "code"))) {
            return here;
        }
        for (JsonElement c : node.getAsJsonArray("children")) {
            String hit = path(c.getAsJsonObject(), code, here);
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }

    /** The regions below a parent code, each with its own children. */
    private Object regions(Req r) {
        String parent = r.any("parentCode");
        JsonObject node = find(regions, parent == null ? "000000" : parent);
        if (node == null) {
            throw Http.fail("地区不存在");
        }
        return ok(obj("children", node.getAsJsonArray("children").deepCopy()));
    }

    // ------------------------------------------------------------------ comments

    private JsonObject comment(int id) {
        for (JsonObject c : comments) {
            if (c.get("id").getAsInt() == id) {
                return c;
            }
        }
        throw Http.fail("评论不存在");
    }

    private Object addComment(Req r) {
        Account a = user(r);
        String service = r.need("服务", "ServiceName");
        String content = r.need("评价内容", "content");
        int point = r.num("point", 0);
        if (point < 1 || point > 5) {
            throw Http.fail("请选择1-5星评分");
        }
        comments.add(0, obj("id", st.nextId++, "service", service, "userid", a.userid,
                "name", a.realName == null ? a.nickName : UserApi.maskName(a.realName), "img", a.headpicture,
                "content", content, "point", point, "praise", 0, "down", 0, "voters", new JsonObject(),
                "createTime", State.now(), "status", 1, "pointStatus", 0, "labelsName", new JsonArray()));
        return ok(null, "评价成功");
    }

    /** The service's comments (Ttype 1: only mine), its average score, and the caller's own. */
    private Object commentList(Req r) {
        Account a = optionalUser(r);
        String service = r.need("服务", "ServiceName");
        List<JsonElement> all = new ArrayList<>();
        JsonArray mine = new JsonArray();
        double sum = 0;
        for (JsonObject c : comments) {
            if (!service.equals(Http.str(c, "service"))) {
                continue;
            }
            sum += c.get("point").getAsDouble();
            JsonObject view = c.deepCopy();
            JsonObject voters = view.remove("voters").getAsJsonObject();
            // status: whether the caller has voted on it (CommentItemViewBinder lets a vote through at 0)
            view.addProperty("status", a == null || !voters.has(a.userid) ? 0 : 1);
            boolean own = a != null && a.userid.equals(Http.str(c, "userid"));
            if (own) {
                mine.add(view);
            }
            if (!own || r.num("Ttype", 0) != 1) {
                all.add(view);
            }
        }
        JsonObject s = null;
        for (JsonObject x : st.services.values()) {
            if (service.equals(Http.str(x, "serviceName"))) {
                s = x;
            }
        }
        return ok(obj("myComment", mine, "commentList", Http.slice(all, r.num("page", 1), r.num("limit", 10)),
                "commentStatus", mine.size() > 0 ? 1 : 0,
                "serviceInfoDto", obj("img", s == null ? null : Http.str(s, "serviceImg"), "alias", service,
                        "core", all.isEmpty() ? 0 : Math.round(sum / all.size() * 10) / 10.0, "status", 0)));
    }

    /** type 0 = praise, 1 = down (as CommentItemViewBinder sends them); a second vote of the same kind takes it back. */
    private Object pointComment(Req r) {
        Account a = user(r);
        JsonObject c = comment(r.num("id", -1));
        int type = r.num("type", 0) == 1 ? 2 : 1;
        JsonObject voters = c.getAsJsonObject("voters");
        int before = voters.has(a.userid) ? voters.get(a.userid).getAsInt() : 0;
        if (before != 0) {
            String key = before == 1 ? "praise" : "down";
            c.addProperty(key, c.get(key).getAsInt() - 1);
            voters.remove(a.userid);
        }
        if (before != type) {
            String key = type == 1 ? "praise" : "down";
            c.addProperty(key, c.get(key).getAsInt() + 1);
            voters.addProperty(a.userid, type);
        }
        return ok(obj("praise", c.get("praise"), "down", c.get("down")));
    }

    private Object deleteComment(Req r) {
        Account a = user(r);
        JsonObject c = comment(r.num("id", -1));
        if (!a.userid.equals(Http.str(c, "userid"))) {
            throw Http.fail("只能删除自己的评价");
        }
        comments.remove(c);
        return ok(null, "删除成功");
    }

    // ------------------------------------------------------------------ favourites

    /** type 1 = news, 2 = service; title, url, img, publishTime, excerpter, recordId as sent. */
    private Object addFavourite(Req r) {
        Account a = user(r);
        String url = r.need("链接", "url");
        for (JsonObject f : favourites) {
            if (a.userid.equals(Http.str(f, "userid")) && url.equals(Http.str(f.getAsJsonObject("data"), "url"))) {
                throw Http.fail("已收藏");
            }
        }
        JsonObject f = obj("id", st.nextId++, "userid", a.userid, "type", r.num("type", 1), "createAt", State.now(),
                "data", obj("title", r.need("标题", "title"), "img", r.any("img"), "publishTime", r.any("publishTime"),
                        "excerpter", r.any("excerpter"), "url", url, "recordId", r.num("recordId", 0)));
        favourites.add(0, f);
        return ok(f.get("id"), "收藏成功");
    }

    private Object favourites(Req r) {
        Account a = user(r);
        int type = r.num("type", 0);
        List<JsonElement> mine = new ArrayList<>();
        for (JsonObject f : favourites) {
            if (a.userid.equals(Http.str(f, "userid")) && (type == 0 || f.get("type").getAsInt() == type)) {
                JsonObject view = f.deepCopy();
                view.remove("userid");
                mine.add(view);
            }
        }
        return ok(Http.page(mine, r.num("pageNo", 1), r.num("pageSize", 10)));
    }

    /** Body {"ids": [..]}. */
    private Object deleteFavourites(Req r) {
        Account a = user(r);
        JsonElement ids = r.body().get("ids");
        if (ids == null || !ids.isJsonArray() || ids.getAsJsonArray().size() == 0) {
            throw Http.fail("请选择要删除的收藏");
        }
        int removed = 0;
        for (JsonElement id : ids.getAsJsonArray()) {
            removed += favourites.removeIf(f -> a.userid.equals(Http.str(f, "userid"))
                    && f.get("id").getAsString().equals(id.getAsString())) ? 1 : 0;
        }
        if (removed == 0) {
            throw Http.fail("收藏不存在");
        }
        return ok(removed, "删除成功");
    }

    // ------------------------------------------------------------------ records

    /** Feedback the user submitted is the one kind of affair this server handles itself. */
    private Object affairs(Req r) {
        Account a = user(r);
        String status = r.any("status");
        JsonArray out = new JsonArray();
        for (JsonObject f : feedback) {
            // status "0" is the 全部 tab of WorkRecordActivity
            if (a.userid.equals(Http.str(f, "userid")) && (status == null || "0".equals(status) || status.equals(Http.str(f, "status")))) {
                out.add(obj("status", f.get("status"), "businessType", "意见反馈", "content", f.get("content"),
                        "createTime", f.get("createTime")));
            }
        }
        return ok(out);
    }

    private Object saveSearch(Req r) {
        Account a = user(r);
        searches.add(obj("userid", a.userid, "appId", r.any("appId"), "title", r.any("title"), "url", r.any("url"),
                "keyWord", r.need("关键词", "keyWord"), "time", State.now()));
        return ok(null, "保存成功");
    }

    /** Q&A answers and services whose text contains the key word. */
    private Object searchFaqAndServices(Req r) {
        String word = r.need("关键词", "KeyWord", "keyWord").toLowerCase(Locale.ROOT);
        JsonArray know = new JsonArray();
        for (JsonObject q : questions) {
            if ((Http.str(q, "questionInfo") + Http.str(q, "reply")).toLowerCase(Locale.ROOT).contains(word)) {
                know.add(q.deepCopy());
            }
        }
        JsonArray services = new JsonArray();
        for (JsonObject s : st.services.values()) {
            if ((Http.str(s, "serviceName") + Http.str(s, "intro")).toLowerCase(Locale.ROOT).contains(word)) {
                services.add(obj("appId", Http.str(s, "appId"), "title", Http.str(s, "serviceName"), "url", Http.str(s, "url")));
            }
        }
        return ok(obj("knowledgeDoList", know, "searchDtoList", services));
    }
}
