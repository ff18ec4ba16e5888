/*
 * Carries a three-part result through plain getters and setters with no logic between them: a
 * DataBean, a msg string and a status flag. DataBean holds one shop's settings as flat fields;
 * most are Strings, and the rest are typed as Object and so accept any value. Nothing is validated
 * or converted, so every field stays null, or false for status, until its setter runs.
 */
package com.talmevel.dynamicicon.model;

public class name_info {

    /**
     * Null until setData is called, so callers reading fields through getData must check for null
     * first.
     */
    private DataBean data;
    /**
     * Free text stored as given; no method here reads or formats it.
     */
    private String msg;
    /**
     * Primitive boolean, so it defaults to false and can never be null, unlike the other two
     * fields.
     */
    private boolean status;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Static nested class, so it can be created without a name_info instance. It has only the
     * implicit no-argument constructor and no field defaults.
     */
    public static class DataBean {

        /**
         * Identifiers such as id and adminid are Strings, so leading zeros or non-digit text
         * survive unchanged and comparisons are by text.
         */
        private String id;
        private String adminid;
        private String shopname;
        /**
         * Typed as Object, like the other Object fields below, so callers must test the runtime
         * type with instanceof before casting.
         */
        private Object shoptitle;
        private String shopdes;
        private Object shopkeywords;
        /**
         * Object here, while the same-named field in shopxinxi_info's DataBean is a String; code
         * moving values between the two classes must cast or convert.
         */
        private Object shop_logo;
        private String background;
        private Object logo_config;
        private Object shopprovice;
        private Object shopcity;
        private Object shopdistict;
        private Object shopschool;
        private Object shopaddress;
        /**
         * qq, wangwang, email and tel are all Object-typed, while weixin beside them is a String.
         */
        private Object qq;
        private String weixin;
        private Object wangwang;
        private Object email;
        private Object tel;
        private String seconddomain;
        private String theme_name;
        private String shoptype;
        private String code;
        /**
         * Start and end times are kept as Strings with no parsing, so ordering or comparing them
         * needs an explicit conversion by the caller.
         */
        private String starttime;
        private String endtime;
        private String name_times;
        private String times;
        /**
         * The is_ fields hold text, not booleans; a caller must compare against the stored string,
         * and each is null until set.
         */
        private String is_zd;
        /**
         * Stored as one String; any splitting into parts is left to the caller.
         */
        private String fenlei_str;
        private String fenlei_str_top;
        private Object app_name;
        /**
         * A String, while app_name beside it is an Object.
         */
        private String app_version;
        private Object gouwushopurl;
        private String is_points;
        private String is_rebate;
        private String is_show;
        /**
         * Stored as plain text; nothing checks its form.
         */
        private String weburl;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getAdminid() {
            return adminid;
        }

        public void setAdminid(String adminid) {
            this.adminid = adminid;
        }

        public String getShopname() {
            return shopname;
        }

        public void setShopname(String shopname) {
            this.shopname = shopname;
        }

        /**
         * Returns whatever was stored, so the result may be any type or null.
         */
        public Object getShoptitle() {
            return shoptitle;
        }

        public void setShoptitle(Object shoptitle) {
            this.shoptitle = shoptitle;
        }

        public String getShopdes() {
            return shopdes;
        }

        public void setShopdes(String shopdes) {
            this.shopdes = shopdes;
        }

        public Object getShopkeywords() {
            return shopkeywords;
        }

        public void setShopkeywords(Object shopkeywords) {
            this.shopkeywords = shopkeywords;
        }

        public Object getShop_logo() {
            return shop_logo;
        }

        public void setShop_logo(Object shop_logo) {
            this.shop_logo = shop_logo;
        }

        public String getBackground() {
            return background;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public Object getLogo_config() {
            return logo_config;
        }

        public void setLogo_config(Object logo_config) {
            this.logo_config = logo_config;
        }

        public Object getShopprovice() {
            return shopprovice;
        }

        public void setShopprovice(Object shopprovice) {
            this.shopprovice = shopprovice;
        }

        public Object getShopcity() {
            return shopcity;
        }

        public void setShopcity(Object shopcity) {
            this.shopcity = shopcity;
        }

        public Object getShopdistict() {
            return shopdistict;
        }

        public void setShopdistict(Object shopdistict) {
            this.shopdistict = shopdistict;
        }

        public Object getShopschool() {
            return shopschool;
        }

        public void setShopschool(Object shopschool) {
            this.shopschool = shopschool;
        }

        public Object getShopaddress() {
            return shopaddress;
        }

        public void setShopaddress(Object shopaddress) {
            this.shopaddress = shopaddress;
        }

        public Object getQq() {
            return qq;
        }

        public void setQq(Object qq) {
            this.qq = qq;
        }

        public String getWeixin() {
            return weixin;
        }

        public void setWeixin(String weixin) {
            this.weixin = weixin;
        }

        public Object getWangwang() {
            return wangwang;
        }

        public void setWangwang(Object wangwang) {
            this.wangwang = wangwang;
        }

        public Object getEmail() {
            return email;
        }

        public void setEmail(Object email) {
            this.email = email;
        }

        public Object getTel() {
            return tel;
        }

        public void setTel(Object tel) {
            this.tel = tel;
        }

        public String getSeconddomain() {
            return seconddomain;
        }

        public void setSeconddomain(String seconddomain) {
            this.seconddomain = seconddomain;
        }

        public String getTheme_name() {
            return theme_name;
        }

        public void setTheme_name(String theme_name) {
            this.theme_name = theme_name;
        }

        public String getShoptype() {
            return shoptype;
        }

        public void setShoptype(String shoptype) {
            this.shoptype = shoptype;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getStarttime() {
            return starttime;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public String getName_times() {
            return name_times;
        }

        public void setName_times(String name_times) {
            this.name_times = name_times;
        }

        public String getTimes() {
            return times;
        }

        public void setTimes(String times) {
            this.times = times;
        }

        public String getIs_zd() {
            return is_zd;
        }

        public void setIs_zd(String is_zd) {
            this.is_zd = is_zd;
        }

        public String getFenlei_str() {
            return fenlei_str;
        }

        public void setFenlei_str(String fenlei_str) {
            this.fenlei_str = fenlei_str;
        }

        public String getFenlei_str_top() {
            return fenlei_str_top;
        }

        public void setFenlei_str_top(String fenlei_str_top) {
            this.fenlei_str_top = fenlei_str_top;
        }

        public Object getApp_name() {
            return app_name;
        }

        public void setApp_name(Object app_name) {
            this.app_name = app_name;
        }

        public String getApp_version() {
            return app_version;
        }

        public void setApp_version(String app_version) {
            this.app_version = app_version;
        }

        public Object getGouwushopurl() {
            return gouwushopurl;
        }

        public void setGouwushopurl(Object gouwushopurl) {
            this.gouwushopurl = gouwushopurl;
        }

        /**
         * The text-flag rule given for is_zd applies here and to is_rebate and is_show.
         */
        public String getIs_points() {
            return is_points;
        }

        public void setIs_points(String is_points) {
            this.is_points = is_points;
        }

        public String getIs_rebate() {
            return is_rebate;
        }

        public void setIs_rebate(String is_rebate) {
            this.is_rebate = is_rebate;
        }

        public String getIs_show() {
            return is_show;
        }

        public void setIs_show(String is_show) {
            this.is_show = is_show;
        }

        public String getWeburl() {
            return weburl;
        }

        /**
         * Like every setter here it stores the reference without checks, so passing null clears
         * the value.
         */
        public void setWeburl(String weburl) {
            this.weburl = weburl;
        }
    }
}
