/*
 * Help screen that stretches its image to the window width at a 66:100 width-to-height ratio and
 * closes when the back text is tapped.
 */
package com.talmevel.dynamicicon.view.act;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.util.DisplayUtil;

/**
 * 说明：帮助
 */

public class Sys_bangzhu_Activity extends BassActivity implements View.OnClickListener {

    protected TextView sysFanhui;
    protected ImageView img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_sys_bangzhu_);
        initView();
    }

    private void initView() {
        img = (ImageView) findViewById(R.id.img);
        int width = DisplayUtil.getWindowWidth(this);
        // Integer arithmetic truncates: a width of 1080 gives 108000 / 66 = 1636, and a width of
        // 660 gives exactly 1000.
        int heigh = width * 100 / 66;
        ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = heigh;
        img.setLayoutParams(layoutParams);
        sysFanhui = (TextView) findViewById(R.id.sys_fanhui);
        sysFanhui.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.sys_fanhui) {
            finish();
        }
    }
}
