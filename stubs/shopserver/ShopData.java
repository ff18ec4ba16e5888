package shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Catalogue of the shop server stand-in: the records of shop-data.json (Gson fills them by field name) and the
 * look-ups and list items the routes of ShopServer build from them. Users, carts and orders live here too while
 * the server runs; nothing is written back to the file.
 */
public class ShopData {

    // ---- records of the data file ----

    public static class Shop {
        String shopid, adminid, shopname, seconddomain, shoptype, theme_name, logo, qq, weixin, tel, code, address,
                point_x, point_y, good, service, speed;
        transient List<String> cats = new ArrayList<>();          // categories chosen with /api/index/addcat
        transient Set<String> extraGoods = new LinkedHashSet<>(); // goods taken in with /mouth/goods/qradd
    }

    public static class Category {
        String cat_id, parent_id, cat_name, alias, cat_img;
    }

    public static class Attr {
        String id, label, name, price;
        int stock;
    }

    public static class Goods {
        String goods_id, cat_id, shopid, goods_name, goods_sn, barcode, market_price, shop_price, supply_price,
                promote_price, group_price, keywords;
        int group_number, stock, sales, clicks, is_new, is_best, is_hot, is_promote;
        List<String> imgs = new ArrayList<>();
        List<String> desc_imgs = new ArrayList<>();
        Map<String, String> specs = new LinkedHashMap<>();
        List<Attr> attrs = new ArrayList<>();
    }

    public static class Review {
        String goods_id, content, user, head_photo, add_time;
        int rank;
        List<String> imgs = new ArrayList<>();
    }

    public static class PointsGoods {
        String goods_id, rebate, activity_price, use_rebate, rebate_money;
    }

    public static class Version {
        String type, name, file, desc;
        int edition;
        boolean forceUp;
    }

    public static class Role {
        String type, shopid;

        Role(String type, String shopid) {
            this.type = type;
            this.shopid = shopid;
        }
    }

    /** A member; the data file gives the first ones with a plain password, which is kept only as a hash. */
    public static class User {
        String user_id, phone, password, true_name, head_photo, user_money, isbn_number, parent_id;
        String start_time = "", expire_time = "";  // the member's term, "yyyy-MM-dd HH:mm:ss"
        List<Role> roles = new ArrayList<>();
        transient Set<String> collection = new LinkedHashSet<>();
        transient Set<String> history = new LinkedHashSet<>();
        transient Set<String> goldRead = new HashSet<>();
        transient int gold;
    }

    /** A message to a member (the message tab). */
    public static class Message {
        String user_id, title, content, add_time;
    }

    /** One line of a cart: goods, chosen attribute ids, number. */
    public static class Line {
        String id, goods_id, attr, shopid;
        int number;
    }

    public static class Order {
        String id, shopid, status;
        List<Line> lines = new ArrayList<>();
        double amount;
    }

    // ---- the file ----

    String image_base, site;
    List<Shop> shops = new ArrayList<>();
    List<Category> categories = new ArrayList<>();
    List<Goods> goods = new ArrayList<>();
    List<Review> reviews = new ArrayList<>();
    List<PointsGoods> points_goods = new ArrayList<>();
    List<Map<String, String>> ads = new ArrayList<>();
    JsonElement hotnews, home, near_menu, points_home, kefu;
    JsonObject member;
    List<Version> versions = new ArrayList<>();
    List<User> users = new ArrayList<>();
    List<Message> messages = new ArrayList<>();

    static ShopData load(Path file) throws IOException {
        ShopData d = new Gson().fromJson(new String(Files.readAllBytes(file), StandardCharsets.UTF_8), ShopData.class);
        for (User u : d.users) {
            u.password = ShopServer.hash(u.password);
        }
        return d;
    }

    // ---- look-ups ----

    static <T> T find(List<T> list, Predicate<T> p) {
        for (T x : list) {
            if (p.test(x)) {
                return x;
            }
        }
        return null;
    }

    static <T> List<T> filter(List<T> list, Predicate<T> p) {
        List<T> out = new ArrayList<>();
        for (T x : list) {
            if (p.test(x)) {
                out.add(x);
            }
        }
        return out;
    }

    Shop shop(String id) {
        return find(shops, s -> s.shopid.equals(id));
    }

    Shop shopByCode(String code) {
        return find(shops, s -> s.code.equals(code));
    }

    Shop shopByAdmin(String adminid) {
        return find(shops, s -> s.adminid.equals(adminid));
    }

