/*
 * Shows the registration agreement laid out in activity_xie_yi. Its single control, the fanhui
 * view, closes the screen.
 */
package com.talmevel.dynamicicon.view.act;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talmevel.dynamicicon.R;

/**
 * 用户注册协议（ZhuCe、YunCangZhuCe 和口碑联盟的 ZhuCe 打开）
 */
public class XieYi extends BassActivity implements View.OnClickListener {
    protected TextView xieyiFanhui;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_xie_yi);
        xieyiFanhui = (TextView) findViewById(R.id.xieyi_fanhui);
        xieyiFanhui.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the fanhui view has this listener, but the id check keeps other clicks from closing
        // the screen.
        if (view.getId() == R.id.xieyi_fanhui) {
            finish();
        }
    }
}
