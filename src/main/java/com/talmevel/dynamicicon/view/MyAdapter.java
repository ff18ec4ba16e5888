/*
 * Drives a RecyclerView of cart rows backed by one of two response models, chosen by typ: "md"
 * selects sys_md_car_info and any other value selects sys_u_car_info. Each row shows a quantity, a
 * goods name and a price wrapped in currency text. Quantity changes and removals are posted
 * through BaseHttpUtil with the caller's cookie. Increments and decrements update the row, the
 * running total and the badge before the request, and roll them back when the reply is not status
 * "1", cannot be parsed, or the request fails. Removal changes the list only after a status "1"
 * reply. The running total, plus the quantity of the row whose id equals sys_id, reaches the
 * owning screen as Handler messages built by jiaobiao_msg.
 */
package com.talmevel.dynamicicon.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.http.BaseHttpUtil;
import com.talmevel.dynamicicon.http.HttpPostCallBack;
import com.talmevel.dynamicicon.model.sys_md_car_info;
import com.talmevel.dynamicicon.model.sys_u_car_info;
import com.talmevel.dynamicicon.util.LogUtil;
import com.talmevel.dynamicicon.util.ToastUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class MyAdapter extends RecyclerView.Adapter {

    /**
     * Fixed at construction and checked in every branch: "md" means mList_md is used, and anything
     * else means mList_ur is used.
     */
    private final String typ;
    private Context mContext;
    /**
     * Id of the one row whose quantity is also sent in the badge message's arg1.
     */
    private final String sys_id;
    /**
     * Only the model matching typ is assigned; the other one stays null for the adapter's
     * lifetime.
     */
    private sys_md_car_info mList_md;
    private sys_u_car_info mList_ur;
    private LayoutInflater mInflater;
    private Handler handler;
    /**
     * Running count that is mirrored to the badge. It starts from the model's total string, moves
     * by one in jia_num and jian_num, and is replaced by the server's figure after a removal.
     */
    private int total;

    /**
     * list must be a sys_md_car_info when typ is "md" and a sys_u_car_info otherwise, or the cast
     * throws ClassCastException. The model's total must parse as an int, or Integer.parseInt
     * throws NumberFormatException.
     */
    public MyAdapter(Context context, Object list, Handler handler, String id, String typ) {
        sys_id = id;
        this.handler = handler;
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.typ = typ;
        if (typ.equals("md")) {
            mList_md = (sys_md_car_info) list;
            total = Integer.parseInt(mList_md.getData().getTotal());
        } else {
            mList_ur = (sys_u_car_info) list;
            total = Integer.parseInt(mList_ur.getData().getTotal());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(mInflater.inflate(R.layout.recyclerview_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MyViewHolder myholder = (MyViewHolder) holder;
        if (typ.equals("md")) {
            myholder.sys_num.setText(mList_md.getData().getList().get(position).getNum());
            myholder.sys_sp.setText(mList_md.getData().getList().get(position).getGoods_name());
            myholder.sys_price.setText("￥" + mList_md.getData().getList().get(position).getPrice()+"元");
        } else {
            myholder.sys_num.setText(mList_ur.getData().getList().get(position).getGoods_number());
            myholder.sys_sp.setText(mList_ur.getData().getList().get(position).getGoods_name());
            myholder.sys_price.setText("￥" + mList_ur.getData().getList().get(position).getGoods_price()+"元");
        }
    }

    @Override
    public int getItemCount() {
        // The count is the size of the selected model's list. indexOfId also uses this value as
        // its loop bound.
        int coi = 0;
        if (typ.equals("md")) {
            coi = mList_md.getData().getList().size();
        } else {
            coi = mList_ur.getData().getList().size();
        }
        if (mList_md != null || mList_ur != null){
        } else {
            coi = 0;
        }
        return coi;
    }
    //移除数据 position为位置
    public void removeItem(final int position, final String cookie) {
        String id = "";
        String url = "";
        if (typ.equals("md")) {
            id = mList_md.getData().getList().get(position).getId();
            url = "https://www.shop.example/store/cart/del";
        } else {
            id = mList_ur.getData().getList().get(position).getId();
            url = "https://www.shop.example/cart/del";
        }
        HashMap map = new HashMap();
        map.put("id", id);
        // Captured for the callback, which locates the row by id rather than trusting position.
        final String finalId = id;
        new BaseHttpUtil().doPost_sys(url, cookie, map, new HttpPostCallBack() {
            @Override
            public void onSuccess(Object object) {
                String str = object.toString();
                LogUtil.e(str);
                JSONObject jsObj;
                try {
                    // A reply that is not JSON returns here and leaves the list, total and badge
                    // untouched.
                    jsObj = new JSONObject(str);
                } catch (Exception e) {

                    return;
                }
                try {

                    String status1 = jsObj.optString("status");
                    // Only status "1" counts as success; any other status changes nothing locally.
                    if (status1.equals("1")) {
                        if (typ.equals("md")) {
                            // The row is looked up again by id, since earlier removals may have
                            // shifted it.
                            int idx = indexOfId(finalId);
                            if (idx >= 0) mList_md.getData().getList().remove(idx);
                            notifyDataSetChanged();

                            // The md endpoint returns the new total under "sum". For example,
                            // "sum":"7" sets total to 7 and sends it as the badge total.
                            String total_item = jsObj.optString("sum");
                            // When the removed row is the sys_id row, arg1 is 0 because that row
                            // is gone; any other removal sends 666666.
                            if (sys_id.equals(finalId)){
                                total = Integer.parseInt(total_item);
                                jiaobiao_msg(total,0);

                            }else {
                                total = Integer.parseInt(total_item);
                                jiaobiao_msg(total,666666);
                            }

                        } else {
                            int idx = indexOfId(finalId);
                            if (idx >= 0) mList_ur.getData().getList().remove(idx);
                            notifyDataSetChanged();
                            // The other endpoint returns the new total under "data" instead of
                            // "sum".
                            String total_item = jsObj.optString("data");
                            if (sys_id.equals(finalId)){
                                total = Integer.parseInt(total_item);
                                jiaobiao_msg(total,0);

                            }else {
                                total = Integer.parseInt(total_item);
                                jiaobiao_msg(total,666666);
                            }
                        }


                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(int i, String s) {

            }
        });


    }
    /**
     * Optimistic increment: quantity, total and badge all change before the POST. A status other
     * than "1", an unparsable reply or a failure restores num if the row has not changed since,
     * decrements total and resends the badge with the current total.
     */
    public void jia_num(final int position, String cookie) {
        try {
            final String num;//当前购物车内的商品数量
            final String id;//当前购物车商品的id
            if (typ.equals("md")) {
                num = mList_md.getData().getList().get(position).getNum();//当前购物车内的商品数量
                id = mList_md.getData().getList().get(position).getId();//当前购物车商品的id
            } else {
                num = mList_ur.getData().getList().get(position).getGoods_number();//当前购物车内的商品数量
                id = mList_ur.getData().getList().get(position).getId();//当前购物车商品的id
            }

            // Example: num "3" with total 10 gives total 11 and a badge of (11, 4) for the sys_id
            // row or (11, 666666) otherwise. The row is then set to "4" and posted as num=4.
            total = total + 1;
            final int a = total;
            final int b = total - 1;
            if (sys_id.equals(id)) {
                jiaobiao_msg(a, Integer.parseInt(num) + 1);
            } else {
                jiaobiao_msg(a, 666666);
            }
            String url;
            // The new quantity as a string. It is both the value posted and the marker that the
            // undo paths compare against the row.
            final String seach;
            // Both models post the absolute new quantity, not a delta, each to its own endpoint.
            if (typ.equals("md")) {
                seach = (Integer.parseInt(num) + 1) + "";
                mList_md.getData().getList().get(position).setNum(seach);
                notifyDataSetChanged();
                url = "https://www.shop.example/store/cart/num";
            } else {
                seach = (Integer.parseInt(num) + 1) + "";
                mList_ur.getData().getList().get(position).setGoods_number(seach);
                notifyDataSetChanged();
                url = "https://www.shop.example/cart/plus";
            }
            HashMap map = new HashMap();
            map.put("id", id);
            map.put("num", seach);
            // The pre-increment quantity and id are held for the undo paths, which run after this
            // method has returned.
            final String num1 = num;
            final String id1 = id;
            new BaseHttpUtil().doPost_sys(url, cookie, map, new HttpPostCallBack() {
                @Override
                public void onSuccess(Object object) {
                    String str = object.toString();
                    LogUtil.e(str);
                    try {
                        JSONObject jsObj = new JSONObject(str);
                        String status = jsObj.optString("status");
                        if (!status.equals("1")) {
                            // The undo restores num1 only while the row still holds seach, so a
                            // later change to the row is kept.
                            if (!seach.equals(jia_cur(position))) return;
                            // Undo example: the row still holds "4", so total goes from 11 back to
                            // 10, the row returns to "3", and the badge is resent as (10, 3) or
                            // (10, 666666).
                            total = total - 1;
                            if (typ.equals("md")) {
                                mList_md.getData().getList().get(position).setNum(num1);
                                notifyDataSetChanged();
                            } else {
                                mList_ur.getData().getList().get(position).setGoods_number(num1);
                                notifyDataSetChanged();
                            }
                            if (sys_id.equals(id1)) {
                                jiaobiao_msg(total, Integer.parseInt(num1));
                            } else {
                                jiaobiao_msg(total, 666666);
                            }
                        }
                    } catch (Exception e) {
                        // A reply that is not JSON takes the same guarded undo as a rejected
                        // status.
                        if (!seach.equals(jia_cur(position))) return;
                        total = total - 1;
                        if (typ.equals("md")) {
                            mList_md.getData().getList().get(position).setNum(num1);
                            notifyDataSetChanged();
                        } else {
                            mList_ur.getData().getList().get(position).setGoods_number(num1);
                            notifyDataSetChanged();
                        }
                        if (sys_id.equals(id1)) {
                            jiaobiao_msg(total, Integer.parseInt(num1));
                        } else {
                            jiaobiao_msg(total, 666666);
                        }
                    }
                }

                @Override
                public void onFailure(int i, String s) {
                    // A failed request also undoes, under the same check that the row still holds
                    // seach.
                    if (!seach.equals(jia_cur(position))) return;
                    total = total - 1;
                    if (typ.equals("md")) {
                        mList_md.getData().getList().get(position).setNum(num1);
                        notifyDataSetChanged();
                    } else {
                        mList_ur.getData().getList().get(position).setGoods_number(num1);
                        notifyDataSetChanged();
                    }
                    if (sys_id.equals(id1)) {
                        jiaobiao_msg(total, Integer.parseInt(num1));
                    } else {
                        jiaobiao_msg(total, 666666);
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions thrown before the request, such as from get on a bad position or from
            // Integer.parseInt on a quantity that is not an integer, end here with a toast.
            ToastUtils.show(mContext, "不要捉急！");

        }
    }
    /**
     * Returns the current quantity string at position from the list typ selects. The undo paths in
     * jia_num use it to tell whether their own write is still in place.
     */
    private String jia_cur(int position) {
        if (typ.equals("md")) {
            return mList_md.getData().getList().get(position).getNum();
        }
        return mList_ur.getData().getList().get(position).getGoods_number();
    }

    /**
     * Linear scan over the current rows that returns the first index whose id matches, or -1. For
     * example, ids [a, b, c] with "c" give 2, and give 1 once a has been removed.
     */
    private int indexOfId(String id) {
        for (int i = 0; i < getItemCount(); i++) {
            String rid = typ.equals("md") ? mList_md.getData().getList().get(i).getId()
                    : mList_ur.getData().getList().get(i).getId();
            if (id.equals(rid)) return i;
        }
        return -1;
    }

    /*角标更新信息*/
    private void jiaobiao_msg(int total,int art) {
        // The total travels in what rather than a message code, and arg1 carries either a
        // quantity, 0, or 666666. The message goes to the handler supplied at construction.
        Message msg = new Message();
        msg.arg1 = art;
        msg.what = total;
        handler.sendMessage(msg);
    }


    /**
     * Optimistic decrement that mirrors jia_num. A quantity of exactly "1" returns at once with
     * nothing changed. Otherwise the row, total and badge drop by one before the POST. For
     * example, num "5" with total 10 gives total 9, row "4", a badge of (9, 4) or (9, 666666), and
     * a post of num=4.
     */
    public void jian_num(final int position, String cookie) {
        try {
            final String num;//当前购物车内的商品数量
            final String id;//当前购物车商品的id
            if (typ.equals("md")) {
                num = mList_md.getData().getList().get(position).getNum();//当前购物车内的商品数量
                if (num.equals("1")) {
                    return;
                } else {
                    id = mList_md.getData().getList().get(position).getId();//当前购物车商品的id
                }
            } else {
                num = mList_ur.getData().getList().get(position).getGoods_number();//当前购物车内的商品数量
                if (num.equals("1")) {
                    return;
                } else {
                    id = mList_ur.getData().getList().get(position).getId();//当前购物车商品的id
                }
            }

            total = total - 1;
            final int a = total;
            // Keeps the pre-decrement total. The undo paths send this value as the badge total
            // rather than re-reading total.
            final int b = total + 1;
            if (sys_id.equals(id)) {
                jiaobiao_msg(a, Integer.parseInt(num) - 1);
            } else {
                jiaobiao_msg(a, 666666);
            }
            String url;
            final String seach;
            if (typ.equals("md")) {
                seach = (Integer.parseInt(num) - 1) + "";
                mList_md.getData().getList().get(position).setNum(seach);
                notifyDataSetChanged();
                url = "https://www.shop.example/store/cart/num";
            } else {
                seach = (Integer.parseInt(num) - 1) + "";
                mList_ur.getData().getList().get(position).setGoods_number(seach);
                notifyDataSetChanged();
                url = "https://www.shop.example/cart/plus";

            }
            // No request is sent when the new quantity is "0"; the local row, total and badge stay
            // as already changed.
            if (!seach.equals("0")) {
                HashMap map = new HashMap();
                map.put("id", id);
                map.put("num", seach);
                final String num1 = num;
                final String id1 = id;
                new BaseHttpUtil().doPost_sys(url, cookie, map, new HttpPostCallBack() {
                    @Override
                    public void onSuccess(Object object) {
                        String str = object.toString();
                        LogUtil.e(str);
                        try {
                            JSONObject jsObj = new JSONObject(str);
                            String status = jsObj.optString("status");
                            if (!status.equals("1")) {
                                // A rejected status restores the row to num1, adds one back to
                                // total and sends b. For example, total 9 becomes 10, the row
                                // returns to "5", and the badge is (10, 5).
                                total = total + 1;
                                if (typ.equals("md")) {
                                    mList_md.getData().getList().get(position).setNum(num1);
                                    notifyDataSetChanged();
                                } else {
                                    mList_ur.getData().getList().get(position).setGoods_number(num1);
                                    notifyDataSetChanged();
                                }
                                if (sys_id.equals(id1)) {
                                    jiaobiao_msg(b, Integer.parseInt(num1));
                                } else {
                                    jiaobiao_msg(b, 666666);
                                }
                            }
                        } catch (Exception e) {
                            // A reply that is not JSON undoes in the same way.
                            total = total + 1;
                            if (typ.equals("md")) {
                                mList_md.getData().getList().get(position).setNum(num1);
                                notifyDataSetChanged();
                            } else {
                                mList_ur.getData().getList().get(position).setGoods_number(num1);
                                notifyDataSetChanged();
                            }
                            if (sys_id.equals(id1)) {
                                jiaobiao_msg(b, Integer.parseInt(num1));
                            } else {
                                jiaobiao_msg(b, 666666);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        // A failed request also restores num1 and sends b as the badge total.
                        total = total + 1;
                        if (typ.equals("md")) {
                            mList_md.getData().getList().get(position).setNum(num1);
                            notifyDataSetChanged();
                        } else {
                            mList_ur.getData().getList().get(position).setGoods_number(num1);
                            notifyDataSetChanged();
                        }
                        if (sys_id.equals(id1)) {
                            jiaobiao_msg(b, Integer.parseInt(num1));
                        } else {
                            jiaobiao_msg(b, 666666);
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Exceptions from get or Integer.parseInt before the request end here with a toast.
            ToastUtils.show(mContext, "不要捉急！");

        }
    }
}