    Category category(String id) {
        return find(categories, c -> c.cat_id.equals(id));
    }

    List<Category> children(String parentId) {
        return filter(categories, c -> c.parent_id.equals(parentId));
    }

    /** The category and every category below it. */
    Set<String> subtree(String catId) {
        Set<String> ids = new HashSet<>();
        ids.add(catId);
        boolean grown = true;
        while (grown) {
            grown = false;
            for (Category c : categories) {
                if (ids.contains(c.parent_id) && ids.add(c.cat_id)) {
                    grown = true;
                }
            }
        }
        return ids;
    }

    Goods goods(String id) {
        return find(goods, g -> g.goods_id.equals(id));
    }

    /** Goods of a category (with its subcategories); an empty or unknown id gives all goods. */
    List<Goods> goodsIn(String catId) {
        if (catId == null || catId.isEmpty() || catId.equals("0")) {
            return new ArrayList<>(goods);
        }
        Set<String> ids = subtree(catId);
        return filter(goods, g -> ids.contains(g.cat_id));
    }

    /** Goods a shop sells: its own and those it took in by scanning. */
    List<Goods> goodsOfShop(Shop s) {
        return filter(goods, g -> g.shopid.equals(s.shopid) || s.extraGoods.contains(g.goods_id));
    }

    static Goods byBarcode(List<Goods> list, String code) {
        return find(list, g -> g.barcode.equals(code) || g.goods_sn.equals(code));
    }

    /** Name, keyword or category name contains the word. */
    boolean matches(Goods g, String word) {
        Category c = category(g.cat_id);
        return g.goods_name.contains(word) || g.keywords.contains(word) || (c != null && c.cat_name.contains(word));
    }

    List<Review> reviewsOf(String gid) {
        return filter(reviews, r -> r.goods_id.equals(gid));
    }

    PointsGoods pointsGoods(String gid) {
        return find(points_goods, p -> p.goods_id.equals(gid));
    }

    User user(String phone) {
        return find(users, u -> u.phone.equals(phone));
    }

    /** Phone of a member who runs the shop (a role other than customer), or "". */
    String ownerPhone(Shop s) {
        for (User u : users) {
            for (Role r : u.roles) {
                if (r.shopid.equals(s.shopid) && !r.type.equals("0")) {
                    return u.phone;
                }
            }
        }
        return "";
    }

    // ---- prices and stock ----

    static double num(String s) {
        try {
            return Double.parseDouble(s);
        } catch (Exception e) {
            return 0;
        }
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    /** Price for whoever asks: a starter shop (type 2) buys at the supply price, others pay the sale price. */
    static double price(Goods g, String shopType) {
        if ("2".equals(shopType)) {
            return num(g.supply_price);
        }
        return g.is_promote == 1 && !g.promote_price.isEmpty() ? num(g.promote_price) : num(g.shop_price);
    }

    /** Label of the buy button the lists and the detail show. */
    static String anname(Goods g, String shopType) {
        return "2".equals(shopType) ? "点击进货" : "立即购买";
    }

    /** Labels of the goods' attributes, in file order. */
    static List<String> labels(Goods g) {
        List<String> list = new ArrayList<>();
        for (Attr a : g.attrs) {
            if (!list.contains(a.label)) {
                list.add(a.label);
            }
        }
        return list;
    }

    /**
     * The chosen attributes (ids split by ',' or ':'; "0" or "" for none): one per label, all of this goods.
     * Returns null when the choice is incomplete or foreign.
     */
    static List<Attr> chosen(Goods g, String attr) {
        List<Attr> list = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        if (attr != null && !attr.isEmpty() && !attr.equals("0")) {
            for (String id : attr.split("[,:]")) {
                Attr found = null;
                for (Attr a : g.attrs) {
                    if (a.id.equals(id.trim())) {
                        found = a;
                    }
                }
                if (found == null || !seen.add(found.label)) {
                    return null;
                }
                list.add(found);
            }
        }
        return seen.size() == labels(g).size() ? list : null;
    }

    static double attrPrice(Goods g, List<Attr> attrs, String shopType) {
        double p = price(g, shopType);
        for (Attr a : attrs) {
            p += num(a.price);
        }
        return p;
    }

    static int attrStock(Goods g, List<Attr> attrs) {
        int s = g.stock;
        for (Attr a : attrs) {
            s = Math.min(s, a.stock);
        }
        return s;
    }

    /** Takes n sold goods out of stock. */
    static void take(Goods g, List<Attr> attrs, int n) {
        g.stock = Math.max(0, g.stock - n);
        g.sales += n;
        for (Attr a : attrs) {
            a.stock = Math.max(0, a.stock - n);
        }
    }

    static String attrNames(Goods g, String attr) {
        List<Attr> list = chosen(g, attr);
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (Attr a : list) {
                sb.append(sb.length() == 0 ? "" : " ").append(a.label).append(":").append(a.name);
            }
        }
        return sb.toString();
    }

