/*
 * Each request handler reads or changes in-memory lists filled in the constructor, so everything
 * resets when the server restarts. A draw (run) weighs only the prizes still in stock against a
 * fixed losing weight of 50, then stores the win at the front of wins. A merchant's verify call
 * writes verifyTime onto that win, and status() reads this to report the prize as claimed. The
 * detail and verify calls take the prize code AES-decrypted with the caller's token.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.Http.Req;
import standin.State.Account;

import static standin.Http.obj;
import static standin.Http.ok;

/**
 * The prize draw of the stand-in server (see StandInServer, the lottery client's /society paths):
 * one running raffle with weighted prizes in limited stock, a few draws per user and day, the
 * user's prizes (0 unclaimed, 1 claimed, 2 out of date), and merchants who verify prize codes.
 */
final class LotteryApi extends Api {

    private static final int DRAWS_PER_DAY = 3;
    private static final long DAY = 24L * 3600 * 1000;

    private final JsonObject raffle;
    /** Prizes: {prizeName, prizePhoto, prizeInstruction, weight, stock}; the rest of the weight loses. */
    private final List<JsonObject> prizes = new ArrayList<>();
    private static final int LOSE_WEIGHT = 50;
    /** Won prizes: {prizeCode, prizeName, prizePhoto, prizeInstruction, userid, mobile, lotteryTime, ...}. */
    private final List<JsonObject> wins = new ArrayList<>();
    /** Merchants by account id: merchant name. */
    private final Map<String, String> merchants = new LinkedHashMap<>();
    private final List<JsonObject> merchantSites = new ArrayList<>();

    LotteryApi(StandInServer server) {
        super(server);
        long now = System.currentTimeMillis();
        raffle = obj("raffleName", "政务服务满意度抽奖", "startTime", time(now - DAY), "endTime", time(now + 30 * DAY),
                "raffleRule", "每人每天可抽奖" + DRAWS_PER_DAY + "次；奖品须在中奖后7天内到兑奖点核销。", "end", now + 30 * DAY);
        prize("定制帆布袋", 30, 20, "凭兑奖码到兑奖点领取帆布袋一个。");
        prize("公交乘车券", 15, 50, "凭兑奖码领取公交乘车券一张。");
        prize("图书借阅年卡", 5, 5, "凭兑奖码办理图书借阅年卡。");
        Account merchant = st.register("13900000001", "Test1234", 2);
        merchant.nickName = "兑奖点";
        merchants.put(merchant.userid, "市民服务中心兑奖点");
        merchantSites.add(obj("name", "市民服务中心兑奖点", "address", "中山北路1号市民服务中心一楼",
                "mobile", "0512-00000000", "latitude", "31.1600", "longitude", "120.6400"));
        // the raffle's entry on the home gallery banner (HeaderGalleryBannerItemViewHolder: wjzwfw://Lottery)
        st.banners.add(obj("id", 3, "contentTitle", "幸运抽奖", "imgUrl",
                st.store("banner-lottery.png", State.png(750, 300, java.awt.Color.decode("#E67E22"), "LOTTERY")),
                "url", "wjzwfw://Lottery", "urlType", 1, "pageInfoId", null));
    }

    private void prize(String name, int weight, int stock, String instruction) {
        prizes.add(obj("prizeName", name, "prizePhoto", st.picture("prize-" + prizes.size(), "PRIZE", "#E67E22"),
                "prizeInstruction", instruction, "weight", weight, "stock", stock));
    }

