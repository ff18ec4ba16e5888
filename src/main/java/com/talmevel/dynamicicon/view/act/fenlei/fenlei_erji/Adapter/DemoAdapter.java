/*
 * Fills a RecyclerView with a header image followed by cells showing a name and image, optionally
 * split by title rows. addList supplies rows, title positions, mode and header URL;
 * getItemViewType maps each position to 3 (header), 1 (title) or 2 (cell), onCreateViewHolder
 * inflates the matching holder and onBindViewHolder fills it. Clicks go to the listener set
 * through setOnItemClickListener.
 */
package com.talmevel.dynamicicon.view.act.fenlei.fenlei_erji.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.model.fenlei_erji_info;

import java.util.List;

public class DemoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, String name, int position);
    }

    private OnRecyclerViewItemClickListener mOnItemClickListener;
    private LayoutInflater mLayoutInflater;
    /**
     * Positions that carry a title row; may be null, leaving position 1 as the only title.
     */
    private List<Integer> data1;
    private List<fenlei_erji_info> data;
    /**
     * Zero means no titles, so every position after the first is a cell; any other value enables
     * title rows.
     */
    private int typ;
    private String img;
    private Context context;

    public DemoAdapter(Context context) {
        super();
        this.mLayoutInflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Must run before the list is shown, since data is null until then and getItemCount reads its
     * size; row 0 of data is never read.
     */
    public void addList(List data1, List data, int typ, String img) {
        this.img = img;
        this.typ = typ;
        this.data1 = data1;
        this.data = data;
    }

    @Override
    public int getItemViewType(int position) {
        if (typ == 0) {
            if (position == 0) {
                return 3;
            }
            return 2;
        } else {
            // With typ non-zero and data1 = [5]: position 0 gives 3, 1 gives 1, 2 to 4 give 2, and
            // 5 gives 1.
            if (position != 0) {
                if (!containsPosition(position) && position != 1) {
                    return 2;
                } else return 1;
            }
            return 3;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new Home_item1_holder(mLayoutInflater.inflate(R.layout.fenlei_erji_title, parent, false));
        } else if (viewType == 3) {
            return new Home_item3_holder(mLayoutInflater.inflate(R.layout.fenlei_erji_img, parent, false), img);
        } else {
            return new Home_item2_holder(mLayoutInflater.inflate(R.layout.fenlei_erji, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Repeats the type rules of getItemViewType so each cast matches the holder created for
        // that position; in the cell branches a failed get or cast is swallowed and the row keeps
        // its old content.
        if (typ == 0) {
            if (position != 0) {
                try {
                    fenlei_erji_info item = data.get(position);
                    ((Home_item2_holder) holder).bindHolder(item);
                } catch (Exception e) {
                }
            }
        } else {
            if (position == 0) {
                // the header image is bound when its holder is created
            } else if (containsPosition(position) || position == 1) {
                ((Home_item1_holder) holder).bindHolder(data.get(position).getName());
            } else {
                try {
                    fenlei_erji_info item = data.get(position);
                    ((Home_item2_holder) holder).bindHolder(item);
                } catch (Exception e) {
                }
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            private int layoutPosition;

            @Override
            public void onClick(View v) {
                // Read at click time, so the position follows later moves; the view tag is passed
                // as the name.
                layoutPosition = holder.getLayoutPosition();
                mOnItemClickListener.onItemClick(holder.itemView, (String) holder.itemView.getTag(), layoutPosition);
            }
        });
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Unboxes each Integer and scans the whole list without stopping early; a null list gives
     * false.
     */
    private boolean containsPosition(int pos) {
        boolean flg = false;
        for (int i = 0; i < (data1 != null ? data1.size() : 0); i++) {
            if (pos == data1.get(i)) {
                flg = true;
            }
        }
        return flg;
    }

}
