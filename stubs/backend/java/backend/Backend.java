/*
 * Stands in for the app's backend (the open.php JSON API on port 8086, the payment page and the PK
 * chat page, and on port 80 the traffic store page): an in-memory HTTP server seeded from
 * stubs/backend/data.json, for runs and tests.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Backend {
    private static final String IMG = "http://app.service.example:8086/img/";
    private static final String[] TITLES = {"", "好友转赠", "玩游戏", "购买", "参与活动", "发红包", "转赠流量",
            "签到", "兑换流量", "邀请好友", "好友邀请", "PK运动"};
    private static final DateTimeFormatter FMT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Random RND = new Random();
    private static HttpServer server;
    private static HttpServer store;
    private static ExecutorService pool;
    private static JsonObject st;

    private record Html(int code, String body) {
    }

    private Backend() {
    }

    public static synchronized void start() {
        if (server != null) {
            return;
        }
        reset();
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8086), 0);
            // the store page's URL (m.sample-store.example) names no port
            store = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        pool = Executors.newCachedThreadPool();
        for (HttpServer h : new HttpServer[] {server, store}) {
            h.setExecutor(pool);
            h.createContext("/", Backend::handle);
            h.start();
        }
    }

    public static void stop() {
        HttpServer s;
        HttpServer t;
        ExecutorService p;
        synchronized (Backend.class) {
            s = server;
            t = store;
            p = pool;
            server = null;
            store = null;
            pool = null;
        }
        if (s != null) {
            s.stop(0);
            t.stop(0);
            p.shutdownNow();
        }
    }

    public static synchronized void reset() {
        try {
            st = JsonParser.parseString(Files.readString(Path.of("stubs/backend/data.json"))).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (String k : new String[] {"third", "accepts", "orders", "logs"}) {
            st.add(k, new JsonArray());
        }
        st.add("codes", new JsonObject());
        st.add("aliases", new JsonObject());
        for (String[] a : new String[][] {{"messages", "addtime"}, {"tasks", "addtime"}, {"comments", "create_time"},
                {"signins", "time"}, {"sports", "ms_time"}, {"pks", "pktime"}}) {
            for (JsonObject o : all(a[0])) {
                int d = o.remove("ago").getAsInt();
                long t = a[0].equals("sports") || a[0].equals("pks") ? day(LocalDate.now().minusDays(d))
                        : Instant.now().getEpochSecond() - d * 86400L;
                o.addProperty(a[1], String.valueOf(t));
            }
        }
        List<JsonObject> pks = all("pks");
        for (int i = 0; i < pks.size(); i++) {
            pks.get(i).addProperty("tid", String.valueOf(i + 1));
        }
        List<JsonObject> seed = all("pointslogs");
        seed.sort(Comparator.comparingInt((JsonObject o) -> o.get("ago").getAsInt()).reversed());
        for (JsonObject o : seed) {
            log(s(o, "uid"), s(o, "category"), s(o, "mp_type"), s(o, "mp_action"), s(o, "mp_content"),
                    LocalDateTime.now().minusDays(o.get("ago").getAsInt()));
        }
    }

    public static synchronized String smsCode(String phone) {
        JsonElement c = st == null ? null : st.getAsJsonObject("codes").get(phone);
        return c == null ? null : c.getAsString();
    }

    /** A copy of the whole state, for tests to check what the app's calls did. */
    public static synchronized JsonObject state() {
        return st.deepCopy();
    }

    /** Adds a row to one of the state's lists, for tests to set up what the app cannot make (a past month's sign-in). */
    public static synchronized void insert(String list, JsonObject row) {
        add(list, row);
    }

    /** Empties one of the state's lists, for tests to set up a server that holds none (no sport task). */
    public static synchronized void clear(String list) {
        st.add(list, new JsonArray());
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        Thread.currentThread().join();
    }

    // ---- HTTP plumbing ----

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.matches("/img/[A-Za-z0-9_-]+\\.png") && Files.isRegularFile(Path.of("stubs/backend" + path))) {
                send(ex, 200, "image/png", Files.readAllBytes(Path.of("stubs/backend" + path)));
                return;
            }
            Object r = null;
            if (path.equals("/huodong.php/Home/App")) {
                r = storePage();
            } else if (path.startsWith("/open.php/Home/")) {
                Map<String, String> p = params(ex);
                synchronized (Backend.class) {
                    r = route(path.substring(15).replaceAll("/+$", ""), p);
                }
            }
            if (r instanceof Html h) {
                send(ex, h.code(), "text/html; charset=utf-8", h.body().getBytes(StandardCharsets.UTF_8));
            } else if (r != null) {
                send(ex, 200, "application/json; charset=utf-8", r.toString().getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
    }

    /** Query and form body parameters, UTF-8 decoded (a body parameter wins over the same query one). */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String q : new String[] {ex.getRequestURI().getRawQuery(), body}) {
            for (String kv : q == null ? new String[0] : q.split("&")) {
                int i = kv.indexOf('=');
                if (!kv.isEmpty()) {
                    p.put(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1)));
                }
            }
        }
        return p;
    }

    private static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8).trim();
    }

    private static Object route(String k, Map<String, String> p) {
        return switch (k) {
            case "Userjson/checkphone" -> checkphone(p);
            case "Userjson/register" -> register(p);
            case "Userjson/loginapi" -> login(p);
            case "Userjson/third_register" -> thirdRegister(p);
            case "Userjson/bindmobile" -> bindmobile(p);
            case "Userjson/infouser" -> infouser(p);
            case "Userjson/forget" -> forget(p);
            case "Userjson/info_edit" -> infoEdit(p);
            case "Userjson/changepassword" -> changepassword(p);
            case "Userjson/signinapi" -> signin(p);
            case "Userjson/signinhistory" -> signinhistory(p);
            case "Userjson/member_pointslogs" -> ok(null, "datalist", rows(logs(g(p, "id"), null), "uid"));
            case "Userjson/messageinfolist" -> obj("infolist", rows(all("messages")));
            case "Userjson/pointpriceinfo" -> obj("datalist", rows(all("prices")));
            case "Userjson/pointsflowinfo" -> obj("datalist", rows(all("flows")));
            case "Userjson/exchangerate" -> exchangerate(p);
            case "Userjson/giftofmoney" -> giftofmoney(p);
            case "Pushjson/aliaspush" -> aliaspush(p);
            case "Pagejson/viewfocuspic" -> obj("content", rows(all("banners")));
            case "Actjson/actlist", "Actjson/actlistnew" -> acts(p);
            case "Actjson/actlistall" -> actsearch(p);
            case "Gamejson/game" -> obj("gamelist", rows(where("games", "leixing", g(p, "leixing"))));
            case "Gamejson/comments" -> rows(where("comments", "game", g(p, "id")), "game");
            case "Gamejson/play" -> play(p);
            case "Payjson/buy_points" -> buyPoints(p);
            case "Payjson/pay" -> pay(p);
            case "Sportjson/sports" -> sports(p);
            case "Sportjson/sportslist" -> sportslist(p);
            case "Sportjson/myrank" -> myrank(p);
            case "Sportjson/preRanking" -> preRanking(p);
            case "Sportjson/sportspointslist" ->
                    ok(null, "uid", g(p, "uid"), "datalist", rows(logs(g(p, "uid"), "11"), "uid", "title", "mp_logo", "category"));
            case "Sportjson/sportstask" -> obj("infolist", rows(all("tasks"), "uid"));
            case "Sportjson/acceptchallenge" -> acceptchallenge(p);
            case "Sportjson/acceptchallengestate" ->
                    ok(null, "state", find("accepts", "key", g(p, "uid") + ":" + g(p, "tid")) != null ? "1" : "0");
            case "Sportjson/pkweeklist" -> pkweeklist(p);
            case "Sportjson/waitacceptpk" -> waitacceptpk(p);
            case "Sportjson/askedpk" -> askedpk(p);
            case "Chatjson" -> chat(p);
            default -> null;
        };
    }

    // ---- state helpers ----

    private static String g(Map<String, String> p, String k) {
        return p.getOrDefault(k, "");
    }

    private static String s(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? "" : o.get(k).getAsString();
    }

    private static int n(String v) {
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static List<JsonObject> all(String a) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : st.getAsJsonArray(a)) {
            l.add(e.getAsJsonObject());
        }
        return l;
    }

    private static List<JsonObject> where(String a, String k, String v) {
        List<JsonObject> l = all(a);
        l.removeIf(o -> !s(o, k).equals(v));
        return l;
    }

    private static JsonObject find(String a, String k, String v) {
        List<JsonObject> l = where(a, k, v);
        return l.isEmpty() ? null : l.get(0);
    }

    private static JsonObject user(String uid) {
        return find("users", "uid", uid);
    }

    private static JsonObject add(String a, JsonObject o) {
        st.getAsJsonArray(a).add(o);
        return o;
    }

    /** An object from key/value pairs; values are Strings or JsonElements. */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], kv[i + 1] instanceof JsonElement e ? e : new JsonPrimitive((String) kv[i + 1]));
        }
        return o;
    }

    /** {"result":"200"} plus an errormsg when given, plus the pairs. */
    private static JsonObject ok(String msg, Object... kv) {
        JsonObject o = obj(kv);
        JsonObject r = obj("result", "200");
        if (msg != null) {
            r.addProperty("errormsg", msg);
        }
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            r.add(e.getKey(), e.getValue());
        }
        return r;
    }

    private static JsonObject err(String msg) {
        return obj("result", "300", "errormsg", msg);
    }

    /** Copies of the rows without the server-side keys. */
    private static JsonArray rows(List<JsonObject> l, String... hide) {
        JsonArray a = new JsonArray();
        for (JsonObject o : l) {
            JsonObject c = o.deepCopy();
            for (String h : hide) {
                c.remove(h);
            }
            a.add(c);
        }
        return a;
    }

    private static void setPoints(JsonObject u, String k, int delta) {
        u.addProperty(k, String.valueOf(n(s(u, k)) + delta));
    }

    private static void log(String uid, String cat, String type, String action, String content, LocalDateTime t) {
        int c = n(cat);
        add("logs", obj("uid", uid, "mid", String.valueOf(st.getAsJsonArray("logs").size() + 1),
                "title", c > 0 && c < TITLES.length ? TITLES[c] : "", "mp_logo", c == 2 ? IMG + "game1.png" : c == 4 ? IMG + "act1.png" : "",
                "mp_action", action, "mp_type", type, "mp_content", content, "mp_adddate", FMT.format(t.withNano(0)), "category", cat));
    }

    /** The user's log rows (of one category when cat is given), newest first. */
    private static List<JsonObject> logs(String uid, String cat) {
        List<JsonObject> l = where("logs", "uid", uid);
        l.removeIf(o -> cat != null && !s(o, "category").equals(cat));
        l.sort(Comparator.comparing((JsonObject o) -> s(o, "mp_adddate")).thenComparingInt(o -> n(s(o, "mid"))).reversed());
        return l;
    }

    private static long day(LocalDate d) {
        return d.atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
    }

    private static long dayOf(String epochSeconds) {
        long t = epochSeconds.matches("\\d{1,12}") ? Long.parseLong(epochSeconds) : 0;
        return day(Instant.ofEpochSecond(t).atZone(ZoneId.systemDefault()).toLocalDate());
    }

    private static boolean codeOk(String phone, String code) {
        return !code.isEmpty() && code.equals(smsCode(phone));
    }

    private static JsonObject newUser(String phone, String password, String name, String logo) {
        return add("users", obj("uid", String.valueOf(st.getAsJsonArray("users").size() + 1), "phone", phone,
                "password", password, "name", name, "logo", logo, "points", "0", "mbpoints", "0", "sex", ""));
    }

    private static Html html(int code, String title, String body) {
        return new Html(code, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body>" + body + "</body></html>");
    }

    private static String esc(String v) {
        return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---- accounts ----

    private static Object checkphone(Map<String, String> p) {
        String phone = g(p, "phone");
        if (phone.isEmpty()) {
            return err("手机号不能为空");
        }
        String code = String.format("%06d", RND.nextInt(1000000));
        st.getAsJsonObject("codes").addProperty(phone, code);
        // The code goes out by SMS only: the answer names the phone, never the code.
        return ok("验证码已发送", "send_code", "phone:" + phone);
    }

    private static Object register(Map<String, String> p) {
        String phone = g(p, "user");
        if (!codeOk(phone, g(p, "smsnum"))) {
            return err("验证码错误");
        }
        if (find("users", "phone", phone) != null) {
            return err("该手机号已注册");
        }
        newUser(phone, g(p, "password"), phone, IMG + "avatar.png");
        return ok("注册成功");
    }

    private static Object login(Map<String, String> p) {
        JsonObject u = find("users", "phone", g(p, "user"));
        if (u == null) {
            return err("用户不存在");
        }
        if (!s(u, "password").equals(g(p, "password"))) {
            return err("密码错误");
        }
        return ok("登录成功", "userid", s(u, "uid"), "user", s(u, "phone"), "name", s(u, "name"), "logo", s(u, "logo"),
                "points", s(u, "points"), "mbpoints", s(u, "mbpoints"));
    }

    private static Object thirdRegister(Map<String, String> p) {
        String key = g(p, "type") + ":" + g(p, "uid");
        JsonObject t = find("third", "key", key);
        if (t == null) {
            t = add("third", obj("key", key, "tid", String.valueOf(st.getAsJsonArray("third").size() + 1),
                    "username", g(p, "username"), "iconurl", g(p, "iconurl"), "uid", ""));
        }
        if (!s(t, "uid").isEmpty()) {
            return ok("登录成功", "uid", s(t, "uid"));
        }
        return ok("请绑定手机号", "uid", "0", "tid", s(t, "tid"));
    }

    private static Object bindmobile(Map<String, String> p) {
        String phone = g(p, "mobile");
        if (!codeOk(phone, g(p, "smsnum"))) {
            return err("验证码错误");
        }
        JsonObject t = find("third", "tid", g(p, "tid"));
        if (t == null) {
            return err("第三方账号不存在");
        }
        JsonObject u = find("users", "phone", phone);
        if (u == null) {
            u = newUser(phone, "", s(t, "username"), s(t, "iconurl"));
        }
        t.addProperty("uid", s(u, "uid"));
        return ok("绑定成功", "uid", s(u, "uid"));
    }

    private static Object infouser(Map<String, String> p) {
        JsonObject u = g(p, "user_id").isEmpty() ? find("users", "phone", g(p, "phone")) : user(g(p, "user_id"));
        if (u == null) {
            return err("用户不存在");
        }
        return ok(null, "user_id", s(u, "uid"), "phone", s(u, "phone"), "nname", s(u, "name"), "logo", s(u, "logo"),
                "points", s(u, "points"), "mbpoints", s(u, "mbpoints"), "sex", s(u, "sex"));
    }

    private static Object forget(Map<String, String> p) {
        String phone = g(p, "user");
        if (!codeOk(phone, g(p, "smsnum"))) {
            return err("验证码错误");
        }
        JsonObject u = find("users", "phone", phone);
        if (u == null) {
            return err("用户不存在");
        }
        u.addProperty("password", g(p, "password"));
        return ok("密码重置成功");
    }

    private static Object infoEdit(Map<String, String> p) {
        JsonObject u = user(g(p, "uid"));
        if (u == null) {
            return err("用户不存在");
        }
        if (!g(p, "username").isEmpty()) {
            u.addProperty("name", g(p, "username"));
        }
        if (p.containsKey("sex")) {
            u.addProperty("sex", g(p, "sex"));
        }
        return ok("修改成功");
    }

    private static Object changepassword(Map<String, String> p) {
        JsonObject u = user(g(p, "uid"));
        if (u == null) {
            return err("用户不存在");
        }
        if (!s(u, "password").equals(g(p, "pwd"))) {
            return err("原密码错误");
        }
        u.addProperty("password", g(p, "newpwd"));
        return ok("密码修改成功");
    }

    // ---- sign-in, points ----

    private static Object signin(Map<String, String> p) {
        String uid = g(p, "id");
        JsonObject u = user(uid);
        if (u == null) {
            return err("用户不存在");
        }
        long today = day(LocalDate.now());
        for (JsonObject o : where("signins", "uid", uid)) {
            if (dayOf(s(o, "time")) == today) {
                return err("今天已经签到过了");
            }
        }
        add("signins", obj("uid", uid, "time", String.valueOf(Instant.now().getEpochSecond())));
        setPoints(u, "points", 5);
        log(uid, "7", "0", "5", "每日签到", LocalDateTime.now());
        return ok("签到成功", "mp_action", "5");
    }

    /** This month's sign-ins: the app keeps day numbers only, for the month calendar. */
    private static Object signinhistory(Map<String, String> p) {
        JsonArray a = new JsonArray();
        long month = day(LocalDate.now().withDayOfMonth(1));
        for (JsonObject o : where("signins", "uid", g(p, "id"))) {
            if (dayOf(s(o, "time")) >= month) {
                a.add(obj("date", s(o, "time")));
            }
        }
        return a.isEmpty() ? ok(null) : ok(null, "datetime", a);
    }

    private static Object exchangerate(Map<String, String> p) {
        JsonObject u = user(g(p, "id"));
        JsonObject f = find("flows", "pid", g(p, "pid"));
        if (u == null || f == null) {
            return err(u == null ? "用户不存在" : "兑换套餐不存在");
        }
        int cost = n(s(f, "pc_points"));
        if (n(s(u, "points")) < cost) {
            return err("萌币不足");
        }
        setPoints(u, "points", -cost);
        setPoints(u, "mbpoints", n(s(f, "pc_flow")));
        log(s(u, "uid"), "8", "1", String.valueOf(cost), s(f, "pc_flow") + "MB流量", LocalDateTime.now());
        return ok("兑换成功");
    }

    private static Object giftofmoney(Map<String, String> p) {
        JsonObject from = user(g(p, "uid"));
        JsonObject to = find("users", "phone", g(p, "phone"));
        int amount = n(g(p, "points"));
        if (from == null) {
            return err("用户不存在");
        }
        if (amount <= 0) {
            return err("请输入正确的萌币数量");
        }
        if (to == null) {
            return err("该手机号未注册");
        }
        if (to == from) {
            return err("不能赠送给自己");
        }
        if (n(s(from, "points")) < amount) {
            return err("萌币不足");
        }
        setPoints(from, "points", -amount);
        setPoints(to, "points", amount);
        log(s(from, "uid"), "1", "1", String.valueOf(amount), "赠送给" + s(to, "phone"), LocalDateTime.now());
        log(s(to, "uid"), "1", "0", String.valueOf(amount), "来自" + s(from, "phone"), LocalDateTime.now());
        return ok("赠送成功");
    }

    private static Object aliaspush(Map<String, String> p) {
        st.getAsJsonObject("aliases").addProperty(g(p, "uid"), g(p, "alias"));
        return ok("推送别名设置成功");
    }

    // ---- pages ----

    private static Object acts(Map<String, String> p) {
        List<JsonObject> l = all("acts");
        l.removeIf(o -> p.containsKey("act_type") && !s(o, "act_type").equals(g(p, "act_type"))
                || g(p, "type").equals("2") && !s(o, "state").equals("2")
                || p.containsKey("label") && !s(o, "label").equals(g(p, "label")));
        return obj("content", rows(l));
    }

    private static Object actsearch(Map<String, String> p) {
        List<JsonObject> l = all("acts");
        l.removeIf(o -> !s(o, "act_name").contains(g(p, "key")));
        return obj("content", l.isEmpty() ? JsonNull.INSTANCE : rows(l));
    }

    private static Object play(Map<String, String> p) {
        JsonObject game = find("games", "id", g(p, "id"));
        if (game == null) {
            return html(404, "游戏", "<p>游戏不存在</p>");
        }
        return html(200, esc(s(game, "g_name")), "<h3>" + esc(s(game, "g_name")) + "</h3><p>" + esc(s(game, "g_content")) + "</p>");
    }

    private static Object buyPoints(Map<String, String> p) {
        JsonObject u = user(g(p, "uid"));
        JsonObject pk = find("prices", "tid", g(p, "tid"));
        if (u == null || pk == null) {
            return err(u == null ? "用户不存在" : "请选择套餐");
        }
        JsonObject o = add("orders", obj("id", String.valueOf(st.getAsJsonArray("orders").size() + 1), "uid", s(u, "uid"),
                "tid", s(pk, "tid"), "state", "0"));
        return ok(null, "url", "http://app.sample-store.example:8086/open.php/Home/Payjson/pay/?order=" + s(o, "id"));
    }

    /** The traffic store page: the traffic packages held, with their price in mengbi. */
    private static synchronized Object storePage() {
        StringBuilder b = new StringBuilder("<h3>流量套餐</h3>");
        for (JsonObject f : all("flows")) {
            b.append("<p>").append(esc(s(f, "pc_flow"))).append("MB流量：").append(esc(s(f, "pc_points"))).append("萌币</p>");
        }
        return html(200, "买流量", b.toString());
    }

    private static Object pay(Map<String, String> p) {
        JsonObject o = find("orders", "id", g(p, "order"));
        if (o == null) {
            return html(404, "支付", "<p>订单不存在</p>");
        }
        JsonObject pk = find("prices", "tid", s(o, "tid"));
        return html(200, "支付", "<h3>订单 " + s(o, "id") + "</h3><p>套餐：" + s(pk, "poings") + "萌币</p><p>价格：￥"
                + s(pk, "new_price") + "</p><p>状态：未支付</p>");
    }

    // ---- sport ----

    private static JsonObject record(String uid, long day) {
        for (JsonObject o : where("sports", "uid", uid)) {
            if (dayOf(s(o, "ms_time")) == day) {
                return o;
            }
        }
        return null;
    }

    private static List<JsonObject> byDay(long day) {
        List<JsonObject> l = all("sports");
        l.removeIf(o -> dayOf(s(o, "ms_time")) != day);
        l.sort(Comparator.comparingInt((JsonObject o) -> n(s(o, "ms_steps"))).reversed());
        return l;
    }

    private static Object sports(Map<String, String> p) {
        String uid = g(p, "uid");
        if (user(uid) == null) {
            return err("用户不存在");
        }
        long today = day(LocalDate.now());
        JsonObject r = record(uid, today);
        if (r == null) {
            r = add("sports", obj("uid", uid, "ms_time", String.valueOf(today)));
        }
        for (String[] k : new String[][] {{"km", "ms_km"}, {"steps", "ms_steps"}, {"heat", "ms_heat"}, {"mapx", "mapx"}, {"mapy", "mapy"}}) {
            r.addProperty(k[1], g(p, k[0]));
        }
        return ok(null);
    }

    private static Object sportslist(Map<String, String> p) {
        List<JsonObject> l = where("sports", "uid", g(p, "uid"));
        l.sort(Comparator.comparingLong(o -> Long.parseLong(s(o, "ms_time"))));
        int nums = n(g(p, "nums"));
        return ok(null, "uid", g(p, "uid"), "sportslist", rows(l.subList(Math.max(0, l.size() - nums), l.size()), "uid"));
    }

    private static Object myrank(Map<String, String> p) {
        List<JsonObject> l = byDay(dayOf(g(p, "times")));
        int rank = 0;
        for (int i = 0; i < l.size() && rank == 0; i++) {
            rank = s(l.get(i), "uid").equals(g(p, "uid")) ? i + 1 : 0;
        }
        return ok(null, "rank", String.valueOf(rank));
    }

    private static Object preRanking(Map<String, String> p) {
        List<JsonObject> l = byDay(day(LocalDate.now()));
        JsonArray a = rows(l.subList(0, Math.min(l.size(), Math.max(0, n(g(p, "num"))))));
        for (JsonElement e : a) {
            e.getAsJsonObject().addProperty("npic", s(user(s(e.getAsJsonObject(), "uid")), "logo"));
        }
        return ok(null, "datalist", a);
    }

    // ---- task and PK ----

    private static Object acceptchallenge(Map<String, String> p) {
        String uid = g(p, "uid");
        JsonObject task = find("tasks", "pid", g(p, "tid"));
        if (user(uid) == null || task == null) {
            return err(task == null ? "任务不存在" : "用户不存在");
        }
        String key = uid + ":" + s(task, "pid");
        if (find("accepts", "key", key) != null) {
            return err("已接受过该挑战");
        }
        add("accepts", obj("key", key));
        add("pks", obj("tid", String.valueOf(st.getAsJsonArray("pks").size() + 1), "uid", uid, "pid", s(task, "uid"),
                "pktime", String.valueOf(day(LocalDate.now().plusDays(1))), "state", "1"));
        return ok("挑战已发出");
    }

    private static String steps(String uid, String pktime) {
        JsonObject r = record(uid, dayOf(pktime));
        return r == null ? "0" : s(r, "ms_steps");
    }

    /** The PK with names, logos and (once accepted) the steps of its day. */
    private static JsonObject pkData(JsonObject k) {
        JsonObject u = user(s(k, "uid"));
        JsonObject v = user(s(k, "pid"));
        boolean on = s(k, "state").equals("2");
        JsonObject o = k.deepCopy();
        for (Object[] kv : new Object[][] {{"uname", s(u, "name")}, {"upic", s(u, "logo")}, {"uname2", s(v, "name")},
                {"upic2", s(v, "logo")}, {"usteps", on ? steps(s(k, "uid"), s(k, "pktime")) : "0"},
                {"psteps", on ? steps(s(k, "pid"), s(k, "pktime")) : "0"}}) {
            o.addProperty((String) kv[0], (String) kv[1]);
        }
        return o;
    }

    private static Object pkweeklist(Map<String, String> p) {
        String uid = g(p, "uid");
        long from = day(LocalDate.now().minusDays(7));
        List<JsonObject> l = all("pks");
        l.removeIf(o -> !s(o, "uid").equals(uid) && !s(o, "pid").equals(uid) || Long.parseLong(s(o, "pktime")) < from);
        l.sort(Comparator.comparingLong((JsonObject o) -> Long.parseLong(s(o, "pktime"))).reversed());
        JsonArray a = new JsonArray();
        for (JsonObject o : l) {
            a.add(pkData(o));
        }
        return ok(null, "pklist", a);
    }

    private static Object waitacceptpk(Map<String, String> p) {
        long today = day(LocalDate.now());
        JsonArray a = new JsonArray();
        for (JsonObject o : where("pks", "pid", g(p, "pid"))) {
            if (s(o, "state").equals("1") && Long.parseLong(s(o, "pktime")) >= today) {
                a.add(obj("tid", s(o, "tid"), "uid", s(o, "uid"), "pktime", s(o, "pktime")));
            }
        }
        return a.isEmpty() ? ok(null, "pid", g(p, "pid")) : ok(null, "pid", g(p, "pid"), "pklist", a);
    }

    private static Object askedpk(Map<String, String> p) {
        JsonObject k = find("pks", "tid", g(p, "tid"));
        if (k == null) {
            return err("PK不存在");
        }
        if (!s(k, "pid").equals(g(p, "uid"))) {
            return err("只有被邀请的用户才能接受PK");
        }
        if (!s(k, "state").equals("1")) {
            return err("该PK已接受过了");
        }
        k.addProperty("state", "2");
        return ok("已接受PK");
    }

    private static Object chat(Map<String, String> p) {
        String cid = g(p, "cid");
        String tid = g(p, "tid");
        JsonObject k = find("pks", "tid", tid);
        if (k == null || !g(p, "code").equals(md5(cid + "SIGN_SALT" + tid + "99") + "99")
                || !cid.equals(s(k, "uid")) && !cid.equals(s(k, "pid"))) {
            return html(403, "PK", "<p>校验失败</p>");
        }
        JsonObject d = pkData(k);
        return html(200, "PK", "<h3>PK " + esc(tid) + "</h3><p>" + esc(s(d, "uname")) + "：" + s(d, "usteps") + "步</p><p>"
                + esc(s(d, "uname2")) + "：" + s(d, "psteps") + "步</p>");
    }

    private static String md5(String v) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(v.getBytes(StandardCharsets.UTF_8))) {
                b.append(String.format("%02x", x));
            }
            return b.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
