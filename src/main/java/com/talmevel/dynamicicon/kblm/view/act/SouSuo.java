/*
 * Search entry screen. A tap on lineLaySearch takes the typed keyword, opens one of two result
 * screens chosen by the sys extra this screen was started with, then clears the field and closes
 * itself.
 */
package com.talmevel.dynamicicon.kblm.view.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.kblm.view.frag.mjk.act.Gyg_YuLan;
import com.talmevel.dynamicicon.util.ToastUtils;

public class SouSuo extends FragmentActivity implements View.OnClickListener {
    protected FrameLayout back;
    protected EditText edit;
    protected LinearLayout lineLaySearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.kb_activity_sou_suo);
        initView();

        // A missing extra becomes the string null through concatenation, so sys is never null.
        // Only the exact value sys selects Gyg_YuLan, and any other value, a missing one included,
        // leads to ShangPin_YuLan.
        sys = "" + getIntent().getStringExtra("sys");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        } else if (v.getId() == R.id.lineLaySearch) {
            Editable text = edit.getText();
            String s = text.toString();
            // Input that is empty or contains only blank characters is rejected.
            if (s.trim().equals("")) {
                ToastUtils.show(getApplicationContext(), "请输入搜索关键字！");
            } else {
                if (sys.equals("sys")) {
                    Intent intent = new Intent(getApplicationContext(), Gyg_YuLan.class);
                    // The keyword is passed untrimmed, because trim is used only for the blank
                    // check.
                    intent.putExtra("sys", s);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getApplicationContext(), ShangPin_YuLan.class);
                    // ShangPin_YuLan receives a pair: the field name keywords under KEY and the
                    // typed text under VALUE.
                    intent.putExtra("KEY", "keywords");
                    intent.putExtra("VALUE", s);
                    startActivity(intent);
                }
                // Clearing the field and finishing means that going back from the result screen
                // skips this one.
                edit.setText("");
                finish();
            }
        }
    }

    private String sys;

    private void initView() {
        back = (FrameLayout) findViewById(R.id.back);
        back.setOnClickListener(this);
        edit = (EditText) findViewById(R.id.edit);
        lineLaySearch = (LinearLayout) findViewById(R.id.lineLaySearch);
        lineLaySearch.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }



}
