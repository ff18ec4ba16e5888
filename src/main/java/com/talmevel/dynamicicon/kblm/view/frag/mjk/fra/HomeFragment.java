/*
 * Drives a home screen: a pull-to-refresh list whose adapter receives banner images and titles,
 * menu entries and nearby goods, plus search, scan and back-to-top buttons. On creation it first
 * shows JSON cached in AppPreferences from earlier responses, then sends three POSTs whose
 * callbacks fill fresh lists and re-cache the raw response. Of those callbacks, only the goods one
 * rebuilds the adapter, one second later. While the fragment is resumed, a "gyg_like" broadcast
 * appends the next page of goods to the shared shopList and notifies the adapter, with page
 * tracking which page to ask for. Tapping a goods row opens its detail screen; the scan button
 * either calls the host's login or starts the scanner after a camera permission check.
 */
package com.talmevel.dynamicicon.kblm.view.frag.mjk.fra;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.AppPreferences;
import com.talmevel.dynamicicon.http.BaseHttpUtil;
import com.talmevel.dynamicicon.http.HttpPostCallBack;
import com.talmevel.dynamicicon.kblm.view.act.SaoYiSao;
import com.talmevel.dynamicicon.kblm.view.act.SouSuo;
import com.talmevel.dynamicicon.kblm.view.act.Tomain;
import com.talmevel.dynamicicon.kblm.view.frag.mjk.Adapter.DemoAdapter;
import com.talmevel.dynamicicon.kblm.view.frag.mjk.act.NearShopDetailActivity;
import com.talmevel.dynamicicon.kblm.view.frag.mjk.info.gyg_like_info;
import com.talmevel.dynamicicon.kblm.view.frag.mjk.info.menuViewText;
import com.talmevel.dynamicicon.kblm.view.listener.WrapContentLinearLayoutManager;
import com.talmevel.dynamicicon.view.listener.fab.FloatingActionButton;
import com.talmevel.dynamicicon.view.listener.fab.ScrollDirectionListener;
import com.talmevel.dynamicicon.util.LogUtil;
import com.talmevel.dynamicicon.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeFragment extends Fragment implements View.OnClickListener {

	protected View rootView;
	protected LinearLayout titleBar;
	protected ImageView locationCityImgv;
	protected LinearLayout sousuo;
	protected ImageView dingwei;
	private RecyclerView listView;
	private SwipeRefreshLayout swipe;
	protected FloatingActionButton fab;
	View view;
	private BroadcastReceiver broadcastReceiver;
	private List<String> imgList;
	private List<String> imgTitleList;
	private List<gyg_like_info> shopList;
	private List<gyg_like_info> shopList2 = new ArrayList<>();
	private List<menuViewText> list;
	private DemoAdapter demoAdapter;
	/**
	 * Next goods page the broadcast load asks for; getData resets it to 2 and each fully parsed
	 * broadcast page advances it by one.
	 */
	private int page = 2;
	/**
	 * Kept so the back-to-top button scrolls the same manager the list uses.
	 */
	private WrapContentLinearLayoutManager layout;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragmenthome, container, false);
		initView(view);
		// "0" lets getData show cached responses before the network ones arrive; pull-to-refresh
		// passes "1" to skip the cache.
		getData("0");
		return view;
	}

	private void getData(String typ) {
		// Restarts paging so the next broadcast asks for page 2 after this fresh load.
		page = 2;
		if (typ.equals("0")) {
			String gyg_banner = AppPreferences.getString(getContext(), "gyg_banner", "");
			String gyg_menu = AppPreferences.getString(getContext(), "gyg_menu", "");
			String gyg_like = AppPreferences.getString(getContext(), "gyg_like", "");
			// Cache is used only when all three responses were saved; one empty key skips straight
			// to the network requests.
			if (!gyg_banner.equals("") && !gyg_menu.equals("") && !gyg_like.equals("")) {
				try {
					imgList = new ArrayList<>();
					imgTitleList = new ArrayList<>();
					list = new ArrayList<>();
					shopList = new ArrayList<>();
					// Banner parsing sits directly in the outer try, so a malformed cached banner
					// aborts the cache path before set_data; the menu and goods blocks have their
					// own catches, so their failures leave partial lists and set_data still runs.
					JSONObject BANNER = new JSONObject(gyg_banner);
					JSONObject dataJson = BANNER.getJSONObject("data");
					JSONArray header_carouselArr = dataJson.getJSONArray("header_carousel");
					int i;
					for (i = 0; i < header_carouselArr.length(); i++) {
						JSONObject obj1 = header_carouselArr.getJSONObject(i);
						imgList.add(obj1.getString("ad_code"));
						imgTitleList.add(obj1.getString("ad_name"));
					}
					try {
						JSONObject obj = new JSONObject(gyg_menu);
						JSONObject dataObj = obj.getJSONObject("data");
						JSONArray jsonArray = dataObj.getJSONArray("menu");
						// Category entries from array "0" go first, with the image path prefixed
						// by the image host and cat_id as the third value; the "menu" entries that
						// follow use img as given and put url in that slot.
						JSONArray jsonArray2 = dataObj.getJSONArray("0");
						for (i = 0; i < jsonArray2.length(); i++) {
							JSONObject jsonObject1 = jsonArray2.getJSONObject(i);
							String cat_img = "http://images.shop.example/" + jsonObject1.optString("cat_img");
							String cat_name = jsonObject1.optString("cat_name");
							String cat_id = jsonObject1.optString("cat_id");
							list.add(new menuViewText(cat_img, cat_name, cat_id));
						}
						for (i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject1 = jsonArray.getJSONObject(i);
							String cat_img = jsonObject1.optString("img");
							String cat_name = jsonObject1.optString("name");
							String url = jsonObject1.optString("url");
							list.add(new menuViewText(cat_img, cat_name, url));
						}
					} catch (Exception e) {

					}
					try {
						JSONObject obj = new JSONObject(gyg_like);
						JSONArray dataArr = obj.getJSONArray("data");
						for (i = 0; i < dataArr.length(); i++) {
							JSONObject obj1 = dataArr.getJSONObject(i);
							gyg_like_info shop = new gyg_like_info();
							shop.setImageId("http://www.shop.example/" + obj1.optString("goods_img"));
							shop.setShopName(obj1.optString("shop_name"));
							shop.setGoods_id(obj1.optString("goods_id"));
							// getString throws when distance is missing, ending this loop; goods
							// already added stay in the list and set_data still runs.
							shop.setShopDistance(obj1.getString("distance"));
							shop.setDetailName(obj1.optString("goods_name"));
							shop.setPrice(obj1.optString("shop_price"));
							shop.setShopid(obj1.optString("shopid"));
							shop.setPoint_x(obj1.optString("point_x"));
							shop.setPoint_y(obj1.optString("point_y"));
							shop.setDouPrice(obj1.optString("price"));
							shop.setAlreadySell("已售" + obj1.optString("is_on_sale"));
							shopList.add(shop);
						}
					} catch (Exception e) {

					}
					set_data();
				} catch (Exception e) {

				}
			}
		}
		// Whether or not the cache was shown, the fields now point at new empty lists, and the
		// final copies below make each callback fill exactly these lists even if a later getData
		// call replaces the fields.
		imgList = new ArrayList<>();
		imgTitleList = new ArrayList<>();
		list = new ArrayList<>();
		shopList = new ArrayList<>();
		final List<String> roundImgList = imgList;
		final List<String> roundImgTitleList = imgTitleList;
		final List<menuViewText> roundList = list;
		final List<gyg_like_info> roundShopList = shopList;
		HashMap<String, String> map = new HashMap<>();
		// The three requests run independently and may finish in any order; the banner and menu
		// callbacks only fill lists and re-cache, never touching the adapter.
		new BaseHttpUtil().doPost_login("http://www.shop.example/api/index/ad", map, new HttpPostCallBack() {
			@Override
			public void onSuccess(Object result) {
				String data = result.toString();
				try {
					JSONObject obj = new JSONObject(data);
					JSONObject dataJson = obj.getJSONObject("data");
					JSONArray header_carouselArr = dataJson.getJSONArray("header_carousel");
					for (int i = 0; i < header_carouselArr.length(); i++) {
						JSONObject obj1 = header_carouselArr.getJSONObject(i);
						roundImgList.add(obj1.getString("ad_code"));
						roundImgTitleList.add(obj1.getString("ad_name"));
					}
					// The raw response is cached only after it parsed fully, since a parse
					// exception jumps past this line and the earlier cached copy stays.
					AppPreferences.putString(getContext(), "gyg_banner", data);
				} catch (Exception e) {

				}
			}

			@Override
			public void onFailure(int code, String msg) {

			}
		});
		HashMap<String, String> map1 = new HashMap<>();
		new BaseHttpUtil().doPost_login("http://www.shop.example/api/index/catlist", map1, new HttpPostCallBack() {
			@Override
			public void onSuccess(Object result) {
				String data = result.toString();
				try {
					JSONObject obj = new JSONObject(data);
					JSONObject dataObj = obj.getJSONObject("data");
					JSONArray jsonArray = dataObj.getJSONArray("menu");
					JSONArray jsonArray2 = dataObj.getJSONArray("0");
					for (int i = 0; i < jsonArray2.length(); i++) {
						JSONObject jsonObject1 = jsonArray2.getJSONObject(i);
						String cat_img = "http://images.shop.example/" + jsonObject1.optString("cat_img");
						String cat_name = jsonObject1.optString("cat_name");
						String cat_id = jsonObject1.optString("cat_id");
						roundList.add(new menuViewText(cat_img, cat_name, cat_id));
					}
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject1 = jsonArray.getJSONObject(i);
						String cat_img = jsonObject1.optString("img");
						String cat_name = jsonObject1.optString("name");
						String url = jsonObject1.optString("url");
						roundList.add(new menuViewText(cat_img, cat_name, url));
					}
					AppPreferences.putString(getContext(), "gyg_menu", data);
				} catch (Exception e) {

				}
			}

			@Override
			public void onFailure(int code, String msg) {

			}
		});
		HashMap<String, String> map3 = new HashMap<>();
		// The keys are crossed: the request's "y" carries the stored "x" preference and "x"
		// carries the stored "y", each with its own default.
		map3.put("y", "" + AppPreferences.getString(getContext(), "x", "34.753013"));
		map3.put("x", "" + AppPreferences.getString(getContext(), "y", "113.666994"));
		map3.put("distance", "10000000");
		new BaseHttpUtil().doPost_login("http://www.shop.example/api/index/getPointGoods", map3, new HttpPostCallBack() {
			@Override
			public void onSuccess(Object result) {
				String responseString = result.toString();
				try {
					JSONObject obj = new JSONObject(responseString);
					JSONArray dataArr = obj.getJSONArray("data");
					for (int i = 0; i < dataArr.length(); i++) {
						JSONObject obj1 = dataArr.getJSONObject(i);
						gyg_like_info shop = new gyg_like_info();
						shop.setImageId("http://www.shop.example/" + obj1.optString("goods_img"));
						shop.setShopName(obj1.optString("shop_name"));
						shop.setShopid(obj1.optString("shopid"));
						shop.setGoods_id(obj1.optString("goods_id"));
						shop.setShopDistance(obj1.getString("distance"));
						shop.setDetailName(obj1.optString("goods_name"));
						shop.setPrice(obj1.optString("shop_price"));
						shop.setPoint_x(obj1.optString("point_x"));
						shop.setPoint_y(obj1.optString("point_y"));
						shop.setDouPrice(obj1.optString("price"));
						shop.setAlreadySell("已售" + obj1.optString("is_on_sale"));
						roundShopList.add(shop);
					}
					AppPreferences.putString(getContext(), "gyg_like", responseString);
				} catch (Exception e) {

				}
				// set_data runs one second later even when parsing failed, reading whatever the
				// fields hold then; banner or menu data arriving after that does not trigger
				// another set_data.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						set_data();
					}
				}, 1000);

			}

			@Override
			public void onFailure(int code, String msg) {

			}
		});
	}

	/**
	 * Binds views and listeners; it runs before getData because set_data sets the adapter on
	 * listView.
	 */
	private void initView(View v) {
		listView = (RecyclerView) v.findViewById(R.id.home_list_view);
		layout = new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
		listView.setLayoutManager(layout);
		swipe = (SwipeRefreshLayout) v.findViewById(R.id.sys_swipe);
		swipe.setColorSchemeResources(R.color.color_red);
		swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Refresh skips the cache and reloads from the network; the spinner is cleared
				// after a fixed 1.6 seconds, not when the requests finish.
				getData("1");
				new Handler().postDelayed(new Runnable() {
					public void run() {
						swipe.setRefreshing(false);
					}
				}, 1600);
			}
		});
		locationCityImgv = (ImageView) v.findViewById(R.id.location_city_imgv);
		sousuo = (LinearLayout) v.findViewById(R.id.sousuo);
		sousuo.setOnClickListener(this);
		dingwei = (ImageView) v.findViewById(R.id.saomiao);
		dingwei.setOnClickListener(this);
		titleBar = (LinearLayout) v.findViewById(R.id.title_bar);
		fab = (FloatingActionButton) v.findViewById(R.id.fab);
		fab.hide(false);
		// Two listeners drive the button: scroll direction shows it going up and hides it going
		// down, while onScrolled hides it whenever the first visible row is at position 5 or less
		// and shows it beyond that.
		fab.attachToRecyclerView(listView, new ScrollDirectionListener() {
			public void onScrollDown() {
				fab.hide();
			}

			@Override
			public void onScrollUp() {
				fab.show();
			}
		}, new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				RecyclerView.LayoutManager layoutManager = listView.getLayoutManager();
				if (layoutManager instanceof LinearLayoutManager) {
					LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
					if (linearManager.findFirstVisibleItemPosition() > 5) {
						fab.show();
					} else {
						fab.hide();
					}

				}
			}

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}
		});
		fab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Jumps straight to row 0 without a smooth scroll, then hides the button since the
				// list is at the top.
				layout.scrollToPositionWithOffset(0, 0);
				fab.hide();
			}
		});
	}

	/**
	 * Builds a new adapter on each call from the current field lists, so it shows whichever lists
	 * the fields point at when it runs.
	 */
	private void set_data() {
		demoAdapter = new DemoAdapter(getContext());
		demoAdapter.addList(imgList, imgTitleList, shopList, list);
		listView.setAdapter(demoAdapter);
		demoAdapter.setOnItemClickListener(new DemoAdapter.OnRecyclerViewItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				try {
					// Reads the shopList field at click time and uses the row position directly as
					// its index; an index outside the list throws and the catch ignores the tap.
					String goods_id = "" + shopList.get(position).getGoods_id();
					String Point_x = "" + shopList.get(position).getPoint_x();
					String Point_y = "" + shopList.get(position).getPoint_y();
					String shopid = "" + shopList.get(position).getShopid();
					// Concatenation turns a null id into "null", so both that text and an empty id
					// leave the tap with no effect.
					if (goods_id.equals("") || goods_id.equals("null")) {

					} else {
						Intent intent = new Intent(getActivity(), NearShopDetailActivity.class);
						intent.putExtra("goods_id", goods_id);
						intent.putExtra("Point_x", Point_x);
						intent.putExtra("Point_y", Point_y);
						intent.putExtra("shopid", shopid);
						startActivity(intent);
					}
				} catch (Exception e) {

				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// A new receiver is created and registered on every resume and unregistered in onPause, so
		// "gyg_like" broadcasts load more goods only while the fragment is resumed.
		IntentFilter intentFilter2 = new IntentFilter();
		intentFilter2.addAction("gyg_like");
		broadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				HashMap<String, String> map3 = new HashMap<>();
				// getData's own goods request sends no "p" and resets page to 2, so the first
				// broadcast after a load asks for page 2.
				map3.put("p", "" + page);
				map3.put("y", "" + AppPreferences.getString(getContext(), "x", "34.753013"));
				map3.put("x", "" + AppPreferences.getString(getContext(), "y", "113.666994"));
				map3.put("distance", "10000000");
				new BaseHttpUtil().doPost_login("http://www.shop.example/api/index/getPointGoods", map3, new HttpPostCallBack() {
					@Override
					public void onSuccess(Object result) {
						String responseString = result.toString();
						LogUtil.e("刷新" + responseString);
						try {
							JSONObject obj = new JSONObject(responseString);
							JSONArray dataArr = obj.getJSONArray("data");
							// shopList2 holds only the goods of the page just loaded
							shopList2.clear();
							for (int i = 0; i < dataArr.length(); i++) {
								JSONObject obj1 = dataArr.getJSONObject(i);
								gyg_like_info shop = new gyg_like_info();
								shop.setImageId("http://www.shop.example/" + obj1.optString("goods_img"));
								shop.setShopName(obj1.optString("shop_name"));
								shop.setGoods_id(obj1.optString("goods_id"));
								shop.setShopDistance(obj1.getString("distance"));
								shop.setDetailName(obj1.optString("goods_name"));
								shop.setPrice(obj1.optString("shop_price"));
								shop.setDouPrice(obj1.optString("price"));
								shop.setShopid(obj1.optString("shopid"));
								shop.setPoint_x(obj1.optString("point_x"));
								shop.setPoint_y(obj1.optString("point_y"));
								shop.setAlreadySell("已售" + obj1.optString("is_on_sale"));
								shopList2.add(shop);
							}
							// New goods are appended to the same shopList field the click handler
							// indexes, and the lists are then handed to the adapter again.
							shopList.addAll(shopList2);
							LogUtil.e("刷新" + shopList2.size() + shopList.size());
							demoAdapter.addList(imgList, imgTitleList, shopList, list);
							// The second argument is an item count, not an end position. With 20
							// goods after appending 10, this notifies from position 11 with a
							// count of 10.
							demoAdapter.notifyItemRangeInserted(shopList.size() + 1 - shopList2.size(), shopList2.size());
							// page advances only after the whole page parsed and the adapter was
							// notified; any exception, including a null demoAdapter before any
							// set_data has run, skips the increment so the same page is requested
							// next time.
							page++;
						} catch (Exception e) {

						}
					}

					@Override
					public void onFailure(int code, String msg) {

					}
				});
			}
		};
		getContext().registerReceiver(broadcastReceiver, intentFilter2);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with the registration in onResume; since each resume assigns a new receiver to the
		// field, this releases the one registered most recently.
		getContext().unregisterReceiver(broadcastReceiver);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.sousuo) {
			Intent intent = new Intent(getContext(), SouSuo.class);
			intent.putExtra("sys", "sys");
			startActivity(intent);
		} else if (view.getId() == R.id.saomiao) {
			try {
				// A null stored cookie makes the tap call gologin on the host activity instead of
				// opening the scanner; the cast requires the host to be Tomain, and if it is not,
				// the exception is swallowed and the tap does nothing.
				String string = AppPreferences.getString(getContext(), "cookie12");
				if (string == null) {
					Tomain activity = (Tomain) getActivity();
					activity.gologin();
				} else {
					cameraTask("yhzzjs");
				}
			} catch (Exception e) {

			}

		}
	}

	/**
	 * Request code sent with the camera permission request; requestPermissions is called on the
	 * activity, so the result goes to the activity's own callback.
	 */
	private final int REQUEST_CAMERA_PERM = 101;

	public void cameraTask(String typ) {
		String cookie = AppPreferences.getString(getContext(), "cookie12");
		try {
			String[] perms = {Manifest.permission.CAMERA};
			// Without the camera permission this only asks for it and returns; the scanner opens
			// only when permission is already granted, receiving the scan type, the stored cookie
			// and me_sys set to "1".
			if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(getActivity(), perms, REQUEST_CAMERA_PERM);
			} else {
				Intent intent = new Intent(getContext(), SaoYiSao.class);
				intent.putExtra("typ", typ);
				intent.putExtra("cookie", cookie);
				intent.putExtra("me_sys", "1");
				startActivity(intent);
			}
		} catch (Exception e) {
			// Any exception while checking the permission or launching the scanner shows a retry
			// toast instead of propagating.
			ToastUtils.show(getContext(), "请重试！");
		}
	}
}
