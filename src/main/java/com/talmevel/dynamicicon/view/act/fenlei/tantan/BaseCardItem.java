/*
 * Abstract card item whose subclasses build their view; instances carry default swipe, dismiss and
 * rotation settings.
 */
package com.talmevel.dynamicicon.view.act.fenlei.tantan;

import android.view.View;
import android.view.ViewGroup;

public abstract class BaseCardItem {

	public boolean fastDismissAllowed = true;

	int swipeDir = 15;

	public int dismissDir = 15;

	int maxRotation = 8;

	public abstract View getView(View convertView, ViewGroup parent);

}
