/*
 * Binds the header row at position 0 of DemoAdapter: a group-buy card, a horizontal list of
 * group-buy entries and four fixed product slots. The constructor sizes hd_img and the card image
 * from the window width and sets up the horizontal list, so the row's view must come from an
 * Activity context. DemoAdapter calls bindHolder1 with the group-buy list, then bindHolder with
 * the four-slot list. Each tap opens home_basewebview with a URL whose host prefix is the
 * "domain12" preference (default "www") and whose path carries the tapped entry's gid. If building
 * the URL throws, a toast is shown instead.
 */
package com.talmevel.dynamicicon.view.act.fenlei.tehui.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.http.BassImageUtil;
import com.talmevel.dynamicicon.model.feilei_hd_th;
import com.talmevel.dynamicicon.model.fenlei_sp;
import com.talmevel.dynamicicon.util.DisplayUtil;
import com.talmevel.dynamicicon.util.LogUtil;
import com.talmevel.dynamicicon.util.ToastUtils;
import com.talmevel.dynamicicon.view.act.home_basewebview;
import com.talmevel.dynamicicon.view.listener.MyItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class Home_item1_holder extends TypeAbstarctViewHolder {
    private Context context;
    private ImageView hd_img,maImg1,maImg2,maImg3,maImg4;
    private LinearLayout msO1,msO2,msO3,msO4;
    private RecyclerView hd_recy1;
    private TextView msName1,msPric1,msName2,msPric2,msName3,msPric3,msName4,msPric4;

    private ImageView pintuan_img;
    private TextView pintuanName1,pintuanName2,pintuanNum,pintuanPrice;

    private List<fenlei_sp> fenlei_data;
    private LinearLayout pintuan, tuan_visi;

    public Home_item1_holder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        hd_img = (ImageView) itemView.findViewById(R.id.hd_img);
        // The height is 5/14 of the window width, multiplying first: a 1080 px window gives 5400 /
        // 14 = 385 px.
        int gao1 = (DisplayUtil.getWindowWidth((Activity) context) * 5) / 14;
        ViewGroup.LayoutParams pns = hd_img.getLayoutParams();
        pns.width = ViewGroup.LayoutParams.MATCH_PARENT;
        pns.height = gao1;
        hd_img.setLayoutParams(pns);

        pintuan_img = (ImageView) itemView.findViewById(R.id.pintuan_img);
        pintuan = (LinearLayout) itemView.findViewById(R.id.pintuan);
        tuan_visi = (LinearLayout) itemView.findViewById(R.id.tuan_visi);

        // Dividing before multiplying drops the last two digits of the width: 1080 px gives 10 ×
        // 65 = 650, so the card image is a 650 px square.
        int gao = (((DisplayUtil.getWindowWidth((Activity) context) / 100) * 65));
        ViewGroup.LayoutParams pinp = pintuan_img.getLayoutParams();
        pinp.width = gao;
        pinp.height = gao;
        pintuan_img.setLayoutParams(pinp);

        LogUtil.e("recyclerview1111");
        // The field is still unset inside the constructor, so this block runs once per holder. The
        // nested list gets its horizontal manager here, while bindHolder1 sets a new adapter on
        // each bind.
        if (hd_recy1==null) {
            LogUtil.e("recyclerview2222");
            hd_recy1 = (RecyclerView) itemView.findViewById(R.id.hd_recy1);
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            hd_recy1.setLayoutManager(manager);
            hd_recy1.setFocusableInTouchMode(false);
            hd_recy1.requestFocus();
        }

        msName1 = (TextView) itemView.findViewById(R.id.ms_name1);
        msPric1 = (TextView) itemView.findViewById(R.id.ms_pric1);
        maImg1 = (ImageView) itemView.findViewById(R.id.ma_img1);
        msO1 = (LinearLayout) itemView.findViewById(R.id.ms_o1);
        msName2 = (TextView) itemView.findViewById(R.id.ms_name2);
        msPric2 = (TextView) itemView.findViewById(R.id.ms_pric2);
        maImg2 = (ImageView) itemView.findViewById(R.id.ma_img2);
        msO2 = (LinearLayout) itemView.findViewById(R.id.ms_o2);
        msName3 = (TextView) itemView.findViewById(R.id.ms_name3);
        msPric3 = (TextView) itemView.findViewById(R.id.ms_pric3);
        maImg3 = (ImageView) itemView.findViewById(R.id.ma_img3);
        msO3 = (LinearLayout) itemView.findViewById(R.id.ms_o3);
        msName4 = (TextView) itemView.findViewById(R.id.ms_name4);
        msPric4 = (TextView) itemView.findViewById(R.id.ms_pric4);
        maImg4 = (ImageView) itemView.findViewById(R.id.ma_img4);
        msO4 = (LinearLayout) itemView.findViewById(R.id.ms_o4);

        pintuanName1 = (TextView) itemView.findViewById(R.id.pintuan_name1);
        pintuanName2 = (TextView) itemView.findViewById(R.id.pintuan_name2);
        pintuanNum = (TextView) itemView.findViewById(R.id.pintuan_num);
        pintuanPrice = (TextView) itemView.findViewById(R.id.pintuan_price);
    }

    /**
     * item must be an ArrayList of feilei_hd_th. Fewer than four entries leave the extra slots
     * empty.
     */
    @Override
    public void bindHolder(Object item) {
        final ArrayList<feilei_hd_th> maisong_data = (ArrayList<feilei_hd_th>) item;

        String img_url = null,name = null,price=null;
        // Each slot has its own try, so a missing index or a null field stops only that slot. Its
        // views are then cleared.
        try {
            feilei_hd_th fenlei = maisong_data.get(0);
            name = fenlei.getName();
            msName1.setText(name);
            price = fenlei.getPrice();
            // A price of "0" puts the name into the price view; any other price, such as "39",
            // shows as 39元起.
            if (price.equals("0")) {
                msPric1.setText(name);
            } else {
                msPric1.setText(price + "元起");
            }
            img_url = fenlei.getImg();
            BassImageUtil http_images = new BassImageUtil();
            http_images.ImageInitNet(context, img_url, maImg1);
        } catch (Exception e) {
            msName1.setText(""); msPric1.setText(""); maImg1.setImageDrawable(null);
        }

        try {
            feilei_hd_th fenlei = maisong_data.get(1);
            name = fenlei.getName();
            msName2.setText(name);
            price = fenlei.getPrice();
            if (price.equals("0")) {
                msPric2.setText(name);
            } else {
                msPric2.setText(price + "元起");
            }
            img_url = fenlei.getImg();
            BassImageUtil http_images = new BassImageUtil();
            http_images.ImageInitNet(context, img_url, maImg2);
        } catch (Exception e) {
            msName2.setText(""); msPric2.setText(""); maImg2.setImageDrawable(null);
        }

        try {
            feilei_hd_th fenlei = maisong_data.get(2);
            name = fenlei.getName();
            msName3.setText(name);
            price = fenlei.getPrice();
            if (price.equals("0")) {
                msPric3.setText(name);
            } else {
                msPric3.setText(price + "元起");
            }
            img_url = fenlei.getImg();
            BassImageUtil http_images = new BassImageUtil();
            http_images.ImageInitNet(context, img_url, maImg3);
        } catch (Exception e) {
            msName3.setText(""); msPric3.setText(""); maImg3.setImageDrawable(null);
        }

        try {
            feilei_hd_th fenlei = maisong_data.get(3);
            name = fenlei.getName();
            msName4.setText(name);
            price = fenlei.getPrice();
            if (price.equals("0")) {
                msPric4.setText(name);
            } else {
                msPric4.setText(price + "元起");
            }
            img_url = fenlei.getImg();
            BassImageUtil http_images = new BassImageUtil();
            http_images.ImageInitNet(context, img_url, maImg4);
        } catch (Exception e) {
            msName4.setText(""); msPric4.setText(""); maImg4.setImageDrawable(null);
        }

        // Listeners are set on all four slots even when the list is shorter. Each reads the list
        // only when tapped, so a tap on an empty slot fails the index lookup and only shows the
        // toast.
        msO1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preference is read on every tap, so a change to domain12 applies without
                // rebinding. The URL path puts the entry's gid between gid- and -pid-28.
                String domain12 = AppPreferences.getString(context,"domain12","www");
                try {
                    String id = "activity";
                    String sp_id = maisong_data.get(0).getGid();
                    String url = "http://" + domain12 + ".shop.example/" + id + "/goods/gid-" + sp_id + "-pid-28.html";
                    Intent intent = new Intent(context, home_basewebview.class);
                    intent.putExtra("url", url);
                    context.startActivity(intent);
                } catch (Exception e) {
                    ToastUtils.show(context,"请稍候！");
                }
            }
        });

        // Same as the first slot, but for list entry 1.
        msO2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String domain12 = AppPreferences.getString(context,"domain12","www");
                try {
                    String id = "activity";
                    String sp_id = maisong_data.get(1).getGid();
                    String url = "http://" + domain12 + ".shop.example/" + id + "/goods/gid-" + sp_id + "-pid-28.html";
                    Intent intent = new Intent(context, home_basewebview.class);
                    intent.putExtra("url", url);
                    context.startActivity(intent);
                } catch (Exception e) {
                    ToastUtils.show(context,"请稍候！");
                }
            }
        });

        // Same as the first slot, but for list entry 2.
        msO3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String domain12 = AppPreferences.getString(context,"domain12","www");
                try {
                    String id = "activity";
                    String sp_id = maisong_data.get(2).getGid();
                    String url = "http://" + domain12 + ".shop.example/" + id + "/goods/gid-" + sp_id + "-pid-28.html";
                    Intent intent = new Intent(context, home_basewebview.class);
                    intent.putExtra("url", url);
                    context.startActivity(intent);
                } catch (Exception e) {
                    ToastUtils.show(context,"请稍候！");
                }
            }
        });

        // Same as the first slot, but for list entry 3.
        msO4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String domain12 = AppPreferences.getString(context,"domain12","www");
                try {
                    String id = "activity";
                    String sp_id = maisong_data.get(3).getGid();
                    String url = "http://" + domain12 + ".shop.example/" + id + "/goods/gid-" + sp_id + "-pid-28.html";
                    Intent intent = new Intent(context, home_basewebview.class);
                    intent.putExtra("url", url);
                    context.startActivity(intent);
                } catch (Exception e) {
                    ToastUtils.show(context,"请稍候！");
                }
            }
        });
    }

    /**
     * Entry 0 of the list fills the group-buy card, and the whole list goes to the horizontal
     * adapter. The size check that follows decides whether tuan_visi is shown.
     */
    @Override
    public void bindHolder1(List data) {
        final ArrayList<feilei_hd_th> tuan_data = (ArrayList<feilei_hd_th>) data;

        // A null or empty list makes get(0) throw. The empty catch then leaves the card showing
        // what it held before, along with any earlier click listener.
        try {
            pintuanName1.setText(tuan_data.get(0).getName());
            pintuanName2.setText(tuan_data.get(0).getName());
            // A group size of 3 reads " 3人团". The price gets a ¥ prefix with no "0" special case,
            // unlike the four slots.
            pintuanNum.setText(" "+tuan_data.get(0).getTun_num() + "人团");
            pintuanPrice.setText("¥" + tuan_data.get(0).getPrice());

            BassImageUtil http_images = new BassImageUtil();
            http_images.ImageInitNet(context, tuan_data.get(0).getImg(), pintuan_img);

            pintuan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String domain12 = AppPreferences.getString(context,"domain12","www");
                    try {
                        String id = "goods";
                        String sp_id = tuan_data.get(0).getGid();
                        // Group-buy links use the goods path without the activity segment and the
                        // -pid-28 suffix used by the four slots.
                        String url = "http://" + domain12 + ".shop.example/" + id + "/gid-" + sp_id + ".html";
                        Intent intent = new Intent(context, home_basewebview.class);
                        intent.putExtra("url", url);
                        context.startActivity(intent);
                    } catch (Exception e) {
                        ToastUtils.show(context,"请稍候！");
                    }
                }
            });
        }catch (Exception e){}

        // A null list counts as size 0, so tuan_visi is hidden for both a null list and an empty
        // one.
        int size=0;
        if (tuan_data!=null) {
            size = tuan_data.size();
        }

        if (size==0){
            tuan_visi.setVisibility(View.GONE);
        }else {
            tuan_visi.setVisibility(View.VISIBLE);
        }

        // A new adapter is built on every bind and replaces the one set by the previous bind.
        huodong_heng_adapter heng_adapter = new huodong_heng_adapter(tuan_data);
        hd_recy1.setAdapter(heng_adapter);
        heng_adapter.setOnItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String domain12 = AppPreferences.getString(context,"domain12","www");
                try {
                    String id = "goods";
                    // A tap at horizontal position p opens tuan_data entry p + 1, because entry 0
                    // belongs to the card above; position 0 opens entry 1. An index past the end
                    // shows the toast.
                    String sp_id = tuan_data.get(position + 1).getGid();
                    String url = "http://" + domain12 + ".shop.example/" + id + "/gid-" + sp_id + ".html";
                    Intent intent = new Intent(context, home_basewebview.class);
                    intent.putExtra("url", url);
                    context.startActivity(intent);
                } catch (Exception e) {
                    ToastUtils.show(context,"请稍候！");
                }
            }
        });
    }
}
