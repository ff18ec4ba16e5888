/*
 * Card item that shows one product: getView inflates a fresh card layout, sizes the image area to
 * half the window width, loads the picture with Glide and fills name, price and a third text from
 * the constructor values. Tapping the clickable row opens the product detail screen with the
 * stored goods id, and if launching fails a toast is shown instead.
 */
package com.talmevel.dynamicicon.view.act.fenlei.tantan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.util.DisplayUtil;
import com.talmevel.dynamicicon.util.ToastUtils;
import com.talmevel.dynamicicon.view.act.ShangPin_XiangQing;

import java.lang.ref.WeakReference;

public class ImageCardItem extends BaseCardItem {

	private static final String TAG = "ImageCardItem";
	private String url;
	private String label;
	private String price1;

	protected ImageView image;
	protected FrameLayout hei;
	protected TextView name;
	protected TextView price;
	protected TextView goumai;
	protected LinearLayout onc;
	protected View rootView;
	private String anname;
	private final String goods_id;

	public ImageCardItem(String url, String label, String price, String anname, String goods_id) {
		super();
		this.url = url;
		this.label = label;
		this.price1 = price;
		this.anname = anname;
		this.goods_id = goods_id;
	}

	@Override
	public View getView(View convertView, final ViewGroup parent) {
		final Context context;
		context = new WeakReference<>(parent.getContext()).get();
		View v = View.inflate(context, R.layout.item_imagecard, null);
		image = (ImageView) v.findViewById(R.id.image);
		hei = (FrameLayout) v.findViewById(R.id.hei);
		// The parent's context must be an Activity, or this cast throws ClassCastException; for
		// example, a 1080 px wide window gives a 540 px square image inside a 540 px tall frame.
		int wide = DisplayUtil.getWindowWidth((Activity) context)/2;
		ViewGroup.LayoutParams layoutParams = hei.getLayoutParams();
		layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		layoutParams.height = wide;
		hei.setLayoutParams(layoutParams);
		ViewGroup.LayoutParams layoutParams1 = image.getLayoutParams();
		layoutParams1.width = wide;
		layoutParams1.height = wide;
		image.setLayoutParams(layoutParams1);
		name = (TextView) v.findViewById(R.id.name);
		price = (TextView) v.findViewById(R.id.price);
		goumai = (TextView) v.findViewById(R.id.goumai);
		onc = (LinearLayout) v.findViewById(R.id.onc);
		onc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					Intent in = new Intent(context, ShangPin_XiangQing.class);
					in.putExtra("gid", goods_id);
					context.startActivity(in);
				}catch (Exception e){
					ToastUtils.show(context, "请稍候！");
				}
			}
		});

		// The image is decoded at 800x600, bypasses the memory cache and keeps only the
		// transformed resource on disk, with the placeholder shown until loading finishes.
		Glide.with(context).load(url).override(800,600).placeholder(R.mipmap.maoguodengdai3).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(image);

		name.setText(label);
		price.setText(price1);
		goumai.setText( anname);
		return v;
	}
}
