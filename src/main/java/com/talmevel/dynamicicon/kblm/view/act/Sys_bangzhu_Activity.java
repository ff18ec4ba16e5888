/*
 * Shows one image sized from the window width and closes when sys_fanhui is tapped.
 */
package com.talmevel.dynamicicon.kblm.view.act;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.util.DisplayUtil;

public class Sys_bangzhu_Activity extends FragmentActivity implements View.OnClickListener {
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
        int windowWidth = DisplayUtil.getWindowWidth(this);
        // Integer division runs before the multiply, so the quotient is truncated first: a width
        // of 1080 gives 1080/66 = 16, then 1600.
        int windowHeigh = (windowWidth /66)*100;
        ViewGroup.LayoutParams lp =img.getLayoutParams();
        // The image gets the full window width and the derived height.
        lp.width = windowWidth;
        lp.height = windowHeigh;
        img.setLayoutParams(lp);
        sysFanhui = (TextView) findViewById(R.id.sys_fanhui);
        sysFanhui.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.sys_fanhui){
            finish();
        }
    }
}
