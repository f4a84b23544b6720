// Stands in for the app's API server: it does the real work in memory, seeded from api-data.json, with no canned answers.
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import javax.imageio.ImageIO;

public class ApiServer {
    private static final int PAGE_SIZE = 10;
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final List<String> AUTH = Arrays.asList("api/login/first", "api/user/info", "api/order/list",
            "api/balance/list", "api/settings", "api/wechat/bind", "api/wechat/unbind", "api/logout");
    private static final String[] ROW_FIELDS = {"title", "money", "time", "status", "href"};
    private static final String[] LIST_FIELDS = {"name", "href_type", "href", "p1", "p2", "is_cookie",
            "callback_url", "copy_text", "copy_msg", "url"};
    private static final String[] SET_FIELDS = {"set_key", "set_name", "set_type", "set_href"};

    private final HttpServer http;
    private final String baseUrl;
    private final JsonObject data;
    private final JsonArray users; // the seed's user objects, changed in place; "openid" null while no WeChat is bound
    private final Map<String, String> smsCodes = new HashMap<String, String>();          // mobile -> last code
    private final Map<String, String> sessions = new HashMap<String, String>();          // token -> uid
    private final Map<String, String[]> registrations = new HashMap<String, String[]>(); // token -> {mobile, code}
    private final List<String> adReports = new ArrayList<String>();
    private final SecureRandom random = new SecureRandom();
    private int flashCode;
    private JsonElement flashData;