    private static String time(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t));
    }

    @Override
    void register() {
        get("/society/app_api/getExistRaffle", r -> ok(running()));
        get("/society/app_api/raffleInfo", this::raffleInfo);
        get("/society/app_api/lotteryWin/roll", this::roll);
        post("/society/app_api/lotteryLimit", r -> ok(left(user(r))));
        post("/society/app_api/lottery/run", this::run);
        post("/society/app_api/lotteryWin/pages", this::myPrizes);
        post("/society/app_api/lotteryWin/detail", r -> ok(detail(mine(user(r), code(r)))));
        post("/society/app_api/merchant/accountVerify", r -> ok(merchants.containsKey(user(r).userid)));
        post("/society/app_api/merchant/statistics", this::statistics);
        post("/society/app_api/merchant/lotteryWin/detail", r -> ok(detail(forMerchant(r))));
        post("/society/app_api/merchant/verify", this::verify);
        post("/society/app_api/merchant/lotteryWin", this::verified);
        post("/society/app_api/merchant/lotteryWin/verifyDetail", r -> ok(detail(forMerchant(r))));
    }

    private boolean running() {
        return System.currentTimeMillis() < raffle.get("end").getAsLong();
    }

    private Object raffleInfo(Req r) {
        JsonObject o = raffle.deepCopy();
        o.remove("end");
        JsonArray list = new JsonArray();
        for (JsonObject p : prizes) {
            list.add(obj("prizeName", Http.str(p, "prizeName"), "prizePhoto", Http.str(p, "prizePhoto")));
        }
        o.add("prizeList", list);
        return ok(o);
    }

    private Object roll(Req r) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < wins.size() && i < 20; i++) {
            out.add(obj("mobile", State.mask(Http.str(wins.get(i), "mobile"), 3, 4), "prizeName", Http.str(wins.get(i), "prizeName")));
        }
        return ok(out);
    }

    private int left(Account a) {
        return Math.max(0, DRAWS_PER_DAY - (int) a.doneTasks.stream().filter(t -> t.startsWith("draw-" + State.today())).count());
    }

    private Object run(Req r) {
        Account a = user(r);
        if (!running()) {
            throw Http.fail("抽奖活动已结束");
        }
        if (left(a) == 0) {
            throw Http.fail("今日抽奖次数已用完");
        }
        a.doneTasks.add("draw-" + State.today() + "-" + st.nextId++);
        int total = LOSE_WEIGHT;
        for (JsonObject p : prizes) {
            total += p.get("stock").getAsInt() > 0 ? p.get("weight").getAsInt() : 0;
        }
        int pick = st.random.nextInt(total);
        for (JsonObject p : prizes) {
            if (p.get("stock").getAsInt() <= 0) {
                continue;
            }
            pick -= p.get("weight").getAsInt();
            if (pick < 0) {
                p.addProperty("stock", p.get("stock").getAsInt() - 1);
                long now = System.currentTimeMillis();
                JsonObject w = obj("prizeCode", String.format("%08d", st.random.nextInt(100000000)),
                        "prizeName", Http.str(p, "prizeName"), "prizePhoto", Http.str(p, "prizePhoto"),
                        "prizeInstruction", Http.str(p, "prizeInstruction"), "userid", a.userid, "mobile", a.phone,
                        "lotteryTime", time(now), "cashStartTime", time(now), "cashEndTime", time(now + 7 * DAY),
                        "end", now + 7 * DAY, "cashTime", null, "verifyTime", null, "verifyMobile", null, "merchant", null);
                wins.add(0, w);
                return ok(obj("win", true, "prizeCode", Http.str(w, "prizeCode"), "prizeName", Http.str(w, "prizeName"),
                        "prizePhoto", Http.str(w, "prizePhoto")), "恭喜中奖");
            }
        }
        return ok(obj("win", false), "很遗憾，未中奖");
    }

    /** 0 unclaimed, 1 claimed, 2 out of date. */
    private static int status(JsonObject w) {
        if (w.get("verifyTime").isJsonPrimitive()) {
            return 1;
        }
        return System.currentTimeMillis() > w.get("end").getAsLong() ? 2 : 0;
    }

    private Object myPrizes(Req r) {
        Account a = user(r);
        int status = r.num("status", 0);
        List<JsonElement> list = new ArrayList<>();
        for (JsonObject w : wins) {
            if (a.userid.equals(Http.str(w, "userid")) && status(w) == status) {
                list.add(w);
            }
        }
        return ok(obj("list", Http.slice(list, r.num("pageNum", 1), r.num("pageSize", 10)), "total", list.size()));
    }

    /**
     * The prize code of a detail or verify call. The app sends it encrypted (dtbonus util.EncryptUtil):
     * Base64 of a 16-byte IV and the AES/CBC/PKCS5 ciphertext, keyed by the first 16 bytes of the
     * SHA-256 of the token sent beside it; a code that doesn't decrypt with that token is unknown.
     */
    private static String code(Req r) {
        String sent = r.need("兑奖码", "prizeCode");
        try {
            byte[] all = java.util.Base64.getDecoder().decode(sent);
            if (all.length < 32 || r.token() == null) {
                throw Http.fail("兑奖码不存在");
            }
            byte[] key = java.util.Arrays.copyOf(java.security.MessageDigest.getInstance("SHA-256")
                    .digest(r.token().getBytes(java.nio.charset.StandardCharsets.UTF_8)), 16);
            javax.crypto.Cipher c = javax.crypto.Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(javax.crypto.Cipher.DECRYPT_MODE, new javax.crypto.spec.SecretKeySpec(key, "AES"),
                    new javax.crypto.spec.IvParameterSpec(all, 0, 16));
            return new String(c.doFinal(all, 16, all.length - 16), java.nio.charset.StandardCharsets.UTF_8);
        } catch (IllegalArgumentException | java.security.GeneralSecurityException e) {
            throw Http.fail("兑奖码不存在");
        }
    }

    private JsonObject win(String code) {
        for (JsonObject w : wins) {
            if (w.get("prizeCode").getAsString().equals(code)) {
                return w;
            }
        }
        throw Http.fail("兑奖码不存在");
    }

    /** A prize a merchant looks up by its code (any user's). */
    private JsonObject forMerchant(Req r) {
        merchant(r);
        return win(code(r));
    }

    private JsonObject mine(Account a, String code) {
        JsonObject w = win(code);
        if (!a.userid.equals(Http.str(w, "userid"))) {
            throw Http.fail("兑奖码不存在");
        }
        return w;
    }

    private JsonObject detail(JsonObject w) {
        JsonObject o = w.deepCopy();
        o.remove("end");
        o.remove("userid");
        o.addProperty("mobile", State.mask(Http.str(w, "mobile"), 3, 4));
        o.addProperty("status", status(w));
        o.add("lotteryWinMerchantList", Http.arr(merchantSites));
        return o;
    }

    private Account merchant(Req r) {
        Account a = user(r);
        if (!merchants.containsKey(a.userid)) {
            throw Http.fail("当前账号不是核销商户");
        }
        return a;
    }

    private Object verify(Req r) {
        Account m = merchant(r);
        JsonObject w = win(code(r));
        switch (status(w)) {
            case 1:
                throw Http.fail("该奖品已核销");
            case 2:
                throw Http.fail("该奖品已过期");
            default:
                break;
        }
        String now = State.now();
        w.addProperty("verifyTime", now);
        w.addProperty("cashTime", now);
        w.addProperty("verifyMobile", State.mask(m.phone, 3, 4));
        w.addProperty("merchant", m.userid);
        return ok(detail(w), "核销成功");
    }

    private Object verified(Req r) {
        Account m = merchant(r);
        List<JsonElement> list = new ArrayList<>();
        for (JsonObject w : wins) {
            if (m.userid.equals(Http.str(w, "merchant"))) {
                list.add(obj("prizeCode", Http.str(w, "prizeCode"), "prizeName", Http.str(w, "prizeName"),
                        "verifyTime", Http.str(w, "verifyTime")));
            }
        }
        return ok(obj("list", Http.slice(list, r.num("pageNum", 1), r.num("pageSize", 10)), "total", list.size()));
    }

    private Object statistics(Req r) {
        Account m = merchant(r);
        String month = State.today().substring(0, 7);
        int total = 0;
        int inMonth = 0;
        for (JsonObject w : wins) {
            if (m.userid.equals(Http.str(w, "merchant"))) {
                total++;
                inMonth += Http.str(w, "verifyTime").startsWith(month) ? 1 : 0;
            }
        }
        return ok(obj("merchantName", merchants.get(m.userid), "monthVerifyCount", inMonth, "totalVerifyCount", total));
    }
}
