/*
 * Shows a product's details as full-width rows in a RecyclerView, built from a
 * ShangPin_XiangQing_info passed in through setData. data() pulls image URLs out of the
 * description HTML, turns each attribute into a label/value row, adds one item each of two fixed
 * row types, and hands the four lists to DemoAdapter. setData must run before the view is created,
 * because initView calls data() straight after building the adapter. If data is still null, the
 * exception is caught and a toast is shown. Pending OkGo requests tagged with this fragment are
 * cancelled on pause.
 */
package com.talmevel.dynamicicon.kblm.view.frag;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lzy.okgo.OkGo;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.kblm.model.ShangPin_XiangQing_info;
import com.talmevel.dynamicicon.kblm.view.adapter.XiangQing_adapter.DemoAdapter;
import com.talmevel.dynamicicon.kblm.view.adapter.XiangQing_adapter.ItemFour;
import com.talmevel.dynamicicon.kblm.view.adapter.XiangQing_adapter.ItemOne;
import com.talmevel.dynamicicon.kblm.view.adapter.XiangQing_adapter.ItemThree;
import com.talmevel.dynamicicon.kblm.view.adapter.XiangQing_adapter.ItemTwo;
import com.talmevel.dynamicicon.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Xiangqing extends Fragment {
    protected View rootView;
    protected RecyclerView shangpinXiangqingRecy;
    private String gid;
    private List<String> goods_des = new ArrayList<>();
    private DemoAdapter demoAdapter;
    private ShangPin_XiangQing_info data;
    private List<ShangPin_XiangQing_info.DataBean.GoodsBean.AttrsBean> attr_desc2;
    protected Button text;

    public Xiangqing() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_xiang_qing, container, false);
        initView(rootView);
        return rootView;
    }

    public void setData(ShangPin_XiangQing_info data) {
        this.data = data;
    }

    public void data() {
        try {
            String goods_desc = data.getData().getGoods().getGoods_desc();
            // Non-greedy, so each src attribute matches on its own. substring(5, length - 1)
            // strips the five characters of src=" and the closing quote. For example,
            // src="/p/1.jpg" becomes /p/1.jpg, which then gets the host prefix because it does not
            // start with http.
            String regex = "src=\".*?\"";

            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(goods_desc);
            // goods_des is cleared first, so each call to data() rebuilds the image list.
            goods_des.clear();
            while (matcher.find()) {
                String group = matcher.group();
                String img = group.substring(5, group.length() - 1);
                if (!img.startsWith("http")) {
                    img = "http://www.mall.example" + img;
                }
                goods_des.add(img);
            }
            attr_desc2 = data.getData().getGoods().getAttrs();

            List<ItemOne> itemOnes = new ArrayList<>();
            for (int i = 0; i < attr_desc2.size(); i++) {
                String value2 = "";
                ItemOne itemOne = new ItemOne();
                String name;
                // An empty label still yields a single-space name, so the row keeps its shape.
                if (attr_desc2.get(i).getLabel().isEmpty()) {
                    name = " ";
                } else {
                    name = attr_desc2.get(i).getLabel() + " ";
                }


                // If reading this attribute's values throws, the exception is swallowed and only
                // this attribute is left without a row.
                try {
                    List<ShangPin_XiangQing_info.DataBean.GoodsBean.AttrsBean.ValueBean> attr_list = attr_desc2.get(i).getValue();
                    // Values are joined with two-space separators. An empty value name resets
                    // value2 to two spaces and drops the values before it. For example, Red, ""
                    // and Blue give "  Blue  ".
                    for (int valueIndex = 0; valueIndex < attr_list.size(); valueIndex++) {
                        String attr_value = attr_list.get(valueIndex).getName();
                        if (attr_value.isEmpty()) {
                            value2 = "  ";
                        } else {
                            value2 = value2 + attr_value + "  ";
                        }
                    }
                    itemOne.name1 = name;
                    itemOne.name2 = value2;
                    itemOnes.add(itemOne);
                } catch (Exception ignored) {

                }

            }
            List<ItemTwo> itemTwos = new ArrayList<>();

            for (int i = 0; i < goods_des.size(); i++) {
                ItemTwo itemTwo = new ItemTwo();
                // The ItemTwo is added even when the URL is empty, with img left unset, so there
                // is still one entry per extracted image.
                if (goods_des.get(i).isEmpty()) {
                    ToastUtils.show(getContext(), "图片信息异常,请返回重试！");
                } else {
                    itemTwo.img = goods_des.get(i);
                }
                itemTwos.add(itemTwo);
            }
            List<ItemThree> itemThrees = new ArrayList<>();
            // Exactly one ItemThree and one ItemFour are built; these rows carry no data from the
            // product.
            for (int i = 0; i < 1; i++) {
                ItemThree itemThree = new ItemThree();
                itemThrees.add(itemThree);
            }
            List<ItemFour> itemFoure = new ArrayList<>();
            for (int i = 0; i < 1; i++) {
                ItemFour itemFour = new ItemFour();
                itemFoure.add(itemFour);
            }

            // The lists are passed in this order: four, one, three, two. The adapter is then told
            // to redraw everything.
            demoAdapter.addList(itemFoure, itemOnes, itemThrees, itemTwos);
            demoAdapter.notifyDataSetChanged();

        } catch (Exception ignored) {
            // Any failure above, including a null data or goods object, lands here; the adapter is
            // left as it was.
            ToastUtils.show(getContext(), "拉取数据异常,请返回重试！");
        }
    }

    private void initView(View rootView) {
        shangpinXiangqingRecy = rootView.findViewById(R.id.shangpin_xiangqing_recy);
        final GridLayoutManager manager = new GridLayoutManager(getContext(), 8);
        shangpinXiangqingRecy.setLayoutManager(manager);
        demoAdapter = new DemoAdapter(getActivity());
        // Fills the adapter before it is attached, so the first layout already has the rows.
        data();
        shangpinXiangqingRecy.setAdapter(demoAdapter);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Every position takes all 8 spans, so the grid lays out as a single column.
                return manager.getSpanCount();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels requests that were tagged with this fragment instance.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onDestroyView() {
        try {
            // Detaches the adapter when the view goes away. The catch covers a view field that was
            // never set.
            shangpinXiangqingRecy.setAdapter(null);
            shangpinXiangqingRecy = null;
        } catch (Exception ignored) {
        }
        super.onDestroyView();
    }


}