    private ApiServer(int port) throws IOException {
        InputStream in = ApiServer.class.getResourceAsStream("/api-data.json");
        if (in == null) {
            throw new IOException("class path resource /api-data.json not found");
        }
        try {
            data = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        } finally {
            in.close();
        }
        users = data.getAsJsonArray("users");
        JsonObject flash = data.getAsJsonObject("flash");
        flashCode = flash.get("code").getAsInt();
        flashData = flash.has("data") ? flash.get("data") : JsonNull.INSTANCE;

        http = HttpServer.create(new InetSocketAddress(InetAddress.getByAddress(new byte[]{127, 0, 0, 1}), port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        http.start();
    }

    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    public synchronized void setFlash(int code, String dataJson) {
        flashCode = code;
        flashData = dataJson == null ? JsonNull.INSTANCE : GSON.fromJson(dataJson, JsonElement.class);
    }

    public synchronized List<String> adReports() {
        return new ArrayList<String>(adReports);
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).baseUrl());
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            if (path.startsWith("static/")) {
                byte[] bytes = staticFile(path);
                String type = path.endsWith(".png") ? "image/png" : path.endsWith(".gif") ? "image/gif" : "video/mp4";
                send(ex, bytes == null ? 404 : 200, bytes == null ? "text/plain" : type, bytes == null ? new byte[0] : bytes);
                return;
            }
            Map<String, String> form = new HashMap<String, String>();
            parseForm(ex.getRequestURI().getRawQuery(), form);
            parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), form);
            String token = ex.getRequestHeaders().getFirst("Authorization");
            JsonObject answer;
            synchronized (this) {
                answer = dispatch(path, form, token == null ? "" : token.trim());
            }
            byte[] body = answer == null ? new byte[0] : GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
            send(ex, answer == null ? 404 : 200, "application/json; charset=utf-8", body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", new byte[0]);
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n = in.read(chunk); n > 0; n = in.read(chunk)) {
            buf.write(chunk, 0, n);
        }
        return buf.toByteArray();
    }

    private static void parseForm(String text, Map<String, String> into) throws IOException {
        for (String pair : text == null ? new String[0] : text.split("&")) {
            int eq = pair.indexOf('=');
            if (!pair.isEmpty()) {
                into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static byte[] staticFile(String path) throws IOException {
        if (path.equals("static/flash.mp4")) {
            // Placeholder bytes (an "ftyp" box only), not a playable video.
            return "\0\0\0\030ftypisom\0\0\002\0isommp41".getBytes(StandardCharsets.ISO_8859_1);
        }
        String format = path.equals("static/flash.png") ? "png" : path.equals("static/flash.gif") ? "gif" : null;
        if (format == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), format, out); // solid black
        return out.toByteArray();
    }

    // ---- API ----

    private JsonObject dispatch(String path, Map<String, String> f, String token) {
        JsonObject me = sessions.containsKey(token) ? userBy("uid", sessions.get(token)) : null;
        if (AUTH.contains(path) && me == null) {
            return result(-2, "请先登录", null);
        }
        String mobile = field(f, "mobile");
        String code = field(f, "code");
        String err;
        JsonObject u;
        switch (path) {
            case "api/flash":
                return result(flashCode, flashCode == 1 ? "success" : "", absolute(flashData));
            case "api/ad/callback":
                adReports.add("callback callback_id=" + field(f, "callback_id") + " type=" + field(f, "type"));
                return ok(null);
            case "api/ad/error":
                adReports.add("error platform=" + field(f, "platform") + " position=" + field(f, "position")
                        + " code_id=" + field(f, "code_id") + " msg=" + field(f, "msg"));
                return ok(null);
            case "api/sms/code":
                if (!mobile.matches("\\d{11}")) {
                    return fail("请输入正确的手机号码");
                }
                // The code is printed to standard output instead of being sent as a text message;
                // smsCode() returns it to whoever runs this server.
                smsCodes.put(mobile, String.format("%06d", random.nextInt(1000000)));
                System.out.println("SMS to " + mobile + ": " + smsCodes.get(mobile));
                return ok(null);
            case "api/login/code":
                if (!codeValid(mobile, code)) {
                    return fail("验证码错误");
                }
                u = userBy("phone", mobile);
                if (u != null) {
                    return login(u);
                }
                String regToken = UUID.randomUUID().toString();
                registrations.put(regToken, new String[]{mobile, code});
                String desc = "该手机号尚未注册，填写邀请码即可完成注册";
                return result(-5, desc, obj("token", regToken, "desc", desc));
            case "api/login/password":
                u = userBy("phone", mobile);
                return u != null && str(u, "password").equals(field(f, "password")) ? login(u) : fail("账号或密码错误");
            case "api/login/wechat":
                String openid = wechatOpenid(code);
                if (openid == null) {
                    return fail("微信授权失败");
                }
                u = userBy("openid", openid);
                return u == null ? result(-6, "请绑定手机号", obj("openid", openid)) : login(u);
            case "api/login/token":
                JsonObject tokens = data.getAsJsonObject("login_tokens");
                String loginToken = field(f, "login_token");
                u = tokens.has(loginToken) ? userBy("phone", tokens.get(loginToken).getAsString()) : null;
                return u == null ? fail("一键登录失败") : login(u);
            case "api/register":
                err = !codeValid(mobile, code) ? "验证码错误" : userBy("phone", mobile) != null ? "该手机号已注册"
                        : !inviteValid(field(f, "invite_code")) ? "邀请码不存在" : null;
                return err != null ? fail(err) : login(newUser(mobile, code));
            case "api/register/new":
                String[] reg = registrations.get(field(f, "token"));
                err = reg == null || !reg[0].equals(mobile) ? "注册信息已失效，请重新登录"
                        : userBy("phone", mobile) != null ? "该手机号已注册"
                        : !inviteValid(field(f, "invite_code")) ? "邀请码不存在" : null;
                if (err != null) {
                    return fail(err);
                }
                registrations.remove(field(f, "token"));
                return login(newUser(mobile, reg[1]));
            case "api/wechat/bind-phone":
                openid = field(f, "openid");
                u = userBy("phone", mobile);
                JsonObject owner = userBy("openid", openid);
                err = !codeValid(mobile, code) ? "验证码错误" : openid.isEmpty() ? "微信授权失败"
                        : owner != null && owner != u ? "该微信已绑定其他账号" : null;
                if (err != null) {
                    return fail(err);
                }
                u = u != null ? u : newUser(mobile, code);
                u.addProperty("openid", openid);
                return login(u);
            case "api/login/first":
                if (!inviteValid(field(f, "invitation_code"))) {
                    return fail("邀请码不存在");
                }
                if (!field(f, "nick_name").isEmpty()) {
                    me.addProperty("nick_name", field(f, "nick_name"));
                }
                return ok(new JsonPrimitive(Boolean.TRUE));
            case "api/user/info":
                return ok(obj("uid", str(me, "uid"), "mobile", str(me, "phone"), "nick_name", str(me, "nick_name"),
                        "head_pic", absolute(str(me, "head_pic"))));
            case "api/order/tabs":
            case "api/balance/tabs":
                JsonObject p = platform(f);
                boolean order = path.startsWith("api/order");
                return p == null ? fail("平台不存在") : ok(obj("search_desc", str(p, order ? "search_desc" : "balance_search_desc"),
                        "list", order ? p.getAsJsonArray("order_tabs") : data.getAsJsonArray("balance_tabs")));
            case "api/order/list":
            case "api/balance/list":
                p = platform(f);
                order = path.startsWith("api/order");
                return p == null ? fail("平台不存在") : ok(page(p, p.getAsJsonArray(order ? "orders" : "balance"),
                        field(f, order ? "status" : "key"), order ? "all_status" : "all", field(f, "keyword"), field(f, "page")));
            case "api/tools":
            case "api/vip":
                JsonArray groups = new JsonArray();
                for (JsonElement g : data.getAsJsonArray(path.equals("api/tools") ? "tools" : "vip")) {
                    groups.add(obj("name", str(g.getAsJsonObject(), "name"),
                            "list", rows(g.getAsJsonObject().getAsJsonArray("list"), LIST_FIELDS)));
                }
                return ok(groups);
            case "api/settings":
                JsonObject info = obj("head_pic", absolute(str(me, "head_pic")), "mobile", str(me, "phone"),
                        "nick_name", str(me, "nick_name"), "status", str(me, "openid").isEmpty() ? 0 : 1);
                return ok(obj("user_info", info, "set_list", rows(data.getAsJsonArray("settings"), SET_FIELDS)));
            case "api/wechat/bind":
                openid = wechatOpenid(code);
                owner = openid == null ? null : userBy("openid", openid);
                err = openid == null ? "微信授权失败" : owner != null && owner != me ? "该微信已绑定其他账号" : null;
                if (err != null) {
                    return fail(err);
                }
                me.addProperty("openid", openid);
                return ok(null);
            case "api/wechat/unbind":
                me.add("openid", JsonNull.INSTANCE);
                return ok(null);
            case "api/logout":
                sessions.remove(token);
                return ok(null);
            default:
                return null;
        }
    }

    // ---- helpers ----

    private JsonObject login(JsonObject u) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, str(u, "uid"));
        return ok(obj("token", token, "uid", str(u, "uid")));
    }

    /** A new account: next numeric uid, invite code "KK" + uid, nick name "用户" + last 4 digits of the mobile. */
    private JsonObject newUser(String mobile, String password) {
        int max = 1000;
        for (JsonElement other : users) {
            String uid = str(other.getAsJsonObject(), "uid");
            max = uid.matches("\\d{1,9}") ? Math.max(max, Integer.parseInt(uid)) : max;
        }
        String uid = String.valueOf(max + 1);
        JsonObject u = obj("phone", mobile, "password", password, "uid", uid, "head_pic", "", "openid", null,
                "nick_name", "用户" + mobile.substring(Math.max(0, mobile.length() - 4)), "invite_code", "KK" + uid);
        users.add(u);
        return u;
    }

    /** The user whose field has that (non-empty) value, or null. */
    private JsonObject userBy(String field, String value) {
        for (JsonElement u : users) {
            if (!value.isEmpty() && value.equals(str(u.getAsJsonObject(), field))) {
                return u.getAsJsonObject();
            }
        }
        return null;
    }

    private boolean codeValid(String mobile, String code) {
        return !code.isEmpty() && code.equals(smsCodes.get(mobile));
    }

    /** An empty invite code is allowed; a non-empty one must belong to a user. */
    private boolean inviteValid(String inviteCode) {
        return inviteCode.isEmpty() || userBy("invite_code", inviteCode) != null;
    }

    private String wechatOpenid(String code) {
        JsonObject codes = data.getAsJsonObject("wechat_codes");
        return codes.has(code) ? codes.get(code).getAsString() : null;
    }

    private JsonObject platform(Map<String, String> f) {
        JsonObject platforms = data.getAsJsonObject("platforms");
        String type = field(f, "type");
        return platforms.has(type) ? platforms.getAsJsonObject(type) : null;
    }

    /** One page of rows whose "key" matches (unless key is empty or allKey) and whose title holds keyword. */
    private JsonObject page(JsonObject platform, JsonArray all, String key, String allKey, String keyword, String pageText) {
        JsonArray hits = new JsonArray();
        for (JsonElement e : all) {
            JsonObject row = e.getAsJsonObject();
            boolean keyOk = key.isEmpty() || key.equals(allKey) || key.equals(str(row, "key"));
            if (keyOk && str(row, "title").contains(keyword)) {
                hits.add(row);
            }
        }
        int last = Math.max(1, (hits.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        int asked = Math.max(pageText.matches("\\d{1,9}") ? Integer.parseInt(pageText) : 1, 1);
        int page = Math.min(asked, last);
        JsonArray list = new JsonArray();
        // past the last page: the last page's number and no rows
        for (int i = (asked - 1) * PAGE_SIZE; i < Math.min(hits.size(), asked * PAGE_SIZE); i++) {
            list.add(hits.get(i));
        }
        return obj("page", page, "title", str(platform, "title"), "list", rows(list, ROW_FIELDS));
    }

    /** Copies rows with just the given fields, in that order ("" or false where the seed leaves one out). */
    private JsonArray rows(JsonArray seed, String[] fields) {
        JsonArray out = new JsonArray();
        for (JsonElement e : seed) {
            JsonObject row = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            for (String name : fields) {
                boolean flag = name.equals("is_cookie");
                o.add(name, flag ? new JsonPrimitive(row.has(name) && row.get(name).getAsBoolean())
                        : new JsonPrimitive(absolute(str(row, name))));
            }
            out.add(o);
        }
        return out;
    }

    /** A path on the stand-in ("static/...") becomes an absolute URL; anything else is left alone. */
    private String absolute(String value) {
        return value.startsWith("static/") ? baseUrl + value : value;
    }

    private JsonElement absolute(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                o.add(entry.getKey(), absolute(entry.getValue()));
            }
            return o;
        }
        boolean text = e.isJsonPrimitive() && e.getAsJsonPrimitive().isString();
        return text ? new JsonPrimitive(absolute(e.getAsString())) : e;
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    private static String field(Map<String, String> f, String name) {
        return f.containsKey(name) ? f.get(name).trim() : "";
    }

    /** Builds an object from name, value pairs, in that order (JsonObject keeps insertion order). */
    private static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            o.add((String) pairs[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v) : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    private static JsonObject result(int code, String msg, JsonElement data) {
        return obj("code", code, "msg", msg, "data", data);
    }

    private static JsonObject ok(JsonElement data) {
        return result(1, "success", data);
    }

    private static JsonObject fail(String msg) {
        return result(0, msg, null);
    }
}
