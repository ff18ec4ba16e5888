/*
 * Shows the detail page for one product. onCreate reads coordinates, a shop id and a goods id from
 * the launching intent. initView binds the list and the bottom-bar views, then initData posts
 * those values to the goods endpoint. The success callback parses the JSON into haspMap, the
 * carousel lists, the description-image list and the recommended-goods list, and setData1 hands
 * them all to SP_Adapter on the UI thread. Bottom-bar clicks read haspMap to build cart, purchase
 * and pay page URLs opened in home_basewebview, or they start sharing or open a popup menu.
 */
package com.talmevel.dynamicicon.kblm.view.frag.mjk.act;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.http.BaseHttpUtil;
import com.talmevel.dynamicicon.http.HttpPostCallBack;
import com.talmevel.dynamicicon.util.DisplayUtil;
import com.talmevel.dynamicicon.kblm.view.act.Tomain;
import com.talmevel.dynamicicon.kblm.view.act.home_basewebview;
import com.talmevel.dynamicicon.kblm.view.adapter.XiangQing_adapter.ItemTwo;
import com.talmevel.dynamicicon.kblm.view.frag.mjk.Adapter.SP_Adapter;
import com.talmevel.dynamicicon.kblm.view.frag.mjk.info.NearShop;
import com.talmevel.dynamicicon.util.LogUtil;
import com.talmevel.dynamicicon.util.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the single click listener for the bottom-bar views and the back text registered in
 * initView; onClick dispatches on the view id.
 */
public class NearShopDetailActivity extends FragmentActivity implements View.OnClickListener {
    private RecyclerView gyg_sp_recycle;
    /**
     * 商品详情返回键
     */
    protected TextView xiangqingFanHui;


    private SP_Adapter sp_adapter;
    /**
     * Carousel image URLs and titles are filled together in one loop in initData, so index i of
     * each list belongs to the same entry and both lists have the same length.
     */
    private List<String> imgList = new ArrayList<String>();
    private List<String> titleList = new ArrayList<>();
    /**
     * Recommended goods parsed from like_goods; the item-click handler in setData1 maps an adapter
     * position onto this list by subtracting an offset.
     */
    private List<NearShop> tuijianshopList = new ArrayList<>();
    /**
     * 定位得到的坐标点
     */
    private String point_x, point_y;
    private ShareAction shareAction;
    /**
     * Holds the parsed product and shop fields under fixed keys; setData1, share and onClick read
     * it, and a missing key means the response has not been parsed yet.
     */
    private Map<String, String> haspMap = new HashMap<String, String>();
    /**
     * 参数的商家id和商品id
     */
    private String shopid, goods_id;


    /**
     * 初始化控件
     */
    protected ImageView titlebarIvLeft;
    protected TextView titlebarTvLeft, titlebarTv;
    protected ImageView titlebarIvRight;
    protected TextView titlebarTvRight;
    protected RelativeLayout rlTitlebar;
    protected LinearLayout carOnc, kefuOnc, fenxiangOnc, lijigoumaiOnc, dangmianfuOnc, dianOnc;
    protected TextView mingzi;
    protected LinearLayout titleCheck;
    protected ImageView dianOnc2;
    protected TextView sysFanhui;

