/*
 * Search screen: each change to the text box posts the current text as "keywords" to
 * /api/search/ajax, and a usable reply fills the RecyclerView and is saved as raw JSON under
 * "sousuoxianshi" in AppPreferences. onResume parses that saved JSON again, so the last result
 * list reappears when the screen returns. Tapping the search bar or a result row starts
 * ShangPin_YuLan with a KEY naming the query kind and a VALUE holding the query, then finishes
 * this screen. The data field is written by the network callback and by onResume, and the row
 * click handler reads it by position, so a row index refers to the list last handed to the
 * adapter.
 */
package com.talmevel.dynamicicon.view.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.http.BaseHttpUtil;
import com.talmevel.dynamicicon.http.HttpPostCallBack;
import com.talmevel.dynamicicon.model.sousuozhanshi_info;
import com.talmevel.dynamicicon.util.ToastUtils;
import com.talmevel.dynamicicon.view.adapter.SouSuoZhanShi_Adapter;
import com.talmevel.dynamicicon.view.listener.MyItemClickListener;

import java.util.HashMap;
import java.util.List;

public class SouSuo extends BassActivity implements View.OnClickListener {

    protected FrameLayout back;
    protected EditText edit;
    protected LinearLayout lineLaySearch;
    protected RecyclerView sousuoRecycle;
    private SouSuoZhanShi_Adapter souSuoZhanShi_adapter;
    /**
     * Result rows indexed by the row click handler; replaced together with the adapter's list
     * whenever a reply or the saved JSON is parsed.
     */
    private List<sousuozhanshi_info.DataBeanX> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_sou_suo);
        initView();
    }

    /**
     * Back calls shurufa with the clicked view before finishing; the search bar sends the typed
     * text on as a keyword query.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back) {
            shurufa(view);

            finish();
        } else if (view.getId() == R.id.lineLaySearch) {
            Editable text = edit.getText();
            String s = text.toString();
            // Input that is empty or contains only blank characters is rejected.
            if (!s.trim().equals("")) {

                // Only the check uses the trimmed text; the untrimmed string is sent, so "  tea "
                // passes and arrives as VALUE "  tea ".
                Intent intent = new Intent(getApplicationContext(), ShangPin_YuLan.class);
                intent.putExtra("KEY", "keywords");
                intent.putExtra("VALUE", s);
                startActivity(intent);
                edit.setText("");
                finish();
            } else {
                ToastUtils.show(getApplicationContext(), "请输入搜索关键字！");
            }

        }
    }

    private void initView() {
        back = (FrameLayout) findViewById(R.id.back);
        back.setOnClickListener(this);
        // 编辑框
        edit = (EditText) findViewById(R.id.edit);
        lineLaySearch = (LinearLayout) findViewById(R.id.lineLaySearch);
        lineLaySearch.setOnClickListener(this);
        // 搜索展示的列表
        sousuoRecycle = (RecyclerView) findViewById(R.id.sousuo_recycle);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        sousuoRecycle.setLayoutManager(linearLayoutManager);
        souSuoZhanShi_adapter = new SouSuoZhanShi_Adapter();
        // A row whose shop field is "1" is opened with KEY "adminid", any other row with KEY
        // "cid", and both send the row's cat_id as VALUE.
        souSuoZhanShi_adapter.setOnItemClickListener(new MyItemClickListener() {
            // Kept in the listener rather than per click, so if reading a row fails before
            // assignment the fallback sends the cat_id from the previous click (null on the
            // first).
            private String cat_id;

            @Override
            public void onItemClick(View view, int postion) {
                try {
                    try {
                        cat_id = data.get(postion).getCat_id();
                        if (data.get(postion).getShop().equals("1")) {

                            Intent intent = new Intent(getApplicationContext(), ShangPin_YuLan.class);
                            intent.putExtra("KEY", "adminid");
                            intent.putExtra("VALUE", cat_id);
                            startActivity(intent);
                            finish();
                        } else {

                            Intent intent = new Intent(getApplicationContext(), ShangPin_YuLan.class);
                            intent.putExtra("KEY", "cid");
                            intent.putExtra("VALUE", cat_id);
                            startActivity(intent);
                            finish();
                        }

                    } catch (Exception e) {
                        Intent intent = new Intent(getApplicationContext(), ShangPin_YuLan.class);
                        intent.putExtra("KEY", "cid");
                        intent.putExtra("VALUE", cat_id);
                        startActivity(intent);
                        finish();
                    }

                } catch (Exception e) {
                    ToastUtils.show(getApplicationContext(), "请稍候！");
                }
            }

        });

        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Captured as final so the callback can compare it with the box text when the
                // reply arrives, which may be after later keystrokes.
                final String keyword = charSequence.toString();
                HashMap<String, String> map = new HashMap<>();
                map.put("keywords", keyword);
                // A request is posted on every text change, including the one caused by clearing
                // the box after a search. A response is used only if its keyword still matches the box.
                new BaseHttpUtil().doPost("/api/search/ajax", map, new HttpPostCallBack() {
                    @Override
                    public void onSuccess(Object object) {
                        if (!keyword.equals(edit.getText().toString())) {
                            return;
                        }
                        String json = object.toString();
                        Gson gson = new Gson();
                        try {
                            sousuozhanshi_info sousuozhanshi_info1 = gson.fromJson(json, sousuozhanshi_info.class);
                            // Only status "1" replaces the list; any other status or a parse error
                            // leaves the current rows and the saved JSON as they were.
                            if (sousuozhanshi_info1.getStatus().equals("1")) {
                                data = sousuozhanshi_info1.getData();
                                souSuoZhanShi_adapter.setDatas(data);
                                // The adapter is set again on every reply, which makes the
                                // RecyclerView rebind from the new list.
                                sousuoRecycle.setAdapter(souSuoZhanShi_adapter);
                                // The stored JSON is exactly what onResume parses, so it only ever
                                // holds a reply whose status was "1".
                                AppPreferences.putString(getApplicationContext(), "sousuoxianshi", json);
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {

                    }
                });
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Runs after onCreate, so initView has already created the adapter and RecyclerView used here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String sousuoxianshi = AppPreferences.getString(getApplicationContext(), "sousuoxianshi");
        // No status check is needed here because only status "1" replies are saved; a missing or
        // empty value shows no list.
        if (sousuoxianshi != null && !sousuoxianshi.equals("")) {
            Gson gson = new Gson();
            try {
                sousuozhanshi_info sousuozhanshi_info1 = gson.fromJson(sousuoxianshi, sousuozhanshi_info.class);
                data = sousuozhanshi_info1.getData();
                souSuoZhanShi_adapter.setDatas(data);
                sousuoRecycle.setAdapter(souSuoZhanShi_adapter);
            } catch (Exception e) {

            }
        }

    }
}
