/*
 * Declares callbacks reporting changed totals as text plus an edit flag, and whether everything is
 * selected.
 */
package com.talmevel.dynamicicon.view.listener;

public interface OnShoppingCartChangeListener {
    void onDataChange(String money, String count, int editFlag);

    void onSelectItem(boolean isSelectedAll);
}