    private ImageView car, shouye, sousuo;
    /**
     * Stays null until a successful response is parsed, so setData1 and xianshi must not run
     * before initData's callback.
     */
    private List<ItemTwo> itemTwos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_near_shop_detail);
        // Resets the dianji flag to "1", so the item-click handler in setData1 takes the branch
        // that skips the description images unless something sets the flag to "0".
        AppPreferences.putString(getApplicationContext(), "dianji", "1");
        Intent intent = getIntent();
        // Concatenating with "" turns a missing extra into the text "null" instead of a null
        // reference, so the later equals calls cannot throw; shopid is empty only when the caller
        // passes an empty string.
        point_x = "" + intent.getStringExtra("Point_x");
        point_y = "" + intent.getStringExtra("Point_y");
        shopid = "" + intent.getStringExtra("shopid");
        goods_id = "" + intent.getStringExtra("goods_id");
        // initView must run first, because setData1 writes to mingzi and gyg_sp_recycle when the
        // response arrives.
        initView();
        initData();
    }
    /**
     * Description image URLs pulled from the src attributes of goods_desc; it is only appended to,
     * so each successful parse adds to it.
     */
    private List<String> goods_des = new ArrayList<String>();

    private void initData() {
        Map<String, String> params3 = new HashMap<>();
        params3.put("y", point_y);
        params3.put("x", point_x);
        // The shop filter is sent only for a non-empty shopid; restarts from setData1 pass "" and
        // so query by goods id and coordinates alone.
        if (!shopid.equals("")) {
            params3.put("shopid", shopid);
            LogUtil.e("0000000000000000000000000000000000000000000000000000");
        }

        params3.put("id", goods_id);
        BaseHttpUtil baseHttpUtil = new BaseHttpUtil();
        baseHttpUtil.doPost_login("http://www.shop.example/api/goods/index", params3, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object result) {
                LogUtil.e("1111");
                String msg = "";
                String dataStr = result.toString();
                try {
                    JSONObject obj = new JSONObject(dataStr);
                    msg = obj.optString("msg") + "";

                    // The get* calls throw JSONException when a key is missing, which reaches the
                    // outer catch and closes the screen; the opt* calls fall back to empty text
                    // instead.
                    JSONObject dataObj = obj.getJSONObject("data");

                    JSONArray goodsimgArr = dataObj.getJSONArray("goodsimg");
                    JSONObject goods = dataObj.getJSONObject("goods");
                    haspMap.put("price", "￥" + goods.getString("price"));
                    haspMap.put("goods_img", goods.getString("goods_img"));
                    haspMap.put("goods_id", goods.getString("goods_id"));
                    try {
                        // Shows a derived "original" price of one and a half times the integer
                        // part, for example "19.90" becomes 19, then 19*3/2 = 28 with integer
                        // division, giving "原价:￥28.00".
                        String price = goods.getString("price");
                        if (price.contains(".")) {
                            price = price.substring(0, price.indexOf("."));
                        }
                        price = Integer.parseInt(price) * 3 / 2 + ".00";
                        haspMap.put("shop_price", "原价:￥" + price);
                    } catch (Exception e) {
                        // Any price that is not an integer after the cut, such as an empty string,
                        // lands here and gets a fixed fallback label.
                        haspMap.put("shop_price", "原价:￥666.00");
                    }
                    haspMap.put("goods_desc", goods.getString("goods_desc"));
                    //保存用户名
                    JSONObject shopConfig = dataObj.getJSONObject("shopconfig");
                    haspMap.put("user_name", shopConfig.getString("user_name"));
                    haspMap.put("mouth_id", shopConfig.getString("mouth_id"));
                    haspMap.put("shopid", shopConfig.getString("shopid"));
                    haspMap.put("shop_name",shopConfig.getString("shop_name"));
                    haspMap.put("address",shopConfig.getString("address"));
                    haspMap.put("km",shopConfig.getString("km"));
                    haspMap.put("phone",shopConfig.getString("tel"));

                    // Image URLs are built by prefixing the site root to the relative img_url;
                    // every carousel entry gets the product's name as its title.
                    for (int i = 0; i < goodsimgArr.length(); i++) {
                        JSONObject jsonObject = goodsimgArr.getJSONObject(i);
                        //第一条轮播图数据
                        imgList.add("http://www.shop.example/" + jsonObject.optString("img_url"));
                        //第一步轮播图标题
                        titleList.add("" + goods.optString("goods_name"));
                    }

                    JSONArray like_goods = dataObj.getJSONArray("like_goods");
                    for (int i = 0; i < like_goods.length(); i++) {
                        JSONObject likegoodsObj = like_goods.getJSONObject(i);
                        NearShop nearShop = new NearShop();
                        //商品图片
                        nearShop.setImageId("http://www.shop.example/" + likegoodsObj.optString("goods_img"));
                        //商品名字
                        nearShop.setShopName(likegoodsObj.optString("goods_name"));
                        //商品id
                        nearShop.setGoods_id(likegoodsObj.optString("goods_id"));
                        //商品距离
                        nearShop.setShopDistance("");
                        //商品详细名字
                        nearShop.setDetailName(likegoodsObj.optString("goods_name"));
                        //商品价格
                        nearShop.setPrice(likegoodsObj.optString("price"));
                        //商品销售数量
                        nearShop.setAlreadySell("已售" + likegoodsObj.optString("click_count"));
                        tuijianshopList.add(nearShop);
                    }

                    String goods_desc = goods.getString("goods_desc");
                    // The lazy .*? stops each match at the first closing quote, so several src
                    // attributes in one tag string are matched separately.
                    Pattern p_script = Pattern.compile("src=\".*?\"");//匹配html中的所有src标签
                    Matcher m_script = p_script.matcher(goods_desc);
                    while (m_script.find()) {
                        String image = m_script.group();
                        // Strips the five characters of src=" and the trailing quote, for example
                        // src="/img/a.jpg" gives /img/a.jpg, which the next check then prefixes
                        // with the site root because it does not start with http.
                        String demo = image.substring(5, image.length() - 1);
                        if (!demo.startsWith("http")) {
                            demo = "http://www.shop.example" + demo;
                        }
                        goods_des.add(demo);
                    }

                    itemTwos = new ArrayList<>();
                    //下面的图片
                    for (int i = 0; i < goods_des.size(); i++) {
                        ItemTwo itemTwo = new ItemTwo();
                        // An empty src still adds an ItemTwo with no image, so itemTwos keeps the
                        // same size and order as goods_des.
                        if (goods_des.get(i).isEmpty()) {
                            ToastUtils.show(getApplicationContext(), "图片信息异常,请返回重试！");
                        } else {
                            itemTwo.img = goods_des.get(i);
                        }
                        itemTwos.add(itemTwo);
                    }

                    // setData1 touches views and creates the adapter, so it is posted to the UI
                    // thread after all the parsing is done.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtil.e("4444");
                            setData1();
                        }
                    });

                } catch (Exception e) {
                    // Closes the screen on any parse error; msg holds the server's msg text if the
                    // top-level object parsed, otherwise it is empty.
                    finish();
                    ToastUtils.show(getApplicationContext(), msg);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure only a toast is shown; the adapter is never set, so the list stays
                // blank until the user leaves.
                LogUtil.e("3333");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(getApplicationContext(), "网络异常,请返回重试！");
                    }
                });
            }
        });
    }

    private void setData1() {
        mingzi.setText(haspMap.get("shop_name"));
        sp_adapter = new SP_Adapter(this);
        // The same list instances are passed on; xianshi and yincang later pass them again to
        // switch the description images on and off.
        sp_adapter.addList(imgList, titleList, haspMap, itemTwos, tuijianshopList);
        gyg_sp_recycle.setAdapter(sp_adapter);
        sp_adapter.setOnItemClickListener(new SP_Adapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int itemTwo) {
                // Adapter positions are offset differently by mode: with dianji set to "0",
                // recommended items start at position 2; otherwise they start after the
                // description images, at itemTwos.size() + 2.
                if (AppPreferences.getString(getApplicationContext(), "dianji", "1").equals("0")) {
                    if (itemTwo >= 2) {
                        // For example, position 4 maps to recommended index 2.
                        int position = itemTwo - 2;
                        try {

                            String y = AppPreferences.getString(getApplicationContext(), "y", "113.666994");
                            String x = AppPreferences.getString(getApplicationContext(), "x", "34.753013");

                            Intent intent = new Intent(NearShopDetailActivity.this.getApplicationContext(), NearShopDetailActivity.class);
                            intent.putExtra("goods_id", tuijianshopList.get(position).getGoods_id());
                            intent.putExtra("Point_x", y);
                            intent.putExtra("Point_y", x);
                            intent.putExtra("shopid", "");
                            startActivity(intent);
                            // Finishing after the start makes each tap replace the current detail
                            // screen instead of stacking another one.
                            NearShopDetailActivity.this.finish();
                        } catch (Exception e) {
                        }
                    }
                } else {
                    //点击跳转
                    if (itemTwo >= itemTwos.size() + 2) {
                        // For example, with three description images a tap at position 6 gives 6 -
                        // 3 - 2 = 1, the second recommended item.
                        int position = itemTwo - itemTwos.size() - 2;
                        try {
                            String y = AppPreferences.getString(getApplicationContext(), "y", "113.666994");
                            String x = AppPreferences.getString(getApplicationContext(), "x", "34.753013");

                            Intent intent = new Intent(NearShopDetailActivity.this.getApplicationContext(), NearShopDetailActivity.class);
                            intent.putExtra("goods_id", tuijianshopList.get(position).getGoods_id());
                            intent.putExtra("Point_x", y);
                            intent.putExtra("Point_y", x);
                            intent.putExtra("shopid", "");
                            startActivity(intent);
                            NearShopDetailActivity.this.finish();
                        } catch (Exception e) {
                        }
                    }

                }
            }
        });
    }

    /**
     * Builds a centred share board without an indicator and with circular icons; onClick calls
     * this only after goods_id and shop_name are in haspMap.
     */
    private void FenXiang() {
        ShareBoardConfig config = new ShareBoardConfig();
        config.setIndicatorVisibility(false);
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_CENTER);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
        config.setTitleText("分享到好友");
        shareAction = new ShareAction(this);
        shareAction.setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE);
        shareAction.setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                // Each board choice is forwarded to share with the same platform, reusing the
                // shareAction just created.
                switch (share_media) {
                    case QQ:
                        share(SHARE_MEDIA.QQ);
                        break;
                    case QZONE:
                        share(SHARE_MEDIA.QZONE);
                        break;
                    case WEIXIN:
                        share(SHARE_MEDIA.WEIXIN);
                        break;
                    case WEIXIN_CIRCLE:
                        share(SHARE_MEDIA.WEIXIN_CIRCLE);
                        break;
                    case SINA:
                        share(SHARE_MEDIA.SINA);
                        break;
                }
            }
        });
        shareAction.open(config);

    }

    public void share(SHARE_MEDIA platForm) {
        String goods_name = haspMap.get("shop_name");
        // The shared link points to the product page built from goods_id, and its title and
        // description both use the shop name.
        String goods_id1 = "http://www.shop.example/goods/id-" + haspMap.get("goods_id") + ".html";
        UMWeb umWeb = new UMWeb(goods_id1 + "");
        String goods_img1 = "" +haspMap.get("goods_img");
        String goods_img = "http://www.shop.example/" + goods_img1;
        // "" + null and an empty goods_img both leave only the site root or a trailing "null", in
        // which case the launcher icon is used as the thumbnail.
        if (!goods_img.equals("http://www.shop.example/") && !goods_img.equals("http://www.shop.example/null")) {
            UMImage image = new UMImage(this, goods_img + "");
            umWeb.setThumb(image);
        } else {
            UMImage image = new UMImage(this, R.mipmap.ic_launcher);
            umWeb.setThumb(image);
        }
        umWeb.setTitle(goods_name);
        umWeb.setDescription("" + goods_name);

        // setPlatform, setCallback and withMedia chain on the shareAction built in FenXiang, so
        // share must not be called before FenXiang has run.
        this.shareAction.setPlatform(platForm).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                Toast.makeText(getApplicationContext(), "开始分享", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                Toast.makeText(getApplicationContext(), "分享成功了哦！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                String message = t.getMessage();
                Toast.makeText(getApplicationContext(), "分失败了，再来一次吧！" + message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                Toast.makeText(getApplicationContext(), "调皮，怎么能取消分享呢！", Toast.LENGTH_SHORT).show();
            }
        }).withMedia(umWeb).share();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards results to the Umeng share API so it can finish share callbacks when the user
        // returns from the target app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Passes itemTwos back in and refreshes the adapter to show the description images again.
     */
    public void xianshi() {
        sp_adapter.addList(imgList, titleList, haspMap, itemTwos, tuijianshopList);
        sp_adapter.notifyDataSetChanged();
    }

    /**
     * Passes null in place of itemTwos, so the adapter refresh leaves out the description images.
     */
    public void yincang() {
        sp_adapter.addList(imgList, titleList, haspMap, null, tuijianshopList);
        sp_adapter.notifyDataSetChanged();
    }

    private void initView() {
        gyg_sp_recycle = (RecyclerView) findViewById(R.id.gyg_sp_recy);
        // A span count of 1 lays the items out in a single column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 1);
        gyg_sp_recycle.setLayoutManager(gridLayoutManager);

        /*******************初始化控件*********************/
        titlebarIvLeft = (ImageView) findViewById(R.id.titlebar_iv_left);
        titlebarTvLeft = (TextView) findViewById(R.id.titlebar_tv_left);
        titlebarTv = (TextView) findViewById(R.id.titlebar_tv);
        titlebarIvRight = (ImageView) findViewById(R.id.titlebar_iv_right);
        titlebarTvRight = (TextView) findViewById(R.id.titlebar_tv_right);
        rlTitlebar = (RelativeLayout) findViewById(R.id.rl_titlebar);
        carOnc = (LinearLayout) findViewById(R.id.car_onc);
        carOnc.setOnClickListener(this);
        kefuOnc = (LinearLayout) findViewById(R.id.kefu_onc);
        kefuOnc.setOnClickListener(this);
        fenxiangOnc = (LinearLayout) findViewById(R.id.fenxiang_onc);
        fenxiangOnc.setOnClickListener(this);
        lijigoumaiOnc = (LinearLayout) findViewById(R.id.lijigoumai_onc);
        lijigoumaiOnc.setOnClickListener(this);
        dangmianfuOnc = (LinearLayout) findViewById(R.id.dangmianfu_onc);
        dangmianfuOnc.setOnClickListener(this);
        dianOnc = (LinearLayout) findViewById(R.id.dian_onc);
        dianOnc.setOnClickListener(this);

        mingzi = (TextView) findViewById(R.id.mingzi);

        titleCheck = (LinearLayout) findViewById(R.id.title_check);
        dianOnc2 = (ImageView) findViewById(R.id.dian_onc2);

        /********************详情界面返回按钮********************/
        sysFanhui = (TextView) findViewById(R.id.sys_fanhui);
        sysFanhui.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.car_onc){
            try {
                Intent intent = new Intent(getApplicationContext(), home_basewebview.class);
                intent.putExtra("url", "http://www.shop.example/cart/lists.html");
                startActivity(intent);
            }catch (Exception e){}
        }else if (v.getId() == R.id.kefu_onc){
            // Opens a chat through the mqqwpa scheme only when checkApkExist finds the app's
            // package; otherwise a toast says it is not installed.
            boolean qq = checkApkExist(this, "com.tencent.mobileqq");
            if (qq) {
                // The chat uin comes from the qq preference, with a fixed fallback when it is
                // unset.
                String qqHao = AppPreferences.getString(getApplicationContext(), "qq", "123456789");
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qqHao + "&version=1")));
            } else {
                Toast.makeText(this, "本机未安装QQ应用", Toast.LENGTH_SHORT).show();
            }
        }else if (v.getId() == R.id.fenxiang_onc){
            // Sharing is skipped silently until the response has filled goods_id and shop_name.
            if (haspMap.get("goods_id") != null && haspMap.get("shop_name") != null) {
                FenXiang();
            }
        }else if (v.getId() == R.id.lijigoumai_onc){
            if (haspMap.get("goods_id") != null && haspMap.get("shopid") != null) {
                try {
                    Intent intent = new Intent(getApplicationContext(), home_basewebview.class);
                    // The cart URL embeds both goods_id and shopid; shopid is the one from the
                    // server's shopconfig, not the intent extra.
                    intent.putExtra("url", "http://www.shop.example/cart/gid-" + haspMap.get("goods_id") + "-sid-" + haspMap.get("shopid") + ".html");
                    startActivity(intent);
                }catch (Exception e){}
            }
        }else if (v.getId() == R.id.dangmianfu_onc){
            if (haspMap.get("goods_id") != null && haspMap.get("user_name") != null) {
                try {
                    Intent intent = new Intent(getApplicationContext(), home_basewebview.class);
                    // The quick-pay URL combines goods_id with the shop's user_name from
                    // shopconfig.
                    intent.putExtra("url", "http://www.shop.example/quickPay/pay/gid-" + haspMap.get("goods_id") + "-store-" + haspMap.get("user_name") + ".html");
                    startActivity(intent);
                }catch (Exception e){}
            }
        }else if (v.getId() == R.id.dian_onc){
            // The popup is anchored under the dian_onc2 icon, not under the clicked container.
            showPopU(dianOnc2);
        }else if (v.getId() == R.id.sys_fanhui){
            finish();
        }
    }

    private PopupWindow sys_popupWindow;

    private void showPopU(View view) {

        View contentView = getPopupWindowContentView();
        int windowWidth = DisplayUtil.getWindowWidth(this);
        // The menu is a quarter of the window width, for example 270 px on a 1080 px window, and
        // as tall as its content.
        int width = windowWidth / 4;
        sys_popupWindow = new PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, outside-touchable and a background drawable together let a tap outside or the
        // back key dismiss the popup.
        sys_popupWindow.setFocusable(true);
        sys_popupWindow.setOutsideTouchable(true);
        sys_popupWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        sys_popupWindow.showAsDropDown(view);
    }

    /**
     * Inflates the menu layout and routes its three entries through one listener; each choice
     * opens Tomain with an id extra naming the target screen.
     */
    private View getPopupWindowContentView() {

        int layoutId = R.layout.sys_popu_gengduo2;
        View contentView = LayoutInflater.from(this).inflate(layoutId, null);
        View.OnClickListener menuItemOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.sys_shouye) {
                    try {
                        Intent intent = new Intent(getApplicationContext(), Tomain.class);
                        intent.putExtra("id", "home1");
                        startActivity(intent);
                    }catch (Exception e){}
                }else if (v.getId() == R.id.sys_yonghu){
                    try {
                        Intent intent = new Intent(getApplicationContext(), Tomain.class);
                        intent.putExtra("id", "users");
                        startActivity(intent);
                    }catch (Exception e){}
                }else if (v.getId() == R.id.sys_tuichu){
                    // The exit entry only stores loginout as "1" before opening Tomain's home
                    // screen.
                    AppPreferences.putString(getApplicationContext(), "loginout", "1");
                    try {
                        Intent intent = new Intent(getApplicationContext(), Tomain.class);
                        intent.putExtra("id", "home1");
                        startActivity(intent);
                    }catch (Exception e){}
                }
                // The popup is dismissed after any menu tap, including when starting the activity
                // fails.
                if (sys_popupWindow != null) {
                    sys_popupWindow.dismiss();
                }
            }
        };
        sysBangzhu = (LinearLayout) contentView.findViewById(R.id.sys_shouye);
        sysBangzhu.setOnClickListener(menuItemOnClickListener);
        sysFujin = (LinearLayout) contentView.findViewById(R.id.sys_yonghu);
        sysFujin.setOnClickListener(menuItemOnClickListener);
        sysHome = (LinearLayout) contentView.findViewById(R.id.sys_tuichu);
        sysHome.setOnClickListener(menuItemOnClickListener);
        return contentView;
    }
    protected LinearLayout sysBangzhu, sysFujin, sysHome;

    public boolean checkApkExist(Context context, String packageName) {
        // A null or empty package name counts as not installed without asking the package manager.
        if (packageName == null || "".equals(packageName))
            return false;
        try {
            // getApplicationInfo throws NameNotFoundException for an unknown package, which is
            // turned into false.
            context.getPackageManager()
                    .getApplicationInfo(packageName,
                            PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
