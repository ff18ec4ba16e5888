/*
 * Static helpers that keep the group and item selection flags of a two-level cart list consistent,
 * draw the check icon and total the selection. A group counts as selected only when all its goods
 * are. The select methods flip flags and return whether every group is now selected, for the
 * caller's select-all state. getShoppingCount sums price times number of the selected goods using
 * string decimal arithmetic. addOrReduceGoodsNum changes one item's quantity in both the model and
 * the label.
 */
package com.talmevel.dynamicicon.view.listener.car;

import android.widget.ImageView;
import android.widget.TextView;

import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.model.ShoppingCartBean;
import com.talmevel.dynamicicon.util.DecimalUtil;

import java.util.List;

public class ShoppingCartBiz {

    public static boolean selectAll(List<ShoppingCartBean> list, boolean isSelectAll,
                                           ImageView ivCheck) {
        // Flips the current select-all state: passing true clears everything and passing false
        // selects everything; the returned value is the new state.
        boolean isSelect = (isSelectAll ? false : true);

        checkItem(isSelect, ivCheck);
        // A null list skips the loop, but the icon is still updated.
        for (int i = 0; i < (list != null ? list.size() : 0); i++) {
            list.get(i).setIsGroupSelected(isSelect);
            for (int k = 0; k < (list.get(i).getGoods() != null ? list.get(i).getGoods().size() : 0); k++) {
                list.get(i).getGoods().get(k).setIsChildSelected(isSelect);
            }
        }

        return isSelect;
    }


    private static boolean isSelectAllGroup(List<ShoppingCartBean> list) {
        for (int i = 0; i < (list != null ? list.size() : 0); i++) {
            boolean isSelectGroup = list.get(i).isGroupSelected();
            if (!isSelectGroup) {
                return false;
            }

        }
        // True for a null or empty list, since no group is unselected.
        return true;
    }

    private static boolean isSelectAllChild(List<ShoppingCartBean.Goods> list) {
        for (int i = 0; i < (list != null ? list.size() : 0); i++) {
            boolean isSelectGroup = list.get(i).isChildSelected();
            if (!isSelectGroup) {
                return false;
            }
        }
        return true;
    }

    public static boolean selectOne(List<ShoppingCartBean> list, int groudPosition,
                                           int childPosition) {
        boolean isSelected = !list.get(groudPosition).getGoods().get(childPosition)
                .isChildSelected();
        list.get(groudPosition).getGoods().get(childPosition).setIsChildSelected(isSelected);
        // The group flag follows its children: it becomes true only when every item is selected,
        // and an empty goods list counts as all selected.
        boolean isSelectCurrentGroup = isSelectAllChild(list.get(groudPosition).getGoods());
        list.get(groudPosition).setIsGroupSelected(isSelectCurrentGroup);

        // The returned value lets the caller sync the select-all icon.
        return isSelectAllGroup(list);
    }

    public static boolean selectGroup(List<ShoppingCartBean> list, int groudPosition) {
        boolean isSelected = (!list.get(groudPosition).isGroupSelected());
        list.get(groudPosition).setIsGroupSelected(isSelected);
        // Children take the group's new flag; a null goods list is skipped.
        for (int i = 0; i < (list.get(groudPosition).getGoods() != null ? list.get(
                groudPosition).getGoods().size() : 0); i++) {
            list.get(groudPosition).getGoods().get(i).setIsChildSelected(isSelected);
        }

        return isSelectAllGroup(list);
    }

    public static boolean checkItem(boolean isSelected, ImageView ivCheck) {
        if (isSelected) {
            ivCheck.setImageResource(R.mipmap.ic_checked);
        } else {
            ivCheck.setImageResource(R.mipmap.ic_uncheck);
        }
        return isSelected;
    }

    public static String[] getShoppingCount(List<ShoppingCartBean> listGoods) {

        String[] infos = new String[2];
        String selectedCount = "0";
        String selectedMoney = "0";

        for (int i = 0; i < (listGoods != null ? listGoods.size() : 0); i++) {

            // Unlike the other loops, this one needs each group's goods list to be non-null.
            for (int k = 0; k < listGoods.get(i).getGoods().size(); k++) {
                boolean isSelectd = listGoods.get(i).getGoods().get(k).isChildSelected();
                if (isSelectd) {
                    String price = listGoods.get(i).getGoods().get(k).getPrice();
                    String num = listGoods.get(i).getGoods().get(k).getNumber();
                    String countMoney = DecimalUtil.mul(price, num);
                    selectedMoney = DecimalUtil.add(selectedMoney, countMoney);//累加
                    // Counts selected item lines, not quantities. Example: selected goods at price
                    // 2.5 × 2 and 1 × 3 give count 2 and money 5 + 3 = 8.
                    selectedCount = DecimalUtil.add(selectedCount, "1");

                }
            }

        }
        infos[0] = selectedCount;
        infos[1] = selectedMoney;
        return infos;
    }

    public static boolean hasSelectedGoods(List<ShoppingCartBean> listGoods) {
        String count = getShoppingCount(listGoods)[0];
        // With nothing selected the count is still the literal "0", so any selection makes this
        // true.
        if (!("0".equals(count))) {
            return true;
        }
        return false;
    }

    public static void addOrReduceGoodsNum(boolean isPlus,
                                                  ShoppingCartBean.Goods goods, TextView tvNum) {
        String num;
        // The number is trimmed before parsing and must hold an integer.
        String currentNum = goods.getNumber().trim();
        if (isPlus) {
            num = String.valueOf(Integer.parseInt(currentNum) + 1);
        } else {
            int i = Integer.parseInt(currentNum);
            // Minus never goes below 1: "1" stays "1", while " 3 " with plus becomes "4".
            if (i > 1) {
                num = String.valueOf(Integer.parseInt(currentNum) - 1);
            } else {
                num = "1";
            }
        }
        // Label and model are updated together, so totals computed afterwards match the display.
        tvNum.setText(num);
        goods.setNumber(num);
    }


}