    /** Kilometres between two points given as longitude/latitude. */
    static double km(double lng1, double lat1, double lng2, double lat2) {
        double r = 6371.0;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    // ---- pieces of replies ----

    String img(String path) {
        return path == null || path.isEmpty() || path.startsWith("http") ? path : image_base + path;
    }

    /** Deep copy of a JSON part of the file with every "images/..." path made a full URL. */
    JsonElement withImages(JsonElement e) {
        if (e == null) {
            return null;
        }
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                o.add(en.getKey(), withImages(en.getValue()));
            }
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) {
                a.add(withImages(x));
            }
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("images/")) {
            return new JsonPrimitive(img(e.getAsString()));
        }
        return e;
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    Map<String, Object> daili(Goods g, String shopType) {
        String act = g.is_promote == 1 ? g.promote_price : "";
        return obj("price", money(price(g, shopType)), "activity_price", act, "activity_id", g.is_promote == 1 ? g.goods_id : "0",
                "dailinum", String.valueOf(g.sales), "anname", anname(g, shopType));
    }

    /** The goods item of the lists: every list of the app reads a subset of these keys. */
    Map<String, Object> card(Goods g, String shopType) {
        Shop s = shop(g.shopid);
        Map<String, Object> daili = daili(g, shopType);
        return obj("goods_id", g.goods_id, "goods_name", g.goods_name, "name", g.goods_name, "goods_img", img(g.imgs.get(0)),
                "original_img", img(g.imgs.get(0)), "market_price", g.market_price, "shop_price", g.shop_price,
                "price", money(price(g, shopType)), "activity_price", daili.get("activity_price"),
                "shopname", s == null ? "" : s.shopname, "click_count", String.valueOf(g.clicks),
                "goods_number", String.valueOf(g.stock), "daili", daili, "_daili", daili);
    }

    /** A list item with img_num pictures under img_list (category pages). */
    Map<String, Object> cardWithImages(Goods g, String shopType, int imgNum) {
        Map<String, Object> m = card(g, shopType);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < g.imgs.size() && i < imgNum; i++) {
            list.add(img(g.imgs.get(i)));
        }
        m.put("img_list", list);
        return m;
    }

    /** A category with its direct children under "child" (each with its own, possibly empty, "child"). */
    Map<String, Object> catTree(Category c, boolean imgRelative) {
        List<Object> child = new ArrayList<>();
        for (Category k : children(c.cat_id)) {
            List<Object> grand = new ArrayList<>();
            for (Category gk : children(k.cat_id)) {
                grand.add(obj("cat_id", gk.cat_id, "cat_name", gk.cat_name, "cat_img", imgRelative ? gk.cat_img : img(gk.cat_img)));
            }
            child.add(obj("cat_id", k.cat_id, "cat_name", k.cat_name, "alias", k.alias,
                    "cat_img", imgRelative ? k.cat_img : img(k.cat_img), "child", grand));
        }
        return obj("cat_id", c.cat_id, "cat_name", c.cat_name, "alias", c.alias,
                "cat_img", imgRelative ? c.cat_img : img(c.cat_img), "child", child);
    }

    /** Points goods item: {goods_id, goods_name, activity_price, integral, rebate, rebate_money, info{goods_img}}. */
    Map<String, Object> pointsCard(PointsGoods p) {
        Goods g = goods(p.goods_id);
        return obj("goods_id", g.goods_id, "goods_name", g.goods_name, "activity_price", p.activity_price, "integral", p.rebate,
                "rebate", p.rebate, "rebate_money", p.rebate_money, "use_rebate", p.use_rebate,
                "info", obj("goods_img", img(g.imgs.get(0)), "goods_name", g.goods_name));
    }

    static <T> List<T> page(List<T> list, int p, int size) {
        int from = Math.max(0, (p - 1) * size);
        return from >= list.size() ? new ArrayList<T>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }
}
