// Stand-in for VerticalTabLayout (q.rorbin.verticaltablayout): one tab, a title that shows whether it is selected.
package q.rorbin.verticaltablayout.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class TabView extends TextView {

    public TabView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setPadding(10, 20, 10, 20);
        setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{Color.parseColor("#FF4081"), Color.parseColor("#757575")}));
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setBackgroundColor(selected ? Color.WHITE : Color.TRANSPARENT);
    }
}
