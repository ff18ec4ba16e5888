package com.talmevel.dynamicicon.kblm.view.adapter.XiangQing_adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talmevel.dynamicicon.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Goods detail list: the sections given to addList follow each other in that order (four: the
 * 规格参数 header, one: an attribute row per ItemOne, three: the 图文详情 header, two: a detail
 * image per ItemTwo). Each row's view type is its section's Item type code.
 */
public class DemoAdapter extends RecyclerView.Adapter<TypeAbstarctViewHolder> {

    private LayoutInflater mLayoutInflater;
    private Context context;
    // View type of every row, and the first row of every section.
    private List<Integer> types = new ArrayList<>();
    private Map<Integer, Integer> mPositions = new HashMap<>();
    private List<ItemOne> list1;
    private List<ItemTwo> list2;
    private List<ItemThree> list3;

    public DemoAdapter(Context context) {
        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the rows with the four sections, in the order given.
     */
    public void addList(List<ItemFour> list4, List<ItemOne> list1, List<ItemThree> list3, List<ItemTwo> list2) {
        types.clear();
        mPositions.clear();
        this.list1 = list1;
        this.list2 = list2;
        this.list3 = list3;
        addListByType(Item.TYPE_FOUR, list4);
        addListByType(Item.TYPE_ONE, list1);
        addListByType(Item.TYPE_THREE, list3);
        addListByType(Item.TYPE_TWO, list2);
    }

    private void addListByType(int type, List list) {
        mPositions.put(type, types.size());
        for (int i = 0; i < (list != null ? list.size() : 0); i++) {
            types.add(type);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return types.get(position);
    }

    @Override
    public TypeAbstarctViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case Item.TYPE_ONE:
                return new TypeOneHolder(mLayoutInflater.inflate(R.layout.item_type_one, parent, false));
            case Item.TYPE_TWO:
                return new TypeTwoHolder(mLayoutInflater.inflate(R.layout.item_type_two, parent, false), context);
            case Item.TYPE_THREE:
                return new TypeThreeHolder(mLayoutInflater.inflate(R.layout.item_type_three, parent, false));
            default:
                return new TypeFourHolder(mLayoutInflater.inflate(R.layout.item_type_four, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(TypeAbstarctViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // Index inside the row's own section.
        int realPosition = position - mPositions.get(viewType);
        switch (viewType) {
            case Item.TYPE_ONE:
                ((TypeOneHolder) holder).bindHolder(list1.get(realPosition));
                break;
            case Item.TYPE_TWO:
                ((TypeTwoHolder) holder).bindHolder(list2.get(realPosition));
                break;
            case Item.TYPE_THREE:
                ((TypeThreeHolder) holder).bindHolder(list3.get(realPosition));
                break;
            default:
                // The header row shows its layout only; there is nothing to bind.
                break;
        }
    }

    @Override
    public int getItemCount() {
        return types.size();
    }

    /**
     * Attribute row: its name (name1) and its options (name2).
     */
    static class TypeOneHolder extends TypeAbstarctViewHolder<ItemOne> {
        private TextView name1;
        private TextView name2;

        TypeOneHolder(View itemView) {
            super(itemView);
            name1 = (TextView) itemView.findViewById(R.id.xiangqing_name1);
            name2 = (TextView) itemView.findViewById(R.id.xiangqing_name2);
        }

        @Override
        public void bindHolder(ItemOne itemOne) {
            name1.setText(itemOne.name1);
            name2.setText(itemOne.name2);
        }
    }
}
