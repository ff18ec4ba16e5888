package com.talmevel.dynamicicon.view.adapter.Home_adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talmevel.dynamicicon.R;

import java.util.List;

/**
 * Footer row (layout_refresh_footer) of the paged lists. Its adapter shows pbLoading and
 * tvLoading while the next page loads and llEnd when there are no more pages.
 */
public class Home_item5_holder extends TypeAbstarctViewHolder {

    public ProgressBar pbLoading;
    public TextView tvLoading;
    public LinearLayout llEnd;

    public Home_item5_holder(View itemView) {
        super(itemView);
        pbLoading = (ProgressBar) itemView.findViewById(R.id.pb_loading);
        tvLoading = (TextView) itemView.findViewById(R.id.tv_loading);
        llEnd = (LinearLayout) itemView.findViewById(R.id.ll_end);
    }

    @Override
    public void bindHolder(Object item) {
    }

    @Override
    public void bindHolder1(List hotList, List<?> pinpaiList) {
    }
}
