package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import shopserver.ShopData.Attr;
import shopserver.ShopData.Category;
import shopserver.ShopData.Goods;
import shopserver.ShopData.Line;
import shopserver.ShopData.Order;
import shopserver.ShopData.PointsGoods;
import shopserver.ShopData.Review;
import shopserver.ShopData.Role;
import shopserver.ShopData.Shop;
import shopserver.ShopData.User;

import static shopserver.ShopData.filter;
import static shopserver.ShopData.money;
import static shopserver.ShopData.num;
import static shopserver.ShopData.obj;
import static shopserver.ShopData.page;

/**
 * Stand-in for the shop's server, which the app talks to through BaseHttpUtil and which cannot be had here.
 * A small working shop on the JDK's HTTP server: the catalogue (shops, categories, goods with prices, stock
 * and attributes, reviews, points goods, the update entry) comes from shop-data.json beside this file; lists,
 * pages, filters, searches, prices and totals are computed from it; members register (after an SMS code was
 * sent to the phone), log in with their password and keep their own carts while the server runs.
 * <p>
 * Session: a login reply carries data.cookie, a random id; the app stores it as "ECS_ID=&lt;id&gt;" (cookie12)
 * and sends it back as the Cookie header, by which the server knows the member.
 * <p>
 * Start: {@code java -cp <classes>:<gson jar> [-Dshop.port=18080] [-Dshop.data=FILE] shopserver.ShopServer},
 * or in-process {@code ShopServer.start(port)} / {@code stop()}. It listens on 127.0.0.1 only. The app reaches
 * it with the system property shop.server=http://127.0.0.1:18080 (see BaseHttpUtil), and its direct fetches
 * (HttpURLConnection, Glide) with http.proxyHost=127.0.0.1 and http.proxyPort=18080: a proxied request, which names
 * the whole URL, is answered by its path like any other.
 */
public class ShopServer {

    /** The app sends MD5(phone + this) as the code of a phone login (util.MD5 in the app). */
    static final String LOGIN_SALT = "YOUR_LOGIN_SALT";
    /** The shop's WeChat Pay account: app id, merchant id and the key its pay requests are signed with. */
    static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID", WECHAT_MCH_ID = "YOUR_WECHAT_MCH_ID", WECHAT_PAY_KEY = "YOUR_WECHAT_PAY_KEY";
    /** An SMS code allows a registration of its phone for this long. */
    static final long SMS_VALID_MS = 10 * 60 * 1000L;

    interface Route {
        Object handle(Req r) throws Exception;
    }

    /** A reply that is not JSON (a page or a file). */
    static class Raw {
        final int status;
        final String type;
        final byte[] body;

        Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /** Ends a request early with the reply it carries (a refused request still gets HTTP 200, as the app expects). */
    static class Refused extends RuntimeException {
        final Object reply;

        Refused(Object reply) {
            super(null, null, false, false);
            this.reply = reply;
        }
    }

    static void need(boolean ok, Object reply) {
        if (!ok) {
            throw new Refused(reply);
        }
    }

    static class Session {
        String sid, apptoken;
        User user;
        Role role;
    }

    static class Sms {
        String code;
        long time;
    }

    /** A request: its host and path, its form and query fields, and its session (null without a valid cookie). */
    static class Req {
        String host, path;
        Map<String, String> fields = new LinkedHashMap<>();
        Session session;

        String p(String key) {
            String v = fields.get(key);
            return v == null ? "" : v.trim();
        }

