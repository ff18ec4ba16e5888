/*
 * Builds the 我的 page. onCreateView inflates frag_me, wires the three action rows to onClick, and
 * fills the name and role from AppPreferences. onHiddenChanged repeats that fill whenever the
 * fragment is shown again. The role label and the member-centre screen are both chosen from the
 * same stored zh_type12 value, and logout hands control to the hosting Tomain activity.
 */
package com.talmevel.dynamicicon.view.frag;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.view.act.Me.AcChuangYe;
import com.talmevel.dynamicicon.view.act.Me.AcDaiLi;
import com.talmevel.dynamicicon.view.act.Me.AcFenXiao;
import com.talmevel.dynamicicon.view.act.Me.AcGongHuo;
import com.talmevel.dynamicicon.view.act.Me.AcXiaoFei;
import com.talmevel.dynamicicon.view.act.Tomain;
import com.talmevel.dynamicicon.view.act.dingDan_Act;

/**
 * “我的”页：登录时存下的店铺名和身份（zh_type12），进入该身份的会员中心、我的订单，退出登录。
 * zh_type12：0 消费者 AcXiaoFei，1 供货商 AcGongHuo，2 创业者 AcChuangYe，3 分销商 AcFenXiao，4 代理商 AcDaiLi
 */
public class me extends Fragment implements View.OnClickListener {
    private View rootView;
    protected TextView meName;
    protected TextView meJuese;
    protected TextView meHuiyuan;
    protected TextView meDingdan;
    protected TextView meTuichu;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_me, container, false);
        // initView must run before me_data, because me_data writes into the TextViews that
        // initView finds.
        initView(rootView);
        me_data();
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hide/show switching does not recreate the view, so without this the name and role would
        // stay as they were when the view was first created.
        if (!hidden) {
            me_data();
        }
    }

    private void initView(View rootView) {
        meName = (TextView) rootView.findViewById(R.id.me_name);
        meJuese = (TextView) rootView.findViewById(R.id.me_juese);
        meHuiyuan = (TextView) rootView.findViewById(R.id.me_huiyuan);
        meHuiyuan.setOnClickListener(this);
        meDingdan = (TextView) rootView.findViewById(R.id.me_dingdan);
        meDingdan.setOnClickListener(this);
        meTuichu = (TextView) rootView.findViewById(R.id.me_tuichu);
        meTuichu.setOnClickListener(this);
    }

    /**
     * 用户名和身份
     */
    private void me_data() {
        String name = AppPreferences.getString(getContext(), "shopname12");
        // When no shop name is stored, the login phone number is shown instead.
        if (name == null) {
            name = AppPreferences.getString(getContext(), "phone");
        }
        meName.setText(name);
        // The value is read with "" as the fallback, so any value outside 0–4 ends in the last
        // branch and clears the role label.
        String zh_type = AppPreferences.getString(getContext(), "zh_type12", "");
        if (zh_type.equals("0")) {
            meJuese.setText("消费者");
        } else if (zh_type.equals("1")) {
            meJuese.setText("供货商");
        } else if (zh_type.equals("2")) {
            meJuese.setText("创业者");
        } else if (zh_type.equals("3")) {
            meJuese.setText("分销商");
        } else if (zh_type.equals("4")) {
            meJuese.setText("代理商");
        } else {
            meJuese.setText("");
        }
    }

    @Override
    public void onClick(View view) {
        // All three rows share this listener, so the view id decides the action.
        if (view.getId() == R.id.me_huiyuan) {
            gome();
        } else if (view.getId() == R.id.me_dingdan) {
            Intent intent = new Intent(getContext(), dingDan_Act.class);
            startActivity(intent);
        } else if (view.getId() == R.id.me_tuichu) {
            // Tomain.goshouye clears the login when "loginout" is "1"
            AppPreferences.putString(getContext(), "loginout", "1");
            // The cast expects Tomain as the host. The flag is written before goshouye runs,
            // because goshouye is where it is read.
            Tomain activity = (Tomain) getActivity();
            activity.goshouye();
        }
    }

    /**
     * 进入当前身份的会员中心
     */
    private void gome() {
        String zh_type = AppPreferences.getString(getContext(), "zh_type12", "");
        Intent intent = null;
        if (zh_type.equals("1")) {
            intent = new Intent(getContext(), AcGongHuo.class);
        } else if (zh_type.equals("2")) {
            intent = new Intent(getContext(), AcChuangYe.class);
        } else if (zh_type.equals("3")) {
            intent = new Intent(getContext(), AcFenXiao.class);
        } else if (zh_type.equals("4")) {
            intent = new Intent(getContext(), AcDaiLi.class);
        } else if (zh_type.equals("0")) {
            intent = new Intent(getContext(), AcXiaoFei.class);
        }
        // A missing or unrecognised zh_type12 leaves intent null, so the tap does nothing.
        if (intent != null) {
            startActivity(intent);
        }
    }
}
