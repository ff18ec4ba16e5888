/*
 * Declares one callback receiving the clicked View and its list position.
 */
package com.talmevel.dynamicicon.view.listener;

import android.view.View;

public interface MyItemClickListener {

    void onItemClick(View view,int postion);
}