        int pInt(String key, int def) {
            try {
                return Integer.parseInt(p(key));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** Role type of the caller ("0" = customer when not logged in). */
        String viewer() {
            return session == null ? "0" : session.role.type;
        }

        /** The session, or the request ends with this reply. */
        Session login(Object reply) {
            need(session != null, reply);
            return session;
        }
    }

    private final ShopData d;
    private final Path dataDir;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final Map<String, Route> prefixRoutes = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Sms> sms = new HashMap<>();
    private final Map<String, List<Line>> carts = new HashMap<>();       // by user id: shop cart and scan cart
    private final Map<String, List<Line>> storeCarts = new HashMap<>();  // by user id: the till of a shop keeper
    private final Map<String, List<Line>> pointsCarts = new HashMap<>(); // by user id: points exchange
    private final Map<String, List<Order>> orders = new HashMap<>();     // by user id
    private int nextId = 5000;
    private HttpServer http;
    private ExecutorService pool;

    private ShopServer(Path dataFile) throws IOException {
        d = ShopData.load(dataFile);
        dataDir = dataFile.toAbsolutePath().getParent();
        routes();
    }

    // ---- starting and stopping ----

    /** Starts on 127.0.0.1:port with the data file of {@link #defaultDataFile()}; port 0 picks a free port. */
    public static ShopServer start(int port) throws IOException {
        return start(port, defaultDataFile());
    }

    public static ShopServer start(int port, Path dataFile) throws IOException {
        ShopServer s = new ShopServer(dataFile);
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.http.createContext("/", s::exchange);
        s.pool = Executors.newFixedThreadPool(4);
        s.http.setExecutor(s.pool);
        s.http.start();
        return s;
    }

    /** System property shop.data, else stubs/shopserver/shop-data.json under the working directory. */
    public static Path defaultDataFile() {
        String file = System.getProperty("shop.data");
        return file != null ? Paths.get(file) : Paths.get(System.getProperty("user.dir"), "stubs", "shopserver", "shop-data.json");
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Test-side view of the server's state: the last SMS code sent to the phone, or null. */
    public synchronized String smsCode(String phone) {
        Sms s = sms.get(phone);
        return s == null ? null : s.code;
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(System.getProperty("shop.port", "18080"));
        ShopServer s = start(port);
        System.out.println("shop server on http://127.0.0.1:" + s.port() + " with " + defaultDataFile());
    }

    // ---- the route table ----

    private void routes() {
        // accounts
        routes.put("/api/index/msg", this::sendSms);
        routes.put("/api/public/sendsms", this::sendSms);
        routes.put("/api/index/checkPhone", this::checkPhone);
        routes.put("/api/index/checkshop", this::checkShop);
        routes.put("/api/index/checkcode", this::checkCode);
        routes.put("/api/index/regsxfz", r -> register(r, "mobile", r.p("shopid")));
        routes.put("/api/public/regsxfz", r -> register(r, "phone", d.shops.get(0).shopid));
        routes.put("/api/index/regs", this::registerStore);
        routes.put("/api/index/getshop", this::getShop);
        routes.put("/api/public/Blogin", this::login);
        routes.put("/api/public/login", this::login);
        routes.put("/api/public/phonelogin", this::phoneLogin);
        routes.put("/api/public/AjaxsetPass", this::setPassword);
        routes.put("/api/public/loginout", this::logout);
        routes.put("/api/login/koubei", this::storeCookie);
        routes.put("/api/users/index", this::memberCentre);
        routes.put("/api/users/zhuanhuan", this::switchRole);
        routes.put("/message", this::messages);
        // shops
        routes.put("/api/index/shopconfig", this::shopConfig);
        routes.put("/api/index/getconfig", this::currentShopConfig);
        routes.put("/api/index/addcat", this::addCategories);
        routes.put("/api/public/shopurl", this::shopUrl);
        // home, categories, lists
        routes.put("/api/index", this::index);
        routes.put("/api/index/ad", this::ads);
        routes.put("/api/index/catlist", this::catList);
        routes.put("/api/index/getPointGoods", r -> obj("status", "1", "data", nearby(r)));
        routes.put("/api/category/index", r -> obj("status", "1", "data", obj("goods", nearby(r))));
        routes.put("/api/category/top", this::categoryGoods);
        routes.put("/api/category/child", this::categoryChildren);
        routes.put("/api/category/random", this::categoryRandom);
        routes.put("/api/category/tags", this::categoryTags);
        routes.put("/api/category/promote", this::promotions);
        routes.put("/api/xindex/category", this::categoryTree);
        routes.put("/api/xgoods/xlist", this::goodsList);
        routes.put("/api/search/ajax", this::searchSuggest);
        routes.put("/api/search/index", this::search);
        // goods
        routes.put("/api/xgoods/index", this::goodsDetail);
        routes.put("/api/goods", this::goodsAction);
        routes.put("/api/goods/index", this::nearbyGoodsDetail);
        routes.put("/api/goods/getattrprice", this::attrPrice);
        routes.put("/api/goods/preview", this::readingTask);
        routes.put("/api/goods/product", this::readingReward);
        routes.put("/public/getKu", this::stock);
        prefixRoutes.put("/CollectGoods/goodscount/gid-", this::collect);
        prefixRoutes.put("/public/share/gid-", this::poster);
        // carts: the member's cart (also filled by scanning in a shop) and the till of a shop keeper
        routes.put("/api/cart/addpost", this::cartAdd);
        routes.put("/api/cart/index", this::cartList);
        routes.put("/cart", this::cartPage);
        routes.put("/cart/codeadd", r -> scanAdd(r, false));
        routes.put("/cart/goods", r -> scanList(r, false));
        routes.put("/cart/plus", r -> scanQuantity(r, false));
        routes.put("/cart/del", r -> scanDelete(r, false));
        routes.put("/cart/codesender", this::cartCheckout);
        routes.put("/store/cart/add", r -> scanAdd(r, true));
        routes.put("/store/cart/goods", r -> scanList(r, true));
        routes.put("/store/cart/num", r -> scanQuantity(r, true));
        routes.put("/store/cart/del", r -> scanDelete(r, true));
        routes.put("/store/cart/pay", this::storeCheckout);
        routes.put("/mouth/goods/qradd", this::takeInGoods);
        // points
        routes.put("/api/integral/index", r -> pointsPage(d.points_goods, r.pInt("p", 1)));
        routes.put("/api/integral/indexlist", r -> obj("status", "1", "data", d.withImages(d.points_home)));
        routes.put("/api/integral/category", this::pointsList);
        routes.put("/api/integral/indexcat", this::pointsCategories);
        routes.put("/api/integral/goods", this::pointsDetail);
        routes.put("/api/integral/postcart", this::pointsCartAdd);
        routes.put("/exchangeCart", this::pointsCartPage);
        // update
        routes.put("/api/public/getnewapp", this::updateCheck);
        prefixRoutes.put("/public/app/", this::updateFile);
    }

    // ---- HTTP ----

    private void exchange(HttpExchange ex) throws IOException {
        int status = 200;
        Object out;
        try {
            Req r = parse(ex);
            Route route = routes.get(r.path);
            for (Map.Entry<String, Route> e : prefixRoutes.entrySet()) {
                if (route == null && r.path.startsWith(e.getKey())) {
                    route = e.getValue();
                }
            }
            if (route == null) {
                status = 404;
                out = err("没有此接口: " + r.path);
            } else {
                synchronized (this) {
                    r.session = session(ex.getRequestHeaders().getFirst("Cookie"));
                    try {
                        out = route.handle(r);
                    } catch (Refused e) {
                        out = e.reply;
                    }
                }
            }
        } catch (Exception e) {
            status = 500;
            out = err("服务器错误: " + e);
        }
        byte[] body = out instanceof Raw ? ((Raw) out).body : gson.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", out instanceof Raw ? ((Raw) out).type : "application/json; charset=utf-8");
        ex.sendResponseHeaders(out instanceof Raw ? ((Raw) out).status : status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** Path (decoded and trimmed: the app writes "/api/category/promote "), query and form fields. */
    private static Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.host = ex.getRequestHeaders().getFirst("Host");
        r.path = ex.getRequestURI().getPath().trim();
        fields(ex.getRequestURI().getRawQuery(), r.fields);
        fields(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), r.fields);
        return r;
    }

    private static void fields(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** The session named by the ECS_ID cookie. */
    private Session session(String cookie) {
        for (String part : cookie == null ? new String[0] : cookie.split(";")) {
            if (part.trim().startsWith("ECS_ID=")) {
                return sessions.get(part.trim().substring(7));
            }
        }
        return null;
    }

    /** Refusal as the screens with a "status" text read it ("1" = done). */
    private static Map<String, Object> err(String msg) {
        return obj("status", "0", "msg", msg, "message", msg);
    }

    /** Refusal as the screens with a boolean "status" read it. */
    private static Map<String, Object> fail(String msg) {
        return obj("status", false, "msg", msg);
    }

    /** A file route's refusal: HTTP 404 with the refusal as JSON. */
    private Raw notFound(String msg) {
        return new Raw(404, "application/json; charset=utf-8", gson.toJson(err(msg)).getBytes(StandardCharsets.UTF_8));
    }

    private static Raw htmlPage(String title, String body) {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>";
        return new Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    static String hash(String password) {
        return digest("SHA-256", "shop:" + password);
    }

    static String digest(String algorithm, String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String token() {
        return digest("MD5", random.nextLong() + ":" + System.nanoTime());
    }

    private String newId() {
        return String.valueOf(nextId++);
    }

    private Goods goods(String id, Object reply) {
        Goods g = d.goods(id);
        need(g != null, reply);
        return g;
    }

    // ---- accounts ----

    private Object sendSms(Req r) {
        String phone = r.p("phone");
        need(phone.matches("\\d{11}"), err("请输入正确的手机号"));
        Sms s = new Sms();
        s.code = String.format("%06d", random.nextInt(1000000));
        s.time = System.currentTimeMillis();
        sms.put(phone, s);
        // the app compares the typed code with data.code itself
        return obj("status", "1", "msg", "验证码已发送", "message", "验证码已发送", "data", obj("code", s.code));
    }

    private Object checkPhone(Req r) {
        need(r.p("phone").matches("\\d{11}"), err("请输入正确的手机号"));
        need(d.user(r.p("phone")) == null, err("该手机号已注册"));
        return obj("status", "1", "message", "手机号可以注册");
    }

    /** The referrer's phone gives the shop the new member joins. */
    private Object checkShop(Req r) {
        User u = d.user(r.p("mobile"));
        need(u != null, err("推荐人不存在"));
        Role role = ShopData.find(u.roles, x -> !x.type.equals("0"));
        Shop s = d.shop((role == null ? u.roles.get(0) : role).shopid);
        return obj("status", "1", "message", "推荐人有效", "data", obj("shopid", s.shopid, "parentid", u.user_id, "shopname", s.shopname));
    }

    /** A shop's invitation code; data.status "1": the new shop gets the preset categories (code of the main shop), else it chooses them. */
    private Object checkCode(Req r) {
        Shop s = d.shopByCode(r.p("code"));
        need(s != null, err("推荐码错误"));
        return obj("status", "1", "message", "推荐码有效", "data", obj("status", s.shoptype.equals("0") ? "1" : "0", "shopid", s.shopid, "shopname", s.shopname));
    }

    /** Refuses a registration with an empty field, a bad phone or password, a taken phone, or no SMS code sent. */
    private void checkRegistration(String phone, String password) {
        need(!phone.isEmpty() && !password.isEmpty(), err("手机号和密码不能为空"));
        need(phone.matches("\\d{11}"), err("请输入正确的手机号"));
        need(password.length() >= 6, err("密码至少6位"));
        need(d.user(phone) == null, err("该手机号已注册"));
        Sms s = sms.get(phone);
        need(s != null, err("请先获取短信验证码"));
        need(System.currentTimeMillis() - s.time <= SMS_VALID_MS, err("短信验证码已过期，请重新获取"));
    }

    private User newUser(String phone, String password, Role role, String parentId) {
        User u = new User();
        u.user_id = newId();
        u.phone = phone;
        u.password = hash(password);
        u.user_money = "0.00";
        u.isbn_number = "M" + u.user_id;
        u.parent_id = parentId;
        u.roles.add(role);
        d.users.add(u);
        sms.remove(phone);
        return u;
    }

    /** A customer of a shop: fields mobile (or phone), password, and shopid, parentid from the referrer check. */
    private Object register(Req r, String phoneField, String shopid) {
        checkRegistration(r.p(phoneField), r.p("password"));
        need(d.shop(shopid) != null, err("推荐人店铺不存在"));
        newUser(r.p(phoneField), r.p("password"), new Role("0", shopid), r.p("parentid"));
        return obj("status", "1", "message", "注册成功");
    }

    /** A new starter shop under the shop of the invitation code (fields mobile, password, code, leibie). */
    private Object registerStore(Req r) {
        String phone = r.p("mobile");
        checkRegistration(phone, r.p("password"));
        Shop parent = d.shopByCode(r.p("code"));
        need(parent != null, err("推荐码错误"));
        Shop s = new Shop();
        s.shopid = String.valueOf(d.shops.size() + 1);
        s.adminid = newId();
        s.shopname = "云仓" + phone.substring(7) + "店";
        s.seconddomain = "s" + phone;
        s.shoptype = "2";
        s.theme_name = "default";
        s.logo = parent.logo;
        s.qq = "";
        s.weixin = "";
        s.tel = phone;
        s.code = String.valueOf(2000000 + d.shops.size());
        s.address = parent.address;
        s.point_x = parent.point_x;
        s.point_y = parent.point_y;
        s.good = s.service = s.speed = "5.0";
        d.shops.add(s);
        newUser(phone, r.p("password"), new Role("2", s.shopid), parent.adminid);
        return obj("status", "1", "message", "注册成功");
    }

    /** The shops (roles) of a phone. */
    private Object getShop(Req r) {
        User u = d.user(r.p("mobile"));
        need(u != null, err("该手机号未注册"));
        List<Object> list = new ArrayList<>();
        for (Role role : u.roles) {
            Shop s = d.shop(role.shopid);
            list.add(obj("shopid", s.shopid, "type", role.type, "shopname", s.shopname, "logo", d.img(s.logo)));
        }
        return obj("status", "1", "data", list);
    }

    private Map<String, Object> loginReply(User u, Role role) {
        Session s = new Session();
        s.sid = token();
        s.apptoken = token();
        s.user = u;
        s.role = role;
        sessions.put(s.sid, s);
        Shop shop = d.shop(role.shopid);
        return obj("status", true, "msg", "登录成功", "data", obj("type", role.type, "shopname", shop.shopname,
                "shenfen", role.type.equals("0") ? "1" : "0", "domain", shop.seconddomain, "apptoken", s.apptoken,
                "cookie", s.sid, "userid", shop.shopid, "shopid", shop.shopid, "user_id", u.user_id));
    }

    /** Password login (fields phone, password, and shopid to pick one of the member's shops). */
    private Object login(Req r) {
        String password = r.fields.getOrDefault("password", "");
        need(!r.p("phone").isEmpty() && !password.isEmpty(), fail("请输入账号和密码"));
        User u = d.user(r.p("phone"));
        need(u != null, fail("该账号不存在"));
        need(u.password.equals(hash(password)), fail("密码错误"));
        String shopid = r.p("shopid");
        Role role = shopid.isEmpty() || shopid.equals("0") ? u.roles.get(0) : ShopData.find(u.roles, x -> x.shopid.equals(shopid));
        need(role != null, fail("该账号不属于此店铺"));
        return loginReply(u, role);
    }

    /** Refuses an unknown phone or a code other than MD5(phone + salt). */
    private User phoneUser(Req r) {
        String phone = r.p("phone");
        need(!phone.isEmpty() && !r.p("code").isEmpty(), fail("请输入手机号"));
        need(d.user(phone) != null, fail("该手机号未注册"));
        need(r.p("code").equals(digest("MD5", phone + LOGIN_SALT)), fail("验证失败"));
        return d.user(phone);
    }

    /** Login after the app checked the SMS code (fields phone, code). */
    private Object phoneLogin(Req r) {
        User u = phoneUser(r);
        return loginReply(u, u.roles.get(0));
    }

    /** New password after a phone login (fields phone, password, code). */
    private Object setPassword(Req r) {
        User u = phoneUser(r);
        need(r.session != null && r.session.user == u, fail("请先用手机号登录"));
        need(r.p("password").length() >= 6, fail("密码至少6位"));
        u.password = hash(r.p("password"));
        return obj("status", true, "msg", "密码设置成功");
    }

    private Object logout(Req r) {
        sessions.remove(r.login(fail("未登录")).sid);
        return obj("status", true, "msg", "已退出登录");
    }

    /** The cookie the scan screen sends to the store paths (the member's own session). */
    private Object storeCookie(Req r) {
        return obj("status", "1", "data", "ECS_ID=" + r.login(err("请先登录")).sid);
    }

    /** Member centre of the current role: 0 customer, 1 supplier, 2 starter, 3 distributor, 4 agent. */
    private Object memberCentre(Req r) {
        Session s = r.login(fail("请先登录"));
        User u = s.user;
        Shop shop = d.shop(s.role.shopid);
        List<Goods> own = d.goodsOfShop(shop);
        Map<String, Integer> counts = new HashMap<>();
        counts.put("collection", u.collection.size());
        counts.put("history", u.history.size());
        counts.put("unpaid", filter(orders.getOrDefault(u.user_id, new ArrayList<>()), o -> o.status.equals("unpaid")).size());
        counts.put("paid", 0);
        counts.put("goods", own.size());
        counts.put("lowstock", filter(own, g -> g.stock < 10).size());
        counts.put("members", filter(d.users, x -> ShopData.find(x.roles, y -> y.shopid.equals(shop.shopid) && y.type.equals("0")) != null).size());
        // type 1: the buyer's centre (我是买家), whatever role the member is in
        JsonObject tpl = d.member.getAsJsonObject(!r.p("type").equals("1") && d.member.has(s.role.type) ? s.role.type : "0");
        boolean seller = ShopData.find(u.roles, x -> !x.type.equals("0")) != null;
        Map<String, Object> profile = obj("user_id", u.user_id, "is_custom", seller ? "2" : "1", "user_name", u.phone,
                "mobile_phone", u.phone, "true_name", u.true_name, "head_photo", u.head_photo, "user_money", u.user_money,
                "isbn_number", u.isbn_number, "un_uid", "0", "zonghe", shop.good, "user_deposit", "0.00",
                "start_time", u.start_time, "expire_time", u.expire_time, "points", String.valueOf(u.gold));
        return obj("status", true, "msg", "成功", "data", obj("list", counted(d.withImages(tpl), counts), "profile", profile,
                "kefu", d.kefu, "check", 1, "history", String.valueOf(u.history.size()),
                "collection", String.valueOf(u.collection.size())));
    }

    /** Replaces every "num" naming a counter with its value. */
    private JsonElement counted(JsonElement e, Map<String, Integer> counts) {
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                counted(x, counts);
            }
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                if (en.getKey().equals("num") && en.getValue().isJsonPrimitive() && counts.containsKey(en.getValue().getAsString())) {
                    en.setValue(new JsonPrimitive(counts.get(en.getValue().getAsString())));
                } else {
                    counted(en.getValue(), counts);
                }
            }
        }
        return e;
    }

    /** The member's messages, the page of the message tab. */
    private Object messages(Req r) {
        User u = r.login(htmlPage("请先登录", "")).user;
        StringBuilder sb = new StringBuilder("<ul>");
        for (ShopData.Message m : filter(d.messages, m -> m.user_id.equals(u.user_id))) {
            sb.append("<li><b>").append(m.title).append("</b> ").append(m.add_time).append("<p>").append(m.content).append("</p></li>");
        }
        return htmlPage("我的消息", sb + "</ul>");
    }

    /** Agent (4, main shop) and starter (2, own shop) swap; without a shop of the other kind: open one. */
    private Object switchRole(Req r) {
        Session s = r.login(fail("请先登录"));
        String want = s.role.type.equals("4") ? "2" : s.role.type.equals("2") ? "4" : "";
        Role other = ShopData.find(s.user.roles, x -> x.type.equals(want));
        if (other == null) {
            return obj("status", true, "msg", "请先开店", "data", obj("url", "/api/shop/opshop.html"));
        }
        s.role = other;
        return obj("status", true, "msg", "身份已切换", "data", obj("url", "http://" + d.shop(other.shopid).seconddomain + ".shop.example/"));
    }

    // ---- shops ----

    private Object shopConfig(Req r) {
        Shop s = d.shop(r.p("shopid"));
        need(s != null, fail("店铺不存在"));
        return obj("status", true, "msg", "成功", "data", obj("id", s.shopid, "adminid", s.adminid, "shopname", s.shopname,
                "shoptitle", s.shopname, "shopdes", s.address, "shop_logo", d.img(s.logo), "background", "", "qq", s.qq,
                "weixin", s.weixin, "tel", s.tel, "shopaddress", s.address, "seconddomain", s.seconddomain, "theme_name", s.theme_name,
                "shoptype", s.shoptype, "code", s.code, "fenlei_str", String.join(",", s.cats), "is_points", "1", "is_rebate", "0",
                "is_show", "1", "weburl", "http://" + s.seconddomain + ".shop.example/"));
    }

    /** Config of the shop the caller is in (the subdomain the app writes is replaced on the way here). */
    private Object currentShopConfig(Req r) {
        Shop s = d.shop(r.session == null ? d.shops.get(0).shopid : r.session.role.shopid);
        return obj("status", true, "msg", "成功", "data", obj("shopType", s.shoptype, "shopname", s.shopname, "shopId", s.shopid,
                "theme_name", s.theme_name, "shop_logo", d.img(s.logo), "qq", s.qq));
    }

    /** The categories a shop sells (fields shopid, cat_str = ids split by ','). */
    private Object addCategories(Req r) {
        Session session = r.login(err("请先登录"));
        Shop s = d.shop(r.p("shopid"));
        need(s != null && ShopData.find(session.user.roles, x -> x.shopid.equals(s.shopid) && !x.type.equals("0")) != null,
                err("无权设置该店铺"));
        List<String> ids = new ArrayList<>();
        for (String id : r.p("cat_str").split(",")) {
            if (d.category(id.trim()) != null && !ids.contains(id.trim())) {
                ids.add(id.trim());
            }
        }
        need(!ids.isEmpty(), err("请选择经营类目"));
        s.cats = ids;
        return obj("status", "1", "message", "经营类目已保存", "data", ids);
    }

    /** Shop behind a scanned code: field phone (its keeper) or sid (shop id). */
    private Object shopUrl(Req r) {
        Shop s = d.shop(r.p("sid"));
        User keeper = d.user(r.p("phone"));
        Role role = keeper == null ? null : ShopData.find(keeper.roles, x -> !x.type.equals("0"));
        if (s == null && role != null) {
            s = d.shop(role.shopid);
        }
        need(s != null, err("门店不存在"));
        return obj("status", "1", "data", obj("url", "http://" + s.seconddomain + ".shop.example/", "shop_name", s.shopname, "shopid", s.shopid));
    }

    // ---- home, categories, lists ----

    private static Predicate<Goods> tag(String tag) {
        switch (tag) {
            case "new":
                return g -> g.is_new == 1;
            case "best":
                return g -> g.is_best == 1;
            case "hot":
                return g -> g.is_hot == 1;
            case "promote":
                return g -> g.is_promote == 1;
            default:
                return g -> true;
        }
    }

    /** Sorts by volume (sales), price or click, either as ("price", "1"/"0") or as "price_desc". */
    private static void sort(List<Goods> list, String sort, String order, String viewer) {
        String key = sort.replace("_desc", "").replace("_asc", "");
        Comparator<Goods> c = key.equals("volume") ? Comparator.comparingInt(g -> g.sales)
                : key.equals("price") ? Comparator.comparingDouble(g -> ShopData.price(g, viewer))
                : key.equals("click") ? Comparator.comparingInt(g -> g.clicks) : null;
        if (c != null) {
            list.sort(sort.endsWith("_desc") || order.equals("1") ? c.reversed() : c);
        }
    }

    private List<Object> cards(List<Goods> list, String viewer) {
        List<Object> out = new ArrayList<>();
        for (Goods g : list) {
            out.add(d.card(g, viewer));
        }
        return out;
    }

    /** action menu, banner, hotnews (headlines), ajaxlikegoods ("you may like", pages of 10); index or none: the home feed. */
    private Object index(Req r) {
        JsonObject home = d.withImages(d.home).getAsJsonObject();
        if (r.p("action").equals("menu")) {
            return obj("status", "1", "data", home.get("menu"));
        } else if (r.p("action").equals("banner")) {
            return ads(r);
        } else if (r.p("action").equals("hotnews")) {
            return obj("status", "1", "data", d.hotnews);
        }
        List<Goods> all = new ArrayList<>(d.goods);
        if (r.p("action").equals("ajaxlikegoods")) {
            all.sort(Comparator.comparingInt((Goods g) -> g.clicks).reversed());
            return obj("status", "1", "data", cards(page(all, r.pInt("p", 1), 10), r.viewer()));
        }
        List<Object> hot = new ArrayList<>();
        for (Goods g : filter(all, tag("hot"))) {
            hot.add(obj("goods_id", g.goods_id, "goods_name", g.goods_name, "img", d.img(g.imgs.get(0)), "title", g.goods_name,
                    "des", g.keywords, "des1", "已售" + g.sales, "shopname", d.shop(g.shopid).shopname, "tag", "3",
                    "daili", d.daili(g, r.viewer())));
        }
        List<Object> brands = new ArrayList<>();
        for (Shop s : d.shops) {
            List<Object> pics = new ArrayList<>();
            List<Goods> own = d.goodsOfShop(s);
            for (Goods g : own.subList(0, Math.min(3, own.size()))) {
                pics.add(obj("goods_id", g.goods_id, "goods_img", d.img(g.imgs.get(0))));
            }
            brands.add(obj("user_id", s.adminid, "shopname", s.shopname, "user_number", String.valueOf(own.size()),
                    "shop_logo", d.img(s.logo), "goods", pics));
        }
        return obj("status", "1", "data", obj("hotgoods", hot, "tsg", home.get("tsg"), "dxpz", home.get("dxpz"), "pinpai", brands,
                "haigou", home.get("haigou"), "activity", home.get("activity")));
    }

    /** Banner pictures (ad_code) with their links; the category screens take them as the pictures of the top categories. */
    private Object ads(Req r) {
        List<Object> list = new ArrayList<>();
        for (Map<String, String> a : d.ads) {
            list.add(obj("ad_code", d.img(a.get("ad_code")), "ad_name", a.get("ad_name"), "ad_link", a.get("ad_link")));
        }
        return obj("status", "1", "data", list);
    }

    /** Menu and top categories of the nearby page (cat_img as a path: the app puts its image host before it). */
    private Object catList(Req r) {
        List<Object> tops = new ArrayList<>();
        for (Category c : d.children("0")) {
            tops.add(d.catTree(c, true));
        }
        return obj("status", "1", "data", obj("menu", d.withImages(d.near_menu), "0", tops, "1", new LinkedHashMap<>()));
    }

    /**
     * Goods (of category cid) of shops within distance metres of x = longitude, y = latitude, nearest first
     * (each with its distance in millimetres: both nearby lists of the app divide it by 1000 twice to show km),
     * 10 a page (p); goods_img is a path, which the app puts its own host before.
     */
    private List<Object> nearby(Req r) {
        double x = r.p("x").isEmpty() ? num(d.shops.get(0).point_x) : num(r.p("x"));
        double y = r.p("y").isEmpty() ? num(d.shops.get(0).point_y) : num(r.p("y"));
        double max = num(r.p("distance")) > 0 ? num(r.p("distance")) / 1000.0 : Double.MAX_VALUE;
        Map<Goods, Double> km = new HashMap<>();
        for (Goods g : d.goodsIn(r.p("cid"))) {
            Shop s = d.shop(g.shopid);
            km.put(g, ShopData.km(x, y, num(s.point_x), num(s.point_y)));
        }
        List<Goods> list = filter(d.goodsIn(r.p("cid")), g -> km.get(g) <= max);
        list.sort(Comparator.comparingDouble(km::get));
        List<Object> out = new ArrayList<>();
        for (Goods g : page(list, r.pInt("p", 1), 10)) {
            Shop s = d.shop(g.shopid);
            out.add(obj("goods_id", g.goods_id, "goods_name", g.goods_name, "goods_img", g.imgs.get(0), "shop_name", s.shopname,
                    "shopid", s.shopid, "distance", money(km.get(g) * 1000000), "shop_price", g.market_price,
                    "price", money(ShopData.price(g, r.viewer())), "click_count", String.valueOf(g.clicks),
                    "point_x", s.point_x, "point_y", s.point_y, "is_on_sale", String.valueOf(g.sales)));
        }
        return out;
    }

    /** A page (p, num) of a category's goods, tag promote/new/best/hot, each with img_num pictures: a JSON array. */
    private Object categoryGoods(Req r) {
        List<Object> out = new ArrayList<>();
        for (Goods g : page(filter(d.goodsIn(r.p("cid")), tag(r.p("tag"))), r.pInt("p", 1), r.pInt("num", 12))) {
            out.add(d.cardWithImages(g, r.viewer(), r.pInt("img_num", 3)));
        }
        return out;
    }

    /** The children of pid (0 or none: the top categories), each with its own children: a JSON array. */
    private Object categoryChildren(Req r) {
        List<Object> out = new ArrayList<>();
        for (Category c : d.children(r.p("pid").isEmpty() ? "0" : r.p("pid"))) {
            out.add(d.catTree(c, false));
        }
        return out;
    }

    /** num goods of the category picked at random; tag 2 new, 3 hot, 4 promoted, else any. */
    private Object categoryRandom(Req r) {
        String t = r.p("tag");
        List<Goods> list = filter(d.goodsIn(r.p("cid")), tag(t.equals("2") ? "new" : t.equals("3") ? "hot" : t.equals("4") ? "promote" : ""));
        Collections.shuffle(list, random);
        return obj("status", "1", "data", cards(list.subList(0, Math.min(list.size(), r.pInt("num", 10))), r.viewer()));
    }

    /** One leading goods of the category per tag. */
    private Object categoryTags(Req r) {
        String[][] tags = {{"新品", "new"}, {"精品", "best"}, {"热销", "hot"}, {"促销", "promote"}};
        List<Object> out = new ArrayList<>();
        for (String[] t : tags) {
            Goods g = ShopData.find(d.goodsIn(r.p("cid")), tag(t[1]));
            if (g != null) {
                out.add(obj("title", t[0], "tag", t[1], "goods", obj("goods_id", g.goods_id, "goods_name", g.goods_name,
                        "image", d.img(g.imgs.get(0)), "price", money(ShopData.price(g, r.viewer())))));
            }
        }
        return obj("status", "1", "data", out);
    }

    /** Offers: promoted goods page by page (tuijian); the first page also hot offers (maisong) and group buys (tuan). */
    private Object promotions(Req r) {
        int p = r.pInt("p", 1);
        List<Goods> promoted = filter(d.goods, tag("promote"));
        List<Object> tuijian = new ArrayList<>();
        for (Goods g : page(promoted, p, r.pInt("num", 12))) {
            tuijian.add(d.cardWithImages(g, r.viewer(), r.pInt("img_num", 3)));
        }
        List<Object> tuan = new ArrayList<>();
        for (Goods g : p == 1 ? filter(d.goods, g -> g.group_price != null && !g.group_price.isEmpty()) : new ArrayList<Goods>()) {
            tuan.add(obj("goods_id", g.goods_id, "goods_name", g.goods_name, "group_img", d.img(g.imgs.get(0)),
                    "group_price", g.group_price, "user_number", String.valueOf(g.group_number)));
        }
        return obj("status", "1", "tuijian", tuijian, "maisong", cards(p == 1 ? filter(promoted, tag("hot")) : new ArrayList<Goods>(), r.viewer()),
                "tuan", tuan);
    }

    /** The category tree of a shop (shop_id): its chosen categories, or all; one root holding the top categories. */
    private Object categoryTree(Req r) {
        Shop s = d.shop(r.p("shop_id"));
        Set<String> chosen = s == null ? new HashSet<>() : new HashSet<>(s.cats);
        List<Object> tops = new ArrayList<>();
        for (Category top : d.children("0")) {
            List<Object> kids = new ArrayList<>();
            for (Category k : d.children(top.cat_id)) {
                if (chosen.isEmpty() || chosen.contains(top.cat_id) || !Collections.disjoint(chosen, d.subtree(k.cat_id))) {
                    List<Object> leaves = new ArrayList<>();
                    for (Category l : d.children(k.cat_id)) {
                        leaves.add(obj("id", l.cat_id, "name", l.cat_name));
                    }
                    kids.add(obj("id", k.cat_id, "name", k.cat_name, "img", d.img(k.cat_img), "children", leaves));
                }
            }
            if (!kids.isEmpty()) {
                tops.add(obj("id", top.cat_id, "name", top.cat_name, "children", kids));
            }
        }
        return obj("status", "1", "data", Collections.singletonList(obj("id", "0", "name", "全部分类", "children", tops)));
    }

    /** Goods list (cid, adminid, keywords or tag 1 new / 2 best / 3 hot / 4 promoted; sort, order, page of 10; no sort: by volume). */
    private Object goodsList(Req r) {
        List<Goods> list = d.goodsIn(r.p("cid"));
        if (!r.p("adminid").isEmpty()) {
            Shop s = d.shopByAdmin(r.p("adminid"));
            list.retainAll(s == null ? new ArrayList<Goods>() : d.goodsOfShop(s));
        }
        if (!r.p("keywords").isEmpty()) {
            list = filter(list, g -> d.matches(g, r.p("keywords")));
        }
        String[] tags = {"", "new", "best", "hot", "promote"};
        int t = r.pInt("tag", 0);
        list = filter(list, tag(t > 0 && t < tags.length ? tags[t] : ""));
        sort(list, r.p("sort").isEmpty() ? "volume" : r.p("sort"), r.p("sort").isEmpty() ? "1" : r.p("order"), r.viewer());
        return obj("status", "1", "data", obj("total", String.valueOf(list.size()), "list", cards(page(list, r.pInt("page", 1), 10), r.viewer())));
    }

    /** Categories and shops whose name matches, or whose goods match (field keywords). */
    private Object searchSuggest(Req r) {
        String word = r.p("keywords");
        need(!word.isEmpty(), obj("status", "0", "data", new ArrayList<>()));
        List<Object> out = new ArrayList<>();
        for (Category c : d.categories) {
            if (c.cat_name.contains(word) || c.alias.contains(word) || ShopData.find(d.goodsIn(c.cat_id), g -> d.matches(g, word)) != null) {
                out.add(obj("cat_id", c.cat_id, "cat_name", c.cat_name, "shop", "0"));
            }
        }
        for (Shop s : filter(d.shops, s -> s.shopname.contains(word))) {
            out.add(obj("cat_id", s.adminid, "cat_name", s.shopname, "shop", "1"));
        }
        return obj("status", "1", "data", out);
    }

    private Object search(Req r) {
        List<Object> out = new ArrayList<>();
        String word = r.p("keyword");
        for (Goods g : page(filter(d.goods, g -> !word.isEmpty() && d.matches(g, word)), r.pInt("p", 1), 10)) {
            out.add(obj("goods_id", g.goods_id, "goods_name", g.goods_name, "goods_img", d.img(g.imgs.get(0)),
                    "click_count", String.valueOf(g.clicks), "price", money(ShopData.price(g, r.viewer()))));
        }
        return obj("status", "1", "data", obj("data", out));
    }

    // ---- goods ----

    private List<String> imgs(List<String> paths) {
        List<String> out = new ArrayList<>();
        for (String p : paths) {
            out.add(d.img(p));
        }
        return out;
    }

    private Object goodsDetail(Req r) {
        Goods g = goods(r.p("gid"), err("商品不存在"));
        g.clicks++;
        if (r.session != null) {
            r.session.user.history.add(g.goods_id);
        }
        Shop s = d.shop(g.shopid);
        List<Object> specs = new ArrayList<>();
        for (Map.Entry<String, String> e : g.specs.entrySet()) {
            specs.add(obj("label", e.getKey(), "options", Collections.singletonList(e.getValue())));
        }
        List<Object> sku = new ArrayList<>();
        for (String label : ShopData.labels(g)) {
            List<Object> options = new ArrayList<>();
            for (Attr a : filter(g.attrs, a -> a.label.equals(label))) {
                String extra = num(a.price) > 0 ? "(+" + a.price + ")" : "";
                options.add(obj("key", a.id, "value", a.name + extra, "thumb", d.img(g.imgs.get(0))));
            }
            sku.add(obj("label", label, "options", options));
        }
        String bili = g.is_promote == 1 ? String.format("%.1f", num(g.promote_price) / num(g.shop_price) * 10) : "10";
        // shop.shop_id: the page lists the shop's goods with it as adminid
        return obj("status", "1", "msg", "成功", "data", obj("goods_id", g.goods_id, "goods_name", g.goods_name,
                "goods_img", d.img(g.imgs.get(0)), "goods_sn", g.goods_sn, "sale_number", String.valueOf(g.sales),
                "comment_total", String.valueOf(d.reviewsOf(g.goods_id).size()), "goods_number", String.valueOf(g.stock),
                "adminid", s.adminid, "activity", g.is_promote == 1 ? "1" : "0", "activity_bili", bili, "is_double", "0",
                "album", imgs(g.imgs), "goods_desc", imgs(g.desc_imgs), "daili", d.daili(g, r.viewer()),
                "shop", obj("shop_id", s.adminid, "shopname", s.shopname, "good", s.good, "goods_desc", s.good, "service", s.service, "speed", s.speed),
                "attrs", specs, "sku", sku, "piliang", new ArrayList<>(), "life", new ArrayList<>()));
    }

    /** action likegoods (related goods), pinlun (review counts), comment (reviews: tid 0 all, 1 good, 2 fair, 3 bad, 4 with pictures). */
    private Object goodsAction(Req r) {
        Goods g = goods(r.p("gid"), err("商品不存在"));
        List<Review> reviews = d.reviewsOf(g.goods_id);
        String tid = r.p("tid");
        switch (r.p("action")) {
            case "likegoods":
                List<Goods> list = filter(d.goodsIn(d.category(g.cat_id).parent_id), x -> x != g);
                list.sort(Comparator.comparingInt((Goods x) -> x.sales).reversed());
                return obj("status", "1", "data", cards(list.subList(0, Math.min(6, list.size())), r.viewer()));
            case "pinlun":
                return obj("status", "1", "data", obj("quanbu", reviews.size(), "haoping", filter(reviews, x -> x.rank >= 4).size(),
                        "zhongping", filter(reviews, x -> x.rank == 3).size(), "chaping", filter(reviews, x -> x.rank <= 2).size(),
                        "img_count", filter(reviews, x -> !x.imgs.isEmpty()).size()));
            case "comment":
                List<Object> out = new ArrayList<>();
                for (Review x : page(filter(reviews, x -> tid.equals("1") ? x.rank >= 4 : tid.equals("2") ? x.rank == 3
                        : tid.equals("3") ? x.rank <= 2 : !tid.equals("4") || !x.imgs.isEmpty()), r.pInt("p", 1), 10)) {
                    out.add(obj("rank", x.rank, "content", x.content, "true_name", x.user, "head_photo", d.img(x.head_photo),
                            "add_time", x.add_time, "imgs", imgs(x.imgs)));
                }
                return obj("status", "1", "data", obj("list", out));
            default:
                return err("未知操作");
        }
    }

    /** Detail of a nearby goods (id, x, y): pictures and related goods as paths, the shop with its distance (km, in metres). */
    private Object nearbyGoodsDetail(Req r) {
        Goods g = goods(r.p("id"), err("商品不存在"));
        g.clicks++;
        Shop s = d.shop(g.shopid);
        List<Object> pics = new ArrayList<>();
        for (String i : g.imgs) {
            pics.add(obj("img_url", i));
        }
        double km = r.p("x").isEmpty() ? 0 : ShopData.km(num(r.p("x")), num(r.p("y")), num(s.point_x), num(s.point_y));
        List<Object> like = new ArrayList<>();
        for (Goods x : filter(d.goodsOfShop(s), x -> x != g)) {
            like.add(obj("goods_id", x.goods_id, "goods_name", x.goods_name, "goods_img", x.imgs.get(0),
                    "price", money(ShopData.price(x, r.viewer())), "click_count", String.valueOf(x.clicks)));
        }
        return obj("status", "1", "msg", "成功", "data", obj("goodsimg", pics,
                "goods", obj("goods_id", g.goods_id, "goods_name", g.goods_name, "goods_img", d.img(g.imgs.get(0)),
                        "price", money(ShopData.price(g, r.viewer())), "goods_desc", "<p>" + g.goods_name + "</p>" + descHtml(g)),
                "shopconfig", obj("user_name", d.ownerPhone(s), "mouth_id", s.shopid, "shopid", s.shopid, "shop_name", s.shopname,
                        "address", s.address, "km", money(km * 1000), "tel", s.tel),
                "like_goods", like.subList(0, Math.min(6, like.size()))));
    }

    private String descHtml(Goods g) {
        StringBuilder html = new StringBuilder();
        for (String i : g.desc_imgs) {
            html.append("<p><img src=\"").append(d.img(i)).append("\"/></p>");
        }
        return html.toString();
    }

    /** Price and stock of a choice of attributes (gid, attr = ids split by ','). */
    private Object attrPrice(Req r) {
        Goods g = goods(r.p("gid"), err("商品不存在"));
        List<Attr> attrs = ShopData.chosen(g, r.p("attr"));
        need(attrs != null, err("请选择完整的商品属性"));
        return obj("status", "1", "data", obj("goods_id", g.goods_id, "price", money(ShopData.attrPrice(g, attrs, r.viewer())),
                "kucun", String.valueOf(ShopData.attrStock(g, attrs))));
    }

    /** Reading task (flag 1 newcomer: 3 goods, 2 daily: 5 goods; exp = its end in ms): state "1" while it runs. */
    private Object readingTask(Req r) {
        User u = reader(r);
        return obj("state", "1", "count", String.valueOf(u.goldRead.size()), "total", String.valueOf(readingTotal(r)));
    }

    /** Reading a goods to its end: 10 gold, once per goods. */
    private Object readingReward(Req r) {
        User u = reader(r);
        u.goldRead.add(r.p("gid"));
        u.gold += 10;
        return obj("state", "1", "msg", "阅读完成，获得10金币（" + u.goldRead.size() + "/" + readingTotal(r) + "）");
    }

    private static int readingTotal(Req r) {
        return r.p("flag").equals("1") ? 3 : 5;
    }

    private User reader(Req r) {
        User u = r.login(obj("state", "0", "msg", "请先登录")).user;
        goods(r.p("gid"), obj("state", "0", "msg", "商品不存在"));
        need(r.p("exp").matches("\\d+") && Long.parseLong(r.p("exp")) > System.currentTimeMillis(), obj("state", "0", "msg", "任务已结束"));
        need(!u.goldRead.contains(r.p("gid")), obj("state", "0", "msg", "本商品已领取"));
        need(u.goldRead.size() < readingTotal(r), obj("state", "0", "msg", "任务已完成"));
        return u;
    }

    private Object stock(Req r) {
        Goods g = goods(r.p("gid"), err("商品不存在"));
        return obj("status", g.stock > 0 ? "1" : "0", "kucun", String.valueOf(g.stock));
    }

    /** /CollectGoods/goodscount/gid-N with t: 0 asks, 1 adds, 2 removes; count "1" when collected. */
    private Object collect(Req r) {
        Goods g = goods(r.path.substring(r.path.lastIndexOf('-') + 1).replace(".html", ""), err("商品不存在"));
        Set<String> c = r.login(err("请先登录")).user.collection;
        if (r.p("t").equals("1")) {
            c.add(g.goods_id);
        } else if (r.p("t").equals("2")) {
            c.remove(g.goods_id);
        }
        return obj("status", "1", "data", obj("count", c.contains(g.goods_id) ? "1" : "0"));
    }

    /**
     * The share poster of a goods, /public/share/gid-N[-cod-PHONE].png: a PNG of the QR code of the goods' share link
     * (the same path on the same host with /goods/ and .html, as the app's share builds it).
     */
    private Object poster(Req r) throws Exception {
        String name = r.path.substring("/public/share/gid-".length());
        need(name.endsWith(".png") && d.goods(name.replace(".png", "").split("-")[0]) != null,
                notFound("商品不存在"));
        String link = "http://" + r.host + r.path.replace("/public/share/", "/goods/").replace(".png", ".html");
        BitMatrix qr = new QRCodeWriter().encode(link, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage png = new BufferedImage(qr.getWidth(), qr.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < qr.getWidth(); x++) {
            for (int y = 0; y < qr.getHeight(); y++) {
                png.setRGB(x, y, qr.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(png, "png", out);
        return new Raw(200, "image/png", out.toByteArray());
    }

    // ---- carts ----

    private List<Line> cart(Map<String, List<Line>> carts, Session s) {
        return carts.computeIfAbsent(s.user.user_id, k -> new ArrayList<>());
    }

    /** Adds n of goods g with attributes attr to the cart, merging with an equal line; null when stock is short. */
    private Line put(List<Line> cart, Goods g, String attr, String shopid, int n) {
        List<Attr> attrs = ShopData.chosen(g, attr);
        Line l = ShopData.find(cart, x -> x.goods_id.equals(g.goods_id) && x.attr.equals(attr) && x.shopid.equals(shopid));
        int have = l == null ? 0 : l.number;
        if (attrs == null || have + n > ShopData.attrStock(g, attrs)) {
            return null;
        }
        if (l == null) {
            l = new Line();
            l.id = newId();
            l.goods_id = g.goods_id;
            l.attr = attr;
            l.shopid = shopid;
            cart.add(l);
        }
        l.number = have + n;
        return l;
    }

    /** The first value of every attribute label (what a scanned goods gets). */
    private static String firstAttrs(Goods g) {
        List<String> ids = new ArrayList<>();
        for (String label : ShopData.labels(g)) {
            ids.add(ShopData.find(g.attrs, a -> a.label.equals(label)).id);
        }
        return String.join(",", ids);
    }

    private double unitPrice(Line l, String viewer) {
        Goods g = d.goods(l.goods_id);
        List<Attr> attrs = ShopData.chosen(g, l.attr);
        return ShopData.attrPrice(g, attrs == null ? new ArrayList<Attr>() : attrs, viewer);
    }

    /** Number of goods in the cart (at one shop, or all for null). */
    private static int total(List<Line> cart, String shopid) {
        int n = 0;
        for (Line l : cart) {
            n += shopid == null || l.shopid.equals(shopid) ? l.number : 0;
        }
        return n;
    }

    /** The shop cart: gid, attr (ids split by ','), number. */
    private Object cartAdd(Req r) {
        Session s = r.login(fail("请先登录"));
        Goods g = goods(r.p("gid"), fail("商品不存在"));
        need(ShopData.chosen(g, r.p("attr")) != null, fail("请选择完整的商品属性"));
        need(r.pInt("number", 0) >= 1, fail("购买数量不正确"));
        Line l = put(cart(carts, s), g, r.p("attr"), g.shopid, r.pInt("number", 0));
        need(l != null, fail("库存不足"));
        return obj("status", true, "msg", "添加成功", "data", obj("rec_id", l.id, "goods_number", String.valueOf(l.number)));
    }

    /** The member's cart with line and grand totals. */
    private Object cartList(Req r) {
        List<Line> cart = cart(carts, r.login(fail("请先登录")));
        List<Object> list = new ArrayList<>();
        double amount = 0;
        for (Line l : cart) {
            Goods g = d.goods(l.goods_id);
            double price = unitPrice(l, r.viewer());
            amount += price * l.number;
            list.add(obj("rec_id", l.id, "goods_id", g.goods_id, "goods_name", g.goods_name, "goods_img", d.img(g.imgs.get(0)),
                    "goods_attr_id", l.attr, "goods_attr", ShopData.attrNames(g, l.attr), "goods_price", money(price),
                    "goods_number", String.valueOf(l.number), "subtotal", money(price * l.number),
                    "shopid", l.shopid, "shopname", d.shop(l.shopid).shopname));
        }
        return obj("status", true, "msg", "成功", "data", obj("list", list,
                "total", obj("goods_number", String.valueOf(total(cart, null)), "goods_amount", money(amount))));
    }

    // The scan screen: the member scans in a shop (sid) into the cart above, a keeper (store) into the till of the
    // current shop. The two read price/number and the new total under different names.

    private Object scanAdd(Req r, boolean store) {
        Session s = r.login(err("请先登录"));
        Shop shop = d.shop(store ? s.role.shopid : r.p("sid"));
        need(shop != null, err("请先扫描门店二维码"));
        Goods g = ShopData.byBarcode(d.goodsOfShop(shop), r.p("code"));
        need(g != null, err("本店没有此商品"));
        List<Line> cart = cart(store ? storeCarts : carts, s);
        Line l = put(cart, g, firstAttrs(g), shop.shopid, 1);
        need(l != null, err("库存不足"));
        return obj("status", "1", "msg", "已加入购物车", "data", obj("id", l.id, "goods_name", g.goods_name,
                store ? "price" : "goods_price", money(unitPrice(l, store ? "0" : r.viewer())),
                store ? "num" : "goods_number", String.valueOf(l.number), "total", String.valueOf(total(cart, shop.shopid))));
    }

    private Object scanList(Req r, boolean store) {
        Session s = r.login(err("请先登录"));
        String sid = store ? s.role.shopid : r.p("sid").isEmpty() ? null : r.p("sid");
        List<Line> cart = cart(store ? storeCarts : carts, s);
        List<Object> list = new ArrayList<>();
        for (Line l : filter(cart, l -> sid == null || l.shopid.equals(sid))) {
            Goods g = d.goods(l.goods_id);
            list.add(obj("id", l.id, "goods_id", g.goods_id, "goods_name", g.goods_name, "goods_img", d.img(g.imgs.get(0)),
                    store ? "price" : "goods_price", money(unitPrice(l, store ? "0" : r.viewer())),
                    store ? "num" : "goods_number", String.valueOf(l.number)));
        }
        return obj("status", "1", "data", obj("total", String.valueOf(total(cart, sid)), "list", list));
    }

    /** New number (num) of a line (id); the reply gives the new number of goods at that shop. */
    private Object scanQuantity(Req r, boolean store) {
        List<Line> cart = cart(store ? storeCarts : carts, r.login(err("请先登录")));
        Line l = ShopData.find(cart, x -> x.id.equals(r.p("id")));
        need(l != null, err("商品不在购物车中"));
        need(r.pInt("num", 0) >= 1, err("数量不正确"));
        Goods g = d.goods(l.goods_id);
        boolean enough = r.pInt("num", 0) <= ShopData.attrStock(g, ShopData.chosen(g, l.attr));
        if (enough) {
            l.number = r.pInt("num", 0);
        }
        return obj("status", enough ? "1" : "0", "msg", enough ? "已修改" : "库存不足", store ? "num" : "data", String.valueOf(total(cart, l.shopid)));
    }

    private Object scanDelete(Req r, boolean store) {
        List<Line> cart = cart(store ? storeCarts : carts, r.login(err("请先登录")));
        Line l = ShopData.find(cart, x -> x.id.equals(r.p("id")));
        need(l != null, err("商品不在购物车中"));
        cart.remove(l);
        return obj("status", "1", "msg", "已删除", store ? "sum" : "data", String.valueOf(total(cart, l.shopid)));
    }

    /** Turns the lines into an unpaid order: takes them out of the cart and their goods out of stock. */
    private Raw order(Session s, List<Line> cart, List<Line> lines, String viewer, String shopid) {
        Order o = new Order();
        o.id = "D" + newId();
        o.shopid = shopid;
        o.status = "unpaid";
        StringBuilder sb = new StringBuilder("<table>");
        for (Line l : lines) {
            Goods g = d.goods(l.goods_id);
            List<Attr> attrs = ShopData.chosen(g, l.attr);
            l.number = Math.min(l.number, ShopData.attrStock(g, attrs));
            if (l.number > 0) {
                ShopData.take(g, attrs, l.number);
                o.lines.add(l);
                o.amount += unitPrice(l, viewer) * l.number;
                sb.append("<tr><td>").append(g.goods_name).append(' ').append(ShopData.attrNames(g, l.attr)).append("</td><td>￥")
                        .append(money(unitPrice(l, viewer))).append(" × ").append(l.number).append("</td></tr>");
                cart.remove(l);
            }
        }
        need(!o.lines.isEmpty(), htmlPage("商品库存不足", ""));
        orders.computeIfAbsent(s.user.user_id, k -> new ArrayList<>()).add(o);
        return htmlPage("订单已提交，待付款", "<p>订单号：" + o.id + "</p>" + sb + "</table><p>合计：￥" + money(o.amount) + "</p>" + payLink(o));
    }

    /** The order's WeChat pay link as the app's pages take it: weixin://wap/pay?(encoded appid, noncestr, partnerid, prepayid, timestamp, sign). */
    private String payLink(Order o) {
        String query = "appid=" + WECHAT_APP_ID + "&noncestr=" + token().substring(0, 16) + "&partnerid=" + WECHAT_MCH_ID
                + "&prepayid=wx" + o.id + "&timestamp=" + System.currentTimeMillis() / 1000;
        String sign = digest("MD5", query + "&key=" + WECHAT_PAY_KEY).toUpperCase();
        return "<p><a href=\"weixin://wap/pay?" + URLEncoder.encode(query + "&sign=" + sign, StandardCharsets.UTF_8) + "\">微信支付</a></p>";
    }

    /**
     * Checkout page of the scan cart: method=1 with ids[LINE]=N orders those lines; only sid shows that shop's cart.
     * gid, attr, number (buying at once on a goods page) order that goods alone, the cart untouched.
     */
    private Object cartCheckout(Req r) {
        Session s = r.login(htmlPage("请先登录", ""));
        List<Line> cart = cart(carts, s);
        if (!r.p("gid").isEmpty()) {
            Goods g = goods(r.p("gid"), htmlPage("商品不存在", ""));
            need(r.pInt("number", 0) >= 1, htmlPage("购买数量不正确", ""));
            List<Line> once = new ArrayList<>();
            need(put(once, g, r.p("attr"), g.shopid, r.pInt("number", 0)) != null, htmlPage("商品库存不足", ""));
            return order(s, once, new ArrayList<>(once), r.viewer(), g.shopid);
        }
        List<Line> chosen = new ArrayList<>();
        for (Map.Entry<String, String> e : r.fields.entrySet()) {
            String id = e.getKey().startsWith("ids[") && e.getKey().endsWith("]") ? e.getKey().substring(4, e.getKey().length() - 1) : "";
            Line l = ShopData.find(cart, x -> x.id.equals(id));
            if (l != null) {
                l.number = Math.max(1, Math.min(l.number, r.pInt(e.getKey(), l.number)));
                chosen.add(l);
            }
        }
        if (!chosen.isEmpty()) {
            return order(s, cart, chosen, r.viewer(), r.p("sid"));
        }
        StringBuilder sb = new StringBuilder("<table>");
        double amount = 0;
        List<Line> shown = filter(cart, l -> r.p("sid").isEmpty() || l.shopid.equals(r.p("sid")));
        for (Line l : shown) {
            amount += unitPrice(l, r.viewer()) * l.number;
            sb.append("<tr><td>").append(d.goods(l.goods_id).goods_name).append("</td><td>× ").append(l.number).append("</td></tr>");
        }
        return htmlPage("购物车", sb + "</table><p>合计：￥" + money(amount) + "</p>" + submitLink(shown, r.p("sid")));
    }

    /** The member's cart page (the app's cart tab): lines grouped by shop with subtotals, the count and total, the submit link. */
    private Object cartPage(Req r) {
        List<Line> cart = cart(carts, r.login(htmlPage("请先登录", "")));
        StringBuilder sb = new StringBuilder();
        double amount = 0;
        for (Shop shop : d.shops) {
            List<Line> lines = filter(cart, l -> l.shopid.equals(shop.shopid));
            if (lines.isEmpty()) {
                continue;
            }
            double sub = 0;
            sb.append("<h4>").append(shop.shopname).append("</h4>");
            for (Line l : lines) {
                Goods g = d.goods(l.goods_id);
                double price = unitPrice(l, r.viewer());
                sub += price * l.number;
                sb.append("<p>").append(g.goods_name).append(' ').append(ShopData.attrNames(g, l.attr)).append(" ￥").append(money(price))
                        .append(" × ").append(l.number).append("</p>");
            }
            sb.append("<p>小计：￥").append(money(sub)).append("</p>");
            amount += sub;
        }
        return htmlPage("购物车", sb + "<p>共" + total(cart, null) + "件，合计：￥" + money(amount) + "</p>" + submitLink(cart, ""));
    }

    /** The pages' submit button: a link (on the page's own host) that orders the lines. */
    private static String submitLink(List<Line> lines, String sid) {
        StringBuilder ids = new StringBuilder();
        for (Line l : lines) {
            ids.append("&ids[").append(l.id).append("]=").append(l.number);
        }
        return lines.isEmpty() ? "" : "<p><a href=\"/cart/codesender?method=1&sid=" + sid + ids + "\">提交订单</a></p>";
    }

    private Object storeCheckout(Req r) {
        Session s = r.login(htmlPage("请先登录", ""));
        List<Line> cart = cart(storeCarts, s);
        need(!cart.isEmpty(), htmlPage("购物车内没有商品", ""));
        return order(s, cart, new ArrayList<>(cart), "0", s.role.shopid);
    }

    /** A shop keeper scans a goods' barcode (code) to sell it in the current shop. */
    private Object takeInGoods(Req r) {
        Session s = r.login(err("请先登录"));
        need(!s.role.type.equals("0"), err("只有店主可以添加商品"));
        Shop shop = d.shop(s.role.shopid);
        Goods g = ShopData.byBarcode(d.goods, r.p("code"));
        need(g != null, err("商品不存在"));
        need(!d.goodsOfShop(shop).contains(g), err("本店已有此商品"));
        shop.extraGoods.add(g.goods_id);
        return obj("status", "1", "msg", "商品已添加到本店：" + g.goods_name);
    }

    // ---- points ----

    private Object pointsPage(List<PointsGoods> list, int p) {
        List<Object> out = new ArrayList<>();
        for (PointsGoods x : page(list, p, 10)) {
            out.add(d.pointsCard(x));
        }
        return obj("status", "1", "data", obj("goods", obj("data", out, "total", String.valueOf(list.size()))));
    }

    /** Points goods by cat or cid, keywords or adminid; sort volume_desc, price_asc, price_desc, click_desc; page p. */
    private Object pointsList(Req r) {
        String cat = r.p("cat").isEmpty() ? r.p("cid") : r.p("cat");
        List<Goods> list = filter(d.goodsIn(cat), g -> d.pointsGoods(g.goods_id) != null
                && (r.p("keywords").isEmpty() || d.matches(g, r.p("keywords")))
                && (r.p("adminid").isEmpty() || d.shopByAdmin(r.p("adminid")) != null && d.goodsOfShop(d.shopByAdmin(r.p("adminid"))).contains(g)));
        sort(list, r.p("sort"), "", "0");
        List<PointsGoods> out = new ArrayList<>();
        for (Goods g : list) {
            out.add(d.pointsGoods(g.goods_id));
        }
        return pointsPage(out, r.pInt("p", 1));
    }

    private Object pointsCategories(Req r) {
        List<Object> list = new ArrayList<>();
        for (Category top : d.children("0")) {
            List<Object> child = new ArrayList<>();
            for (Category k : d.children(top.cat_id)) {
                List<Object> leaves = new ArrayList<>();
                for (Category l : d.children(k.cat_id)) {
                    leaves.add(obj("cat_id", l.cat_id, "cat_name", l.cat_name));
                }
                child.add(obj("cat_id", k.cat_id, "cat_name", k.cat_name, "child", leaves));
            }
            list.add(obj("cat_id", top.cat_id, "cat_name", top.cat_name, "child", child));
        }
        return obj("status", "1", "data", obj("category", list));
    }

    /** Detail of a points goods: exchange prices, stock per choice of attributes ("id:id") and the attributes. */
    private Object pointsDetail(Req r) {
        PointsGoods p = d.pointsGoods(r.p("gid"));
        need(p != null, err("该商品不参与积分兑换"));
        Goods g = d.goods(p.goods_id);
        List<String> labels = ShopData.labels(g);
        List<Object> attrs = new ArrayList<>();
        List<List<Attr>> combos = new ArrayList<>();
        combos.add(new ArrayList<Attr>());
        for (String label : labels) {
            List<Object> values = new ArrayList<>();
            List<List<Attr>> next = new ArrayList<>();
            for (Attr a : filter(g.attrs, a -> a.label.equals(label))) {
                values.add(obj("id", a.id, "name", a.name));
                for (List<Attr> c : combos) {
                    List<Attr> n = new ArrayList<>(c);
                    n.add(a);
                    next.add(n);
                }
            }
            combos = next;
            attrs.add(obj("label", label, "value", values));
        }
        List<Object> kucun = new ArrayList<>();
        for (List<Attr> c : labels.isEmpty() ? new ArrayList<List<Attr>>() : combos) {
            List<String> ids = new ArrayList<>();
            for (Attr a : c) {
                ids.add(a.id);
            }
            kucun.add(obj("key", String.join(":", ids), "value", String.valueOf(ShopData.attrStock(g, c))));
        }
        List<Object> pics = new ArrayList<>();
        for (String i : g.imgs) {
            pics.add(obj("img_url", d.img(i)));
        }
        Shop s = d.shop(g.shopid);
        return obj("status", "1", "msg", "成功", "data", obj("attributes", labels, "goods", obj("goods_id", g.goods_id,
                "goods_name", g.goods_name, "goods_img", d.img(g.imgs.get(0)), "goods_sn", g.goods_sn, "volume", String.valueOf(g.sales),
                "comments_number", String.valueOf(d.reviewsOf(g.goods_id).size()), "goods_desc", descHtml(g),
                "shop", obj("shopname", s.shopname, "qq", s.qq),
                "exchange", obj("activity_price", p.activity_price, "rebate", p.rebate, "rebate_money", p.rebate_money, "use_rebate", p.use_rebate),
                "kucun", obj("total", String.valueOf(g.stock), "list", kucun), "attrs", attrs, "imgs", pics)));
    }

    /** Points cart (type 1 points + cash, 2 points only; goods_id, attrs = ids split by ':', num); the reply is JSON in "message". */
    private Object pointsCartAdd(Req r) {
        Session s = r.login(pointsReply("0", "请先登录"));
        PointsGoods p = d.pointsGoods(r.p("goods_id"));
        need(p != null, pointsReply("0", "该商品不参与积分兑换"));
        Goods g = d.goods(p.goods_id);
        need(ShopData.chosen(g, r.p("attrs")) != null, pointsReply("0", "请选择完整的商品属性"));
        need(r.pInt("num", 0) >= 1, pointsReply("0", "兑换数量不正确"));
        // in the points cart the exchange type takes the place of the shop
        need(put(cart(pointsCarts, s), g, r.p("attrs"), r.p("type").equals("2") ? "2" : "1", r.pInt("num", 0)) != null,
                pointsReply("0", "库存不足"));
        return pointsReply("1", "添加成功");
    }

    private Map<String, Object> pointsReply(String status, String msg) {
        return obj("message", gson.toJson(obj("status", status, "msg", msg)));
    }

    private Object pointsCartPage(Req r) {
        StringBuilder sb = new StringBuilder("<table>");
        long points = 0;
        double cash = 0;
        for (Line l : cart(pointsCarts, r.login(htmlPage("请先登录", "")))) {
            PointsGoods p = d.pointsGoods(l.goods_id);
            boolean onlyPoints = l.shopid.equals("2");
            points += (long) num(onlyPoints ? p.use_rebate : p.rebate) * l.number;
            cash += onlyPoints ? 0 : num(p.activity_price) * l.number;
            sb.append("<tr><td>").append(d.goods(l.goods_id).goods_name).append("</td><td>× ").append(l.number).append("</td></tr>");
        }
        return htmlPage("积分兑换车", sb + "</table><p>合计：" + points + "积分 + ￥" + money(cash) + "</p>");
    }

    // ---- update ----

    /** The newest version of app_type_sig above app_edition, or data "0". */
    private Object updateCheck(Req r) {
        need(!r.p("app_type_sig").isEmpty() && !r.p("app_edition").isEmpty(), fail("参数错误"));
        ShopData.Version best = null;
        for (ShopData.Version v : d.versions) {
            if (v.type.equals(r.p("app_type_sig")) && v.edition > r.pInt("app_edition", 0) && (best == null || v.edition > best.edition)) {
                best = v;
            }
        }
        if (best == null) {
            return obj("status", true, "msg", "已是最新版本", "data", "0");
        }
        return obj("status", true, "msg", "发现新版本", "data", obj("source", d.site + "public/app/" + best.file,
                "forceUp", best.forceUp, "edition", best.edition, "name", best.name, "desc", best.desc));
    }

    /** The update file of a version entry (it lies beside the data file). */
    private Object updateFile(Req r) throws IOException {
        String name = r.path.substring("/public/app/".length());
        ShopData.Version v = ShopData.find(d.versions, x -> x.file.equals(name));
        need(v != null, notFound("文件不存在"));
        return new Raw(200, "application/octet-stream", Files.readAllBytes(dataDir.resolve(v.file)));
    }
}
