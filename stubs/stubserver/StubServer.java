/*
 * Stand-in for the app's servers, which cannot be had here: service.example (the ApiService calls the app makes),
 * the ad server (ss.adx.example /adx), the magic SDK's engine (ads.host.example) and log endpoint
 * (api.example), the agreement page (app.example), and the images, video and pages their answers
 * name. It is not the real service: one plain JDK HttpServer on 127.0.0.1 that keeps users, balances,
 * cards, quizzes and orders in memory and computes every answer from the request and that state.
 * Answers use the app's envelope {code, message, data} with success code 10000; the encrypted calls
 * go through the app's own CryptoUtil with the keys of AdConfig.
 * Start: mvn -q -B compile exec:java -Dexec.mainClass=stubserver.StubServer [-Dstubserver.port=8089]
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import unnamed.AdConfig;
import unnamed.CryptoUtil;

public class StubServer implements HttpHandler {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    /** The scratch cards on offer: id, title, symbols drawn on the grid, top prize in yuan, colour. */
    private static final String[][] CARDS = {
            {"21", "幸运刮刮乐", "福禄寿喜财吉", "100", "#F5484B"},
            {"22", "招财金卡", "金银铜铁锡铅", "500", "#F0A020"},
            {"23", "欢乐水果", "桃李杏梨枣柿", "50", "#3CB371"},
            {"24", "天天好运", "春夏秋冬晴雨", "1000", "#4A7BE0"}};
    /** Quiz categories (tid 1..3); each has three levels whose questions use this operator. */
    private static final String[] QUIZ = {"加法", "减法", "乘法"};
    /** Withdraw amounts in yuan and the cards a user must have scratched for each; the first is once only. */
    private static final double[] ROWS = {0.3, 1, 5, 10, 20};
    private static final int[] ROW_NEED = {0, 3, 10, 20, 40};
    /** Cards a user may scratch and quiz levels a user may play each day. */
    private static final int CARDS_A_DAY = 20, QUIZ_A_DAY = 10;
    /** New-user slots: nid 1..4 count passed quiz levels, 11..14 count scratched cards. */
    private static final int[] NEW_LIMIT = {1, 3, 5, 10};
    private static final String[] NEW_PRICE = {"0.30", "0.50", "1.00", "2.00"};
    /** The exchange shop: name, price in coins, stock at start (the last one is sold out until restocked). */
    private static final String[][] GOODS = {{"爱奇艺会员月卡", "5000", "5"}, {"10元话费", "1000", "3"}, {"蓝牙耳机", "3000", "1"}, {"智能手表", "500", "0"}};

    private final Map<String, User> users = new HashMap<>();
    private final Map<String, User> byOpenid = new HashMap<>();
    private final Map<String, String[]> rooms = new HashMap<>();
    private final Map<String, String[]> quizzes = new HashMap<>();
    private final List<Map<String, Object>> records = new ArrayList<>();
    private final List<Map<String, Object>> notes = new ArrayList<>();
    private final Map<Integer, Integer> stock = new HashMap<>();
    private final Map<String, Integer> hits = new HashMap<>();
    private int nextUid = 10001;

    static class User {
        String uid, token, nickname, avatar, signDay;
        long money, coins, signCoins;
        int scratched, quizPassed, signDays, orderNo;
        Map<String, Integer> cards = new HashMap<>();
        /** Per-day counts, keyed by day and kind ("20240101:quiz"). */
        Map<String, Integer> daily = new HashMap<>();
        Set<String> done = new HashSet<>();
        List<Map<String, Object>> orders = new ArrayList<>();
    }

    public StubServer() {
        for (int i = 0; i < GOODS.length; i++) {
            stock.put(i + 1, Integer.parseInt(GOODS[i][2]));
        }
    }

    /** Starts a server on 127.0.0.1:port (0 picks a free port) with daemon threads. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new StubServer());
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("stubserver.port", "8089"));
        start(port);
        System.out.println("stub server on http://127.0.0.1:" + port + "/ ; point the app at it with -D<host>=<URL on this host>");
        Thread.currentThread().join();
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
        Map<String, String> p = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.contains("form-urlencoded")) {
            parse(body, p);
        }
        String base = "http://" + ex.getRequestHeaders().getFirst("Host");
        Object answer;
        synchronized (this) {
            hits.merge(path, 1, Integer::sum);
            try {
                answer = route(path, p, body, base, ex.getRequestHeaders().getFirst("vx"));
            } catch (Exception e) {
                // Any exception while routing is answered with code 20001 inside an HTTP 200. This
                // covers a missing or non-numeric parameter such as type, shop_id or nid, and a
                // param that fails to decrypt.
                answer = fail(20001, "bad request: " + e);
            }
        }
        byte[] out = new byte[0];
        String contentType = "text/plain";
        if (answer instanceof byte[]) {
            out = (byte[]) answer;
            contentType = path.endsWith(".png") ? "image/png" : path.endsWith(".mp4") ? "video/mp4" : "application/vnd.android.package-archive";
        } else if (answer instanceof String) {
            out = ((String) answer).getBytes(StandardCharsets.UTF_8);
            contentType = "text/html; charset=utf-8";
        } else if (answer != null) {
            out = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
            contentType = "application/json; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", contentType);
        // A path that route does not know gets a 404 with no body. The -1 length tells the JDK
        // server that no body follows.
        ex.sendResponseHeaders(answer == null ? 404 : 200, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Object route(String path, Map<String, String> p, String body, String base, String iv) throws Exception {
        if (path.startsWith("img/")) return png(path);
        if (path.startsWith("h5/")) return page(path.substring(3), "<p>" + path.substring(3) + "</p>");
        switch (path) {
            // accounts
            case "api/ggl/user/login2": return ok(profile(login(p.get("openid"), p.get("nickname"), p.get("avatar"), base), base));
            case "api/ggl/user/profile2": {
                User u = user(p.get("uid"));
                return u == null ? fail(20007, "请重新登录") : ok(profile(u, base));
            }
            // The request is ignored, and every caller gets these same fixed check and update
            // fields.
            case "ggl/is_check": return ok(obj("is_check", 1, "version_status", 1, "version_code", 0, "must_update", 0,
                    "android_url", base + "/ad/app.apk", "update_word", "", "channel", "stub"));
            // The request is ignored, and every caller gets the same three numbers.
            case "ggl/jlsp": return ok(obj("guang", 3, "chuan", 3, "tui", 1));
            // home, tasks
            case "api/gindexVX": return ok(home(user(p.get("uid")), base));
            case "api/ggl/task/VX": return ok(tasks(user(p.get("uid")), base));
            case "api/danm": return ok(obj("list", prizes(p.get("tid"))));
            // The request is ignored, and every caller gets the same banner and jump link.
            case "api/tui/ads": return ok(obj("type", 2, "ads", obj("imgurl", base + "/img/tui.png", "jumpurl", base + "/h5/tuia?from=ads")));
            case "api/games/orders": {
                User u = user(p.get("uid"));
                return ok(obj("list", u == null ? new ArrayList<>() : u.orders));
            }
            case "api/ggl/user/invite_page": return ok(invites(p.get("uid"), base));
            // scratch cards
            case "api/ratio/info": {
                Map<String, Object> room = room(p.get("uid"), p.get("card_id"), "0");
                return room.containsKey("message") ? room : ok(room);
            }
            case "api/ratio/info/VX": {
                JsonObject q = open(p.get("param"), AdConfig.ENCRYPT_KEY, iv);
                Map<String, Object> room = room(text(q, "uid"), text(q, "card_id"), text(q, "is_ad"));
                return room.containsKey("message") ? room : ok(seal(room, AdConfig.ENCRYPT_KEY));
            }
            case "api/ratio/resultVX": {
                JsonObject q = open(p.get("param"), AdConfig.ENCRYPT_KEY, iv);
                return scratched(text(q, "uid"), text(q, "duuid"));
            }
            // quiz
            case "api/ggl/wd/list": return ok(quizList(user(p.get("uid")), base));
            case "api/ggl/wd/infoVX": {
                JsonObject q = open(p.get("param"), AdConfig.SECRET_KEY, iv);
                return quiz(user(text(q, "uid")), text(q, "item_id"), text(q, "tid"));
            }
            case "api/ggl/wd/resultVX": {
                JsonObject q = open(p.get("param"), AdConfig.CRYPT_KEY, iv);
                return quizResult(user(text(q, "uid")), text(q, "wuuid"));
            }
            case "api/ggl/task/result/VX": {
                JsonObject q = open(p.get("param"), AdConfig.encryptKey, iv);
                User u = user(text(q, "uid"));
                if (u == null) return fail(20007, "请重新登录");
                if (u.done.add("task:" + text(q, "id"))) u.coins += 100;
                return ok(seal(obj("id", text(q, "id"), "dhb_price", u.coins), AdConfig.encryptKey));
            }
            // withdraws, exchange, orders
            case "api/ggl/shop/shop_info_v2": return withdrawPage(user(p.get("uid")), Integer.parseInt(p.get("type")));
            case "api/ggl/shop/gametask_page": return withdrawPage(user(p.get("uid")), 1);
            case "api/ggl/shop/wx_withdrawcash_task":
            case "api/ggl/shop/wx_withdrawcash_v2":
            case "api/ggl/shop/shop_exchange_task":
                return withdraw(user(p.get("uid")), Integer.parseInt(p.get("type")), Integer.parseInt(p.get("shop_id")), p.get("account"));
            case "api/ggl/shop/task_withdrawcash": {
                User u = user(p.get("uid"));
                int row = 0;
                for (int i = 0; i < ROWS.length; i++) if (cents(ROWS[i]) == cents(p.get("price"))) row = i + 1;
                return withdraw(u, 1, row, null);
            }
            case "api/ggl/shop/newbody_withdrawcash": return newTaskWithdraw(user(p.get("uid")), Integer.parseInt(p.get("nid")));
            case "api/ggl/shop/newbody_withdrawcash_dt": {
                User u = user(p.get("uid"));
                Map<String, Object> task = u == null ? null : newTask(u, Integer.parseInt(p.get("nid")));
                return task == null ? fail(20002, "没有这个任务") : ok(task);
            }
            case "api/ggl/shop/shop_list": return ok(goods(user(p.get("uid")), base));
            case "api/ggl/shop/exshop": return exchange(user(p.get("uid")), Integer.parseInt(p.get("sid")));
            case "api/user/ggl/order": return ok(orders(user(p.get("uid")), p.get("status"), Integer.parseInt(p.get("pageNo"))));
            // sign-in
            case "api/ggl/user/checkPageV3": return ok(signPage(user(p.get("uid"))));
            case "api/ggl/user/check_inV3": return signIn(user(p.get("uid")));
            case "api/ggl/user/check_doubleV2": return signDouble(user(p.get("uid")));
            case "api/ggl/shop/check_withdraw_page": return ok(obj("list", signRows(user(p.get("uid")))));
            case "api/ggl/shop/check_wx_withdrawCash": return signWithdraw(user(p.get("uid")), p.get("price"));
            // the ad module, the magic SDK and pages
            case "adx": return ad(JsonParser.parseString(body).getAsJsonObject(), base);
            // No event is stored. The answer only carries how many times track has been hit in
            // total.
            case "track": return obj("code", 10000, "message", "ok", "data", hits.get(path));
            case "ad/video.mp4": return mp4();
            case "ad/app.apk": return new byte[]{'P', 'K', 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
            case "ad/landing": return page("广告落地页", "<p>广告 " + p.get("ad") + "</p><a href=\"" + base + "/ad/app.apk\">下载</a>");
            // The appKey and slotId are only checked for being blank. The ticket in the URL is
            // fresh each time and is never kept or checked later.
            case "video/sdkEngineUrl": {
                boolean empty = blank(p.get("appKey")) || blank(p.get("slotId"));
                return obj("code", 10000, "message", "ok", "data", empty ? null : obj("url", base + "/magicVideoSDK?slotId="
                        + p.get("slotId") + "&userId=" + p.get("userId") + "&ticket=" + UUID.randomUUID()));
            }
            case "magicVideoSDK": return page("视频任务", "<p>看完视频领取奖励</p><script>function reward(){TAHandler.reward(JSON.stringify({slotId:'"
                    + p.get("slotId") + "',userId:'" + p.get("userId") + "',ticket:'" + p.get("ticket") + "',reward:1}));}</script>"
                    + "<button onclick=\"reward()\">领取奖励</button><button onclick=\"TAHandler.close()\">关闭</button>");
            case "log/inner": return obj("code", 10000, "message", "ok", "data", obj("type", p.get("type"), "count", hits.get(path)));
            case "invite": return page("邀请好友", "<p>好友通过邀请码 " + p.get("uid") + " 注册后双方各得奖励。</p>");
            case "agreement": return page("用户协议", "<p>使用本应用即表示您同意本协议。奖励以服务器记录为准，提现将在审核后到账。</p>");
            case "stub/hits": return obj("count", hits.getOrDefault(p.get("path"), 0));
            default: return null;
        }
    }

    // ---- accounts ----

    private User login(String openid, String nickname, String avatar, String base) {
        User u = byOpenid.get(openid);
        if (u == null) {
            u = new User();
            u.uid = String.valueOf(nextUid++);
            u.nickname = blank(nickname) ? "用户" + u.uid : nickname;
            u.avatar = blank(avatar) ? base + "/img/avatar_" + u.uid + ".png" : avatar;
            byOpenid.put(openid, u);
            users.put(u.uid, u);
        }
        if (u.token != null) users.remove(u.token);
        u.token = UUID.randomUUID().toString().replace("-", "");
        users.put(u.token, u);
        return u;
    }

    /** A user is found by uid or by token (the withdraw screens send the token as uid). */
    private User user(String uidOrToken) {
        return uidOrToken == null ? null : users.get(uidOrToken);
    }

    private Map<String, Object> profile(User u, String base) {
        List<Object> wallets = new ArrayList<>();
        String[][] kinds = {{"1", "微信提现", "微信零钱"}, {"16", "支付宝提现", "支付宝"}, {"3", "话费充值", "手机号"}};
        for (String[] k : kinds) {
            wallets.add(obj("lggid", Integer.parseInt(k[0]), "card_title", k[1], "title", k[2], "desc", "余额¥" + yuan(u.money),
                    "content", "满" + ROWS[0] + "元可提现", "price", yuan(u.money), "icon", base + "/img/wallet_" + k[0] + ".png"));
        }
        return obj("user", obj("uid", u.uid, "token", u.token, "nickname", u.nickname,
                "avatar", u.avatar,
                "info", "更新于" + new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date()),
                "task_price", yuan(u.money), "dhb_price", String.valueOf(u.coins), "card_type", wallets));
    }

    // ---- home, tasks, invites ----

    private Map<String, Object> home(User u, String base) {
        List<Object> cards = new ArrayList<>();
        int top = 0;
        for (int i = 0; i < CARDS.length; i++) if (Integer.parseInt(CARDS[i][3]) > Integer.parseInt(CARDS[top][3])) top = i;
        for (int i = 0; i < CARDS.length; i++) {
            String[] c = CARDS[i];
            List<Object> avatars = new ArrayList<>();
            int winners = 0;
            for (Map<String, Object> r : records) {
                if (!c[0].equals(r.get("card_id"))) continue;
                winners++;
                if (avatars.size() < 3) avatars.add(obj("avatar", r.get("avatar")));
            }
            cards.add(obj("card_type", 1, "card_id", c[0], "code", "c" + c[0], "icon", base + "/img/card_" + c[0] + ".png",
                    "avatars", avatars, "online_num", winners, "title", c[3], "point", "元",
                    "card_title", "刮出幸运字即中奖", "card_name", c[1],
                    "is_lock", (u == null ? 0 : u.scratched) < i * 3 ? 1 : 0, "is_max", i == top ? 1 : 0,
                    "bg_img", base + "/img/bg_" + c[0] + ".png", "bg_color", c[4]));
        }
        int left = u == null ? CARDS_A_DAY : Math.max(0, CARDS_A_DAY - today(u, "card", 0));
        return obj("list", cards, "record", recordBeans(), "new_task", u == null ? new ArrayList<>() : newTasks(u).subList(4, 8),
                "user", u == null ? null : profile(u, base).get("user"), "today", "今日还可刮" + left + "张", "num", left,
                "finish", "已刮卡" + (u == null ? 0 : u.scratched) + "张", "limit", limitTasks(u, base).get(0));
    }

    private List<Object> recordBeans() {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> r : records) {
            list.add(obj("avatar", r.get("avatar"), "nickname", r.get("nickname"), "time", r.get("time"), "name", r.get("name"), "number", r.get("num")));
        }
        return list;
    }

    private List<Object> prizes(String cardId) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> r : records) {
            if (cardId == null || cardId.equals(r.get("card_id"))) list.add(obj("avatar", r.get("avatar"), "nickname", r.get("nickname"), "num", "刮中" + r.get("num") + "元"));
        }
        return list;
    }

    private Map<String, Object> invites(String uid, String base) {
        List<Object> slots = new ArrayList<>();
        // The uid is not looked up. Every caller gets five empty slots and a count of 0.
        for (int i = 0; i < 5; i++) slots.add(obj("avatar", base + "/img/invite.png", "type", 0));
        return obj("info", slots, "num", 0, "uid", uid);
    }

    private Map<String, Object> tasks(User u, String base) {
        List<Object> cardTasks = new ArrayList<>();
        for (String[] c : CARDS) {
            int mine = u == null ? 0 : u.cards.getOrDefault(c[0], 0);
            // Every card task asks for five cards, whatever the card.
            int limit = 5;
            cardTasks.add(obj("card_id", Integer.parseInt(c[0]), "icon", base + "/img/card_" + c[0] + ".png", "title", "刮" + limit + "张" + c[1],
                    "prize", yuan(cents(c[3]) / 100), "my_num", Math.min(mine, limit), "limit_num", limit,
                    "status", u != null && u.done.contains("card:" + c[0]) ? 2 : mine >= limit ? 1 : 0));
        }
        List<Object> nav = new ArrayList<>();
        String[][] pages = {{"sign", "签到"}, {"invite", "邀请"}, {"rank", "排行"}};
        for (String[] n : pages) nav.add(obj("icon", base + "/img/nav_" + n[0] + ".png", "title", n[1], "link", base + "/h5/" + n[0]));
        List<Object> order = new ArrayList<>();
        for (User other : new HashSet<>(users.values())) {
            for (Map<String, Object> o : other.orders) {
                order.add(obj("avatar", other.avatar, "nickname", other.nickname, "time", o.get("time"), "type", o.get("item_title"), "price", o.get("pay_price")));
            }
        }
        long left = 86400 - (System.currentTimeMillis() / 1000 + 8 * 3600) % 86400;
        return obj("balance", obj("task_price", u == null ? "0.00" : yuan(u.money), "dhb_price", u == null ? "0" : String.valueOf(u.coins)),
                "end_time", String.format(Locale.US, "%02d:%02d:%02d", left / 3600, left / 60 % 60, left % 60),
                "nav", nav, "task", cardTasks, "limit_task", limitTasks(u, base), "order", order);
    }

    private List<Object> limitTasks(User u, String base) {
        List<Object> limited = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            boolean done = u != null && u.done.contains("task:" + i);
            limited.add(obj("id", String.valueOf(i), "avatar", base + "/img/task_" + i + ".png", "title", "限时任务" + i,
                    "desc", "完成可得100兑换币", "button_desc", done ? "已完成" : "去完成", "link", base + "/h5/task_" + i + "?from=task"));
        }
        return limited;
    }

    // ---- scratch cards ----

    /** Draws a card for the user: six cells of the card's symbols, the winning symbol and the income. */
    private Map<String, Object> room(String uid, String cardId, String isAd) {
        User u = user(uid);
        String[] card = card(cardId);
        if (u == null) return fail(20007, "请重新登录");
        if (card == null) return fail(20002, "没有这张卡");
        if (today(u, "card", 0) >= CARDS_A_DAY) return fail(20004, "今日刮卡次数已用完");
        Random rnd = new Random(Objects.hash(u.uid, cardId, isAd, u.cards.getOrDefault(cardId, 0)));
        String symbols = card[2];
        String winner = String.valueOf(symbols.charAt(rnd.nextInt(symbols.length())));
        List<String> cells = new ArrayList<>();
        long income = 0;
        for (int i = 0; i < 6; i++) {
            String s = String.valueOf(symbols.charAt(rnd.nextInt(symbols.length())));
            if (i == 5 && income == 0 && "1".equals(isAd)) s = winner;
            cells.add(s);
            if (s.equals(winner)) income += 1 + rnd.nextInt((int) (cents(card[3]) / 200));
        }
        String duuid = UUID.randomUUID().toString();
        rooms.put(duuid, new String[]{u.uid, cardId, String.valueOf(income), "open"});
        return obj("duuid", duuid, "game", String.join(",", cells), "income", yuan(income), "base", winner,
                "code", "c" + cardId, "card_id", cardId, "is_ad", "1".equals(isAd) ? 1 : 0, "is_max_change", 0, "type", 1);
    }

    /** The result of a scratched card: credits its income once and reports how many cards the user has scratched. */
    private Object scratched(String uid, String duuid) {
        User u = user(uid);
        String[] room = duuid == null ? null : rooms.get(duuid);
        if (u == null) return fail(20007, "请重新登录");
        if (room == null || !room[0].equals(u.uid)) return fail(20003, "没有这张卡");
        long income = Long.parseLong(room[2]);
        if ("open".equals(room[3])) {
            room[3] = "done";
            u.money += income;
            u.scratched++;
            today(u, "card", 1);
            u.cards.merge(room[1], 1, Integer::sum);
            if (u.scratched == 3 || u.scratched == 5 || u.scratched == 10) u.coins += u.scratched * 1000L;
            if (income > 0) {
                records.add(0, obj("card_id", room[1], "avatar", u.avatar,
                        "nickname", u.nickname, "name", card(room[1])[1], "num", yuan(income), "time", System.currentTimeMillis()));
            }
        }
        return ok(obj("gua_num", u.scratched, "income", yuan(income)));
    }

    private static String[] card(String id) {
        for (String[] c : CARDS) if (c[0].equals(id)) return c;
        return null;
    }

    // ---- quiz ----

    private Map<String, Object> quizList(User u, String base) {
        List<Object> list = new ArrayList<>();
        for (int t = 1; t <= QUIZ.length; t++) {
            List<Object> customs = new ArrayList<>();
            long max = 0;
            for (int level = 1; level <= 3; level++) {
                String item = String.valueOf(t * 10 + level);
                max += prize(item);
                customs.add(obj("item_id", item, "title", QUIZ[t - 1] + "第" + level + "关", "lottery_money", yuan(prize(item)), "point", "元",
                        "status", u != null && u.done.contains("item:" + item) ? 1 : 0));
            }
            List<Object> avatars = new ArrayList<>();
            for (Map<String, Object> n : notes) if (QUIZ[t - 1].equals(n.get("type_title")) && avatars.size() < 3) avatars.add(obj("avatar", n.get("avatar")));
            list.add(obj("wd_id", String.valueOf(t), "wd_title", QUIZ[t - 1] + "闯关", "wd_icon", base + "/img/quiz_" + t + ".png",
                    "max_money", yuan(max) + "元", "customs", customs, "avatars", avatars));
        }
        int left = u == null ? 0 : Math.max(0, QUIZ_A_DAY - today(u, "quiz", 0));
        return obj("today", "今日剩余闯关次数" + left + "次", "num", left, "finish", "已闯关" + (u == null ? 0 : u.quizPassed) + "次",
                "list", list, "notes", notes, "new_task", u == null ? new ArrayList<>() : newTasks(u).subList(0, 4));
    }

    /** Five questions for the level, with the right option kept in pid's first digit (2, 4, 6 or 8 for A..D). */
    private Object quiz(User u, String item, String tid) throws Exception {
        if (u == null) return fail(20007, "请重新登录");
        int t = Integer.parseInt(tid);
        if (t < 1 || t > QUIZ.length || item == null || !item.matches(tid + "[1-3]")) return fail(20002, "没有这一关");
        if (today(u, "quiz", 0) >= QUIZ_A_DAY) return fail(20004, "今日闯关次数已用完");
        Random rnd = new Random(Objects.hash(u.uid, item, today(u, "quiz", 0), quizzes.size()));
        List<Object> items = new ArrayList<>();
        for (int i = 1; i <= 5; i++) {
            int a = 2 + rnd.nextInt(t == 3 ? 8 : 40), b = 2 + rnd.nextInt(t == 3 ? 8 : 40);
            int right = t == 1 ? a + b : t == 2 ? a - b : a * b;
            String op = t == 1 ? "+" : t == 2 ? "-" : "×";
            int k = rnd.nextInt(4);
            Set<Integer> used = new HashSet<>(Arrays.asList(right));
            String[] options = new String[4];
            for (int j = 0; j < 4; j++) {
                int v = right;
                while (j != k && !used.add(v)) v = right + rnd.nextInt(11) - 5;
                options[j] = String.valueOf(v);
            }
            items.add(obj("title", "第" + i + "题：" + a + " " + op + " " + b + " = ?", "A", options[0], "B", options[1], "C", options[2], "D", options[3],
                    "pid", (2 * (k + 1)) + String.valueOf(100 + rnd.nextInt(900)), "err_ad", 1));
        }
        String wuuid = UUID.randomUUID().toString();
        quizzes.put(wuuid, new String[]{u.uid, item, "open"});
        return ok(seal(obj("wuuid", wuuid, "item", items), AdConfig.SECRET_KEY));
    }

    /** A finished level (all five answered, or rescued by a video): pays the level's money once. */
    private Object quizResult(User u, String wuuid) throws Exception {
        String[] quiz = wuuid == null ? null : quizzes.get(wuuid);
        if (u == null) return fail(20007, "请重新登录");
        if (quiz == null || !quiz[0].equals(u.uid)) return fail(20003, "没有这次闯关");
        long money = prize(quiz[1]);
        if ("open".equals(quiz[2])) {
            quiz[2] = "done";
            today(u, "quiz", 1);
            u.money += money;
            if (u.done.add("item:" + quiz[1])) u.quizPassed++;
            notes.add(0, obj("avatar", u.avatar, "nickname", u.nickname,
                    "type_title", QUIZ[quiz[1].charAt(0) - '1'], "num", yuan(money) + "元", "time", new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date())));
        }
        return ok(seal(obj("lottery_money", yuan(money), "num", u.quizPassed), AdConfig.CRYPT_KEY));
    }

    private static long prize(String item) {
        int t = item.charAt(0) - '0', level = item.charAt(1) - '0';
        return (level * level + t) * 10L;
    }

    /** The user's count of a kind for today, after adding step to it. */
    private static int today(User u, String kind, int step) {
        String key = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date()) + ":" + kind;
        return u == null ? 0 : u.daily.merge(key, step, Integer::sum);
    }

    /** The eight new-user slots: status 0 not reached, 1 can be withdrawn, 2 withdrawn. */
    private List<Map<String, Object>> newTasks(User u) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            int nid = i < 4 ? i + 1 : i + 7;
            int count = i < 4 ? u.quizPassed : u.scratched;
            list.add(obj("nid", nid, "limit_num", NEW_LIMIT[i % 4], "price", NEW_PRICE[i % 4],
                    "status", u.done.contains("new:" + nid) ? 2 : count >= NEW_LIMIT[i % 4] ? 1 : 0));
        }
        return list;
    }

    private Map<String, Object> newTask(User u, int nid) {
        for (Map<String, Object> t : newTasks(u)) if ((int) t.get("nid") == nid) return t;
        return null;
    }

    private Object newTaskWithdraw(User u, int nid) {
        if (u == null) return fail(20007, "请重新登录");
        Map<String, Object> t = newTask(u, nid);
        if (t == null) return fail(20002, "没有这个任务");
        if ((int) t.get("status") == 0) return fail(20062, "次数未达标");
        if ((int) t.get("status") == 2) return fail(20060, "已经提现过了");
        u.done.add("new:" + nid);
        order(u, "新人提现", (String) t.get("price"), 1);
        return ok("提现成功");
    }

    // ---- withdraws, exchange, orders ----

    /** Rows of a withdraw type: the wallet types 1, 16 and 3 pay from the balance; a card id pays that card's task prize. */
    private Object withdrawPage(User u, int type) {
        if (u == null) return fail(20007, "请重新登录");
        List<Object> rows = new ArrayList<>();
        String[] card = card(String.valueOf(type));
        if (card != null) {
            int mine = u.cards.getOrDefault(card[0], 0);
            rows.add(obj("id", 1, "price", yuan(cents(card[3]) / 100), "status", u.done.contains("card:" + card[0]) ? 3 : mine >= 5 ? 1 : 2,
                    "content", yuan(cents(card[3]) / 100) + "元", "name", "已刮" + mine + "张"));
            return ok(obj("desc", Arrays.asList("刮满5张" + card[1] + "可提现", "每张卡只能提现一次"), "content", "请输入支付宝账号",
                    "price", yuan(cents(card[3]) / 100), "card_title", card[1], "info", "奖励¥" + yuan(cents(card[3]) / 100), "row", rows));
        }
        if (type != 1 && type != 16 && type != 3) return fail(20002, "不支持的提现方式");
        for (int i = 0; i < ROWS.length; i++) {
            boolean used = i == 0 && u.done.contains("row:" + type + ":1");
            rows.add(obj("id", i + 1, "price", yuan(cents(ROWS[i])), "status", used ? 3 : u.scratched < ROW_NEED[i] ? 2 : 1,
                    "content", yuan(cents(ROWS[i])) + "元", "name", ROW_NEED[i] == 0 ? "新人专享" : "刮满" + ROW_NEED[i] + "张"));
        }
        return ok(obj("desc", Arrays.asList("提现将在审核后到账", "刮卡越多，可提现金额越大"), "content", type == 3 ? "请输入手机号" : "请输入账号",
                "price", yuan(u.money), "card_title", type == 1 ? "微信零钱" : type == 16 ? "支付宝" : "话费充值", "info", "余额¥" + yuan(u.money), "row", rows));
    }

    private Object withdraw(User u, int type, int rowId, String account) {
        if (u == null) return fail(20007, "请重新登录");
        String[] card = card(String.valueOf(type));
        if (card != null) {
            if (u.done.contains("card:" + card[0])) return fail(20060, "已经提现过了");
            if (u.cards.getOrDefault(card[0], 0) < 5) return fail(20062, "刮卡次数不够");
            u.done.add("card:" + card[0]);
            order(u, card[1] + "任务奖励", yuan(cents(card[3]) / 100), 2);
            return ok("提现成功");
        }
        if (rowId < 1 || rowId > ROWS.length) return fail(20002, "没有这个金额");
        long price = cents(ROWS[rowId - 1]);
        if (rowId == 1 && u.done.contains("row:" + type + ":1")) return fail(20060, "已经提现过了");
        if (u.scratched < ROW_NEED[rowId - 1]) return fail(20062, "刮卡次数不够");
        if (u.money < price) return fail(20061, "账户余额不足");
        if (type == 3 && blank(account)) return fail(20002, "请输入提现到账账户");
        if (rowId == 1) u.done.add("row:" + type + ":1");
        u.money -= price;
        order(u, type == 1 ? "微信提现" : type == 16 ? "支付宝提现" : "话费充值", yuan(price), type == 3 ? 2 : 1);
        return ok("提现成功");
    }

    private Map<String, Object> goods(User u, String base) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < GOODS.length; i++) {
            list.add(obj("sid", i + 1, "title", GOODS[i][0], "img", base + "/img/goods_" + (i + 1) + ".png",
                    "price", GOODS[i][1], "num", String.valueOf(stock.get(i + 1)), "status", 1));
        }
        return obj("list", list, "price", u == null ? "0" : String.valueOf(u.coins));
    }

    private Object exchange(User u, int sid) {
        if (u == null) return fail(20007, "请重新登录");
        Integer left = stock.get(sid);
        if (left == null) return fail(20002, "没有这个商品");
        if (left <= 0) return fail(20064, "已被兑光");
        long price = Long.parseLong(GOODS[sid - 1][1]);
        if (u.coins < price) return fail(20063, "兑换币不足");
        stock.put(sid, left - 1);
        u.coins -= price;
        order(u, GOODS[sid - 1][0], String.valueOf(price), 1);
        return ok("兑换成功");
    }

    private void order(User u, String title, String price, int status) {
        u.orders.add(0, obj("trade_id", u.uid + "-" + (++u.orderNo), "created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()),
                "item_title", title, "pay_price", price, "prize_name", title, "prize", price, "status", status, "time", System.currentTimeMillis()));
    }

    /** Ten orders a page from page 1; status "0" or none lists all; next_page always points past this page. */
    private Map<String, Object> orders(User u, String status, int page) {
        List<Object> list = new ArrayList<>();
        if (u != null) {
            for (Map<String, Object> o : u.orders) {
                if (blank(status) || "0".equals(status) || status.equals(String.valueOf(o.get("status")))) list.add(o);
            }
        }
        int from = Math.max(0, page - 1) * 10;
        return obj("orders", from >= list.size() ? new ArrayList<>() : list.subList(from, Math.min(list.size(), from + 10)),
                "page_info", obj("next_page", page + 1));
    }

    // ---- sign-in ----

    private Map<String, Object> signPage(User u) {
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        String day = f.format(new Date());
        boolean signed = u != null && day.equals(u.signDay);
        boolean going = signed || u != null && f.format(new Date(System.currentTimeMillis() - 86400000L)).equals(u.signDay);
        int streak = going ? u.signDays : 0;
        List<Object> days = new ArrayList<>();
        for (int i = 1; i <= 7; i++) days.add(obj("day", i, "coin", i * 10, "status", streak > 0 && i <= (streak - 1) % 7 + 1 ? 1 : 0));
        return obj("sign_days", streak, "is_sign", signed ? 1 : 0, "is_double", u != null && u.done.contains("double:" + day) ? 1 : 0,
                "coin", signed ? u.signCoins : 0, "list", days);
    }

    private Object signIn(User u) {
        if (u == null) return fail(20007, "请重新登录");
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        String day = f.format(new Date());
        if (day.equals(u.signDay)) return fail(20060, "今天已经签到过了");
        u.signDays = f.format(new Date(System.currentTimeMillis() - 86400000L)).equals(u.signDay) ? u.signDays + 1 : 1;
        u.signDay = day;
        u.signCoins = (u.signDays - 1) % 7 * 10 + 10;
        u.coins += u.signCoins;
        return ok(String.valueOf(u.signCoins));
    }

    private Object signDouble(User u) {
        if (u == null) return fail(20007, "请重新登录");
        String day = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
        if (!day.equals(u.signDay)) return fail(20062, "请先签到");
        if (!u.done.add("double:" + day)) return fail(20060, "今天已经翻倍过了");
        u.coins += u.signCoins;
        return ok(String.valueOf(u.signCoins * 2));
    }

    /** Sign-in withdraw tiers: 0.3 yuan after 3 days, 1 after 7, 5 after 15, each once. */
    private List<Object> signRows(User u) {
        List<Object> list = new ArrayList<>();
        int[] need = {3, 7, 15};
        double[] price = {0.3, 1, 5};
        for (int i = 0; i < need.length; i++) {
            boolean used = u != null && u.done.contains("sign:" + yuan(cents(price[i])));
            list.add(obj("price", yuan(cents(price[i])), "days", need[i], "status", used ? 2 : u != null && u.signDays >= need[i] ? 1 : 0));
        }
        return list;
    }

    private Object signWithdraw(User u, String price) {
        if (u == null) return fail(20007, "请重新登录");
        for (Object o : signRows(u)) {
            Map<?, ?> row = (Map<?, ?>) o;
            if (cents((String) row.get("price")) != cents(price)) continue;
            if ((int) row.get("status") == 0) return fail(20062, "签到天数不够");
            if ((int) row.get("status") == 2) return fail(20060, "已经提现过了");
            u.done.add("sign:" + row.get("price"));
            order(u, "签到提现", (String) row.get("price"), 1);
            return ok("提现成功");
        }
        return fail(20002, "没有这个金额");
    }

    // ---- ad module ----

    /** One video ad for the requested slot, with tracking links back to this server. */
    private Map<String, Object> ad(JsonObject request, String base) {
        JsonObject pos = request.getAsJsonObject("pos");
        JsonObject media = request.getAsJsonObject("media");
        String posId = pos == null ? "" : text(pos, "id");
        String adId = UUID.randomUUID().toString().substring(0, 8);
        int count = hits.get("adx");
        // also counted per device, under "adx/imei/" and the IMEI the request names
        hits.merge("adx/imei/" + text(request.getAsJsonObject("device"), "imei"), 1, Integer::sum);
        String track = base + "/track?ad=" + adId + "&ev=";
        List<Object> progress = new ArrayList<>();
        for (int ms : new int[]{1000, 3000, 5000}) progress.add(obj("millisec", ms, "url", Arrays.asList(track + "progress" + ms)));
        Map<String, Object> video = obj("v_url", base + "/ad/video.mp4", "v_duration", 5, "end_img_url", base + "/img/ad_end.png",
                "end_icon_url", base + "/img/ad_icon.png", "end_title", "推荐应用" + count, "end_rating", 4.5, "end_comments", 1000 + count,
                "end_description", "为 " + (media == null ? "" : text(media, "app_bundle_id")) + " 推荐", "end_button_url", "",
                "video_tracking", obj("v_progress_tracking_event", progress));
        // The ad alternates with the adx hit count. Odd counts give interact_type 0 and the
        // landing page, even counts give 1 and the APK link.
        Map<String, Object> info = obj("ad_id", adId, "interact_type", count % 2 == 1 ? 0 : 1,
                "click_link", count % 2 == 1 ? base + "/ad/landing?ad=" + adId : base + "/ad/app.apk",
                "click_link2", Arrays.asList(track + "click&x=__DOWN_X__&y=__DOWN_Y__"), "impression_link", Arrays.asList(track + "impression"),
                "video", video);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(posId, Arrays.asList(info));
        return obj("code", 10000, "message", "ok", "data", data);
    }

    // ---- crypto, JSON and files ----

    /** Decrypts a request's param: the caller's key, and the IV that the app sends in header vx. */
    private static JsonObject open(String param, String key, String iv) throws Exception {
        return JsonParser.parseString(CryptoUtil.decrypt(param, key, iv)).getAsJsonObject();
    }

    /** The {sign, param} answer: param is the answer's JSON encrypted with the key and the fresh sign. */
    private static Map<String, Object> seal(Object answer, String key) throws Exception {
        String sign = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        return obj("sign", sign, "param", CryptoUtil.encrypt(GSON.toJson(answer), key, sign));
    }

    private static String text(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    private static Map<String, Object> ok(Object data) {
        return obj("code", 10000, "message", "success", "data", data);
    }

    private static Map<String, Object> fail(int code, String message) {
        return obj("code", code, "message", message, "data", null);
    }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static long cents(double yuan) {
        return Math.round(yuan * 100);
    }

    private static long cents(String yuan) {
        return blank(yuan) ? -1 : cents(Double.parseDouble(yuan));
    }

    private static String yuan(long cents) {
        return String.format(Locale.US, "%.2f", cents / 100.0);
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }

    private static void parse(String query, Map<String, String> into) throws IOException {
        if (blank(query)) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** A 32x32 PNG in one solid colour taken from the file name, so different images look different. */
    static byte[] png(String name) throws IOException {
        int rgb = name.hashCode() & 0xFFFFFF | 0x404040;
        byte[] raw = new byte[32 * (1 + 32 * 3)];
        for (int y = 0, i = 0; y < 32; y++) {
            raw[i++] = 0;
            for (int x = 0; x < 32; x++, i += 3) {
                raw[i] = (byte) (rgb >> 16);
                raw[i + 1] = (byte) (rgb >> 8);
                raw[i + 2] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        byte[] packed = new byte[raw.length + 64];
        int packedLength = deflater.deflate(packed);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(32).putInt(32).put((byte) 8).put((byte) 2).array());
        chunk(out, "IDAT", Arrays.copyOf(packed, packedLength));
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] head = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(head);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(head);
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** A minimal MP4 (ftyp + moov with a 5 s movie header, no samples); the video players here do not decode it. */
    static byte[] mp4() throws IOException {
        ByteBuffer mvhd = ByteBuffer.allocate(108);
        mvhd.putInt(108).put("mvhd".getBytes(StandardCharsets.US_ASCII)).putInt(0).putInt(0).putInt(0)
                .putInt(1000).putInt(5000).putInt(0x00010000).putShort((short) 0x0100);
        mvhd.position(mvhd.position() + 10);
        for (int m : new int[]{0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000}) mvhd.putInt(m);
        mvhd.position(mvhd.position() + 24);
        mvhd.putInt(2);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(ByteBuffer.allocate(20).putInt(20).put("ftypisom".getBytes(StandardCharsets.US_ASCII)).putInt(0x200).put("isom".getBytes(StandardCharsets.US_ASCII)).array());
        out.write(ByteBuffer.allocate(8).putInt(8 + 108).put("moov".getBytes(StandardCharsets.US_ASCII)).array());
        out.write(mvhd.array());
        return out.toByteArray();
    }
}
