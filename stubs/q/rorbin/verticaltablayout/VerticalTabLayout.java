// Stand-in for VerticalTabLayout (q.rorbin.verticaltablayout): a vertical list of tabs titled from a ViewPager's adapter; selection goes to the listeners.
package q.rorbin.verticaltablayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.verticaltablayout.widget.TabView;

public class VerticalTabLayout extends ScrollView {

    public interface OnTabSelectedListener {

        void onTabSelected(TabView tab, int position);

        void onTabReselected(TabView tab, int position);
    }

    /**
     * Tabs are stacked with no indicator, so selection shows only through each TabView's selected
     * state, whereas the library draws an indicator beside the selected tab.
     */
    private final LinearLayout tabStrip;
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private ViewPager viewPager;
    private PagerAdapter adapter;
    private int selected = -1;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            if (position != selected) {
                setTabSelected(position);
            }
        }
    };

    private final DataSetObserver adapterObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }
    };

    public VerticalTabLayout(Context context) {
        this(context, null);
    }

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.VERTICAL);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** One tab per page, titled by getPageTitle; tabs follow the pager and its adapter's changes. */
    public void setupWithViewPager(ViewPager viewPager) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageListener);
        }
        if (adapter != null) {
            adapter.unregisterDataSetObserver(adapterObserver);
        }
        this.viewPager = viewPager;
        adapter = viewPager.getAdapter();
        viewPager.addOnPageChangeListener(pageListener);
        adapter.registerDataSetObserver(adapterObserver);
        populate();
    }

    private void populate() {
        tabStrip.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TabView tab = new TabView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap only marks the tab and tells the listeners, so the pager stays where
                    // it is unless a listener moves it, unlike the library, whose
                    // setupWithViewPager also turns the pager to the tapped tab.
                    setTabSelected(position);
                }
            });
            tabStrip.addView(tab, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        selected = viewPager.getCurrentItem();
        markSelected();
    }

    private void setTabSelected(int position) {
        boolean reselected = position == selected;
        selected = position;
        markSelected();
        for (OnTabSelectedListener listener : new ArrayList<>(listeners)) {
            if (reselected) {
                listener.onTabReselected(getTabAt(position), position);
            } else {
                listener.onTabSelected(getTabAt(position), position);
            }
        }
    }

    private void markSelected() {
        for (int i = 0; i < getTabCount(); i++) {
            getTabAt(i).setSelected(i == selected);
        }
    }

    public int getTabCount() {
        return tabStrip.getChildCount();
    }

    public TabView getTabAt(int position) {
        return (TabView) tabStrip.getChildAt(position);
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }
}
