/*
 * Shows a shopping cart in a RecyclerView, backed by one of two response models chosen by the type
 * string: "md" selects sys_md_car_info and any other value selects sys_u_car_info. Quantity and
 * delete actions post to the server through BaseHttpUtil. Quantity clicks change the backing list
 * before posting and restore it when the server rejects the change or the call fails. A delete
 * changes the list only after the server accepts it. A running cart total lives in a field and is
 * sent with the tracked row's quantity to the caller's Handler after each change.
 */
package com.talmevel.dynamicicon.kblm.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.talmevel.dynamicicon.R;
import com.talmevel.dynamicicon.http.BaseHttpUtil;
import com.talmevel.dynamicicon.http.HttpPostCallBack;
import com.talmevel.dynamicicon.model.sys_md_car_info;
import com.talmevel.dynamicicon.model.sys_u_car_info;
import com.talmevel.dynamicicon.util.LogUtil;
import com.talmevel.dynamicicon.util.ToastUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class MyAdapter extends RecyclerView.Adapter {  
	  
    private LayoutInflater mInflater;  
    private Context mContext;
	private Handler handler;
	/**
	 * Cart item count, parsed from the response's total string at construction and then moved by
	 * clicks and server replies; it is sent as Message.what.
	 */
	private int total;
	/**
	 * Fixed at construction; only the model matching it is ever assigned, so every method branches
	 * on it before touching a list.
	 */
	private final String typ;
	/**
	 * Cart item id whose quantity goes in Message.arg1; changes to other rows put 666666 there
	 * instead.
	 */
	private final String sys_id;
	private sys_md_car_info mList_md;
	private sys_u_car_info mList_ur;
 
     
    /**
     * The list must be an instance of the model that matches type or the cast throws
     * ClassCastException, and its total must parse as an int or NumberFormatException is thrown.
     */
    public  MyAdapter(Context context,Object list,Handler handle,String sys_i,String type) {  
    	sys_id=sys_i;
    	this.handler=handle;
        this.mContext = context;  
        mInflater = LayoutInflater.from(context);  
        this.typ=type;
        if (type.equals("md")) {
        	this.mList_md = (sys_md_car_info) list; 
        	total=Integer.parseInt(mList_md.getData().getTotal());
		}else {
			this.mList_ur = (sys_u_car_info) list; 
			total=Integer.parseInt(mList_ur.getData().getTotal());
		}
        
        
    }
  
    @Override  
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {  
          
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new MyViewHolder(mInflater.inflate(R.layout.recyclerview_item_layout, parent, false));  
    }  
  
    @Override  
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {  
        MyViewHolder myholder =(MyViewHolder) holder; 
        if (typ.equals("md")) {
        	myholder.sys_num.setText(mList_md.getData().getList().get(position).getNum());
        	myholder.sys_sp.setText(mList_md.getData().getList().get(position).getGoods_name());
        	myholder.sys_price.setText("￥"+mList_md.getData().getList().get(position).getPrice()+"元");
        }else {
        	myholder.sys_num.setText(mList_ur.getData().getList().get(position).getGoods_number());
        	myholder.sys_sp.setText(mList_ur.getData().getList().get(position).getGoods_name());
        	myholder.sys_price.setText("￥"+mList_ur.getData().getList().get(position).getGoods_price()+"元");
		}
        
    }  
    @Override  
    public int getItemCount() {  
    	int index;
    	if (typ.equals("md")) {
			// Counts the list of whichever model typ selects.
			index =mList_md.getData().getList().size();
		}else {
			index =mList_ur.getData().getList().size();
		}
        
    	if (mList_md!=null||mList_ur!=null) {
    	    return index;
    	}
		return 0;  
    } 
    
     
    //删除数据  
    /** 删除购物车*/
    public void removeItem(final int position,String cookie) {  
       // Deletes the row's cart item on the server; the local list changes only after a reply with
       // status "1".
       final String typ2;
        String url;
        String id;//购物车商品id
        if (typ.equals("md")) {
        	typ2="md";
        	url="https://www.shop.example/store/cart/del";
        	id=mList_md.getData().getList().get(position).getId();
        	
		}else {
			typ2="ur";
			url="https://www.shop.example/cart/del";
			id=mList_ur.getData().getList().get(position).getId();
		}
    	HashMap<String, String> pam = new HashMap<String, String>();
    	pam.put("id",id);
    	// The id is captured because the callback runs later, when position may no longer point at
    	// the same item.
    	final String wz = id;
		new BaseHttpUtil().doPost_sys(url, cookie, pam, new HttpPostCallBack() {
			@Override
			public void onSuccess(Object result) {
				 String re = result.toString();
                 LogUtil.e(re);
                 JSONObject jsObj = null;
                 // A reply that is not JSON is dropped and the list stays as it was.
                 try {
                     jsObj = new JSONObject(re);
                 } catch (Exception e) {
                     return;

                 }
                 try {
                    String zhuang_t = jsObj.optString("status");
                    if (zhuang_t.equals("1")) {
						if (typ2.equals("md")) {
							// Searches by id rather than by position because rows may have shifted
							// while the request was in flight; an id not found removes nothing.
							for (int i = 0; i < mList_md.getData().getList().size(); i++) {
								if (wz.equals(mList_md.getData().getList().get(i).getId())) {
									mList_md.getData().getList().remove(i);//删除数据源,移除集合中该商品id的数据 
									break;
								}
							}
				            notifyDataSetChanged();
				            // The md reply carries the new cart count under "sum"; the other
				            // model's reply carries it under "data".
				            String sum= jsObj.optString("sum");//购物车商品总数量
				            // Deleting the tracked item reports its quantity as 0.
				            if (sys_id.equals(wz)) {
				            	total=Integer.parseInt(sum);
					        	jiaobiao_msg(total, 0);
							}else {
					        	total=Integer.parseInt(sum);
					        	jiaobiao_msg(total, 666666);
							}
						}else{
							for (int i = 0; i < mList_ur.getData().getList().size(); i++) {
								if (wz.equals(mList_ur.getData().getList().get(i).getId())) {
									mList_ur.getData().getList().remove(i);//删除数据源,移除集合中该商品id的数据 
									break;
								}
							}
				            notifyDataSetChanged();
				            String sum= jsObj.optString("data");//购物车商品总数量
				            if (sys_id.equals(wz)) {
				            	total=Integer.parseInt(sum);
					        	jiaobiao_msg(total, 0);
							}else {
					        	total=Integer.parseInt(sum);
					        	jiaobiao_msg(total, 666666);
							}
						}
					}
				} catch (Exception e) {
					
				}
			}
			// A network failure leaves the list and total untouched.
			@Override
			public void onFailure(int code, String msg) {


			}
		});
        
    }  
    
    /**
     * Adds one to a row's quantity before the server replies. If the server rejects the change or
     * the call fails, the old quantity and total are restored, unless a later click has changed
     * the row since.
     */
    public void jia_num(final int position,String cookie){
		String num2;
		final String url;
		final String id;
		// An exception raised before the request is sent, such as a bad position or a non-numeric
		// quantity, ends in the toast and no request is sent.
		try {
			
		
		if (typ.equals("md")) {
			num2=mList_md.getData().getList().get(position).getNum();
			id=mList_md.getData().getList().get(position).getId();
		}else {
			num2=mList_ur.getData().getList().get(position).getGoods_number();
			id=mList_ur.getData().getList().get(position).getId();
		}
		final String zhuangtai=num2;//商品数量
		String  ids=id;//购物车商品id	
		total++;
		// total1 keeps the pre-click total for rollback messages; a total of 5 becomes 6 here and
		// total1 stays 5.
		final int total1=total-1;
		if (sys_id.equals(ids)) {
			// The tracked row reports its new quantity, so a stored "3" sends arg1 4.
			jiaobiao_msg(total, Integer.parseInt(zhuangtai)+1);
		}else {
			jiaobiao_msg(total, 666666);
		}
		String num;
		if (typ.equals("md")) {
			url = "https://www.shop.example/store/cart/num";
			// num is the new quantity sent to the server and also the value the callbacks compare
			// with the row to detect a later click.
			num=""+(Integer.parseInt(zhuangtai)+1);
            mList_md.getData().getList().get(position).setNum(num);//修改后的数量，点击按钮数量变化
			notifyDataSetChanged();
		}else {
			url = "https://www.shop.example/cart/plus";
			num=""+(Integer.parseInt(zhuangtai)+1);
            mList_ur.getData().getList().get(position).setGoods_number(num);//修改后的数量，点击按钮数量变化
			notifyDataSetChanged();
		}
		
		HashMap<String, String> pam = new HashMap<String, String>();
    	pam.put("id",id);
    	pam.put("num",num);
    	final String wz=id;
    	final String zhuang1 = zhuangtai;
		new BaseHttpUtil().doPost_sys(url, cookie, pam, new HttpPostCallBack() {
			@Override
			public void onSuccess(Object result) {
				 String re = result.toString();
                 LogUtil.e(re);
                 try {
                	 JSONObject jsObj = new JSONObject(re);
  				     String zhuang = jsObj.optString("status");
  				     if (!zhuang.equals("1")) {
  						// A later click on this row has changed it since; its own reply decides.
  						if (!num.equals(jia_cur(position))) return;
  						// The increment is undone on the live total, while the message below
  						// reports the captured total1.
  						total-=1;
  						if (typ.equals("md")) {
  							mList_md.getData().getList().get(position).setNum(zhuang1);
  			            	notifyDataSetChanged();
  						}else {
  			            	mList_ur.getData().getList().get(position).setGoods_number(zhuang1);
  			            	notifyDataSetChanged();
  						}
  						if (sys_id.equals(wz)) {
      						jiaobiao_msg(total1, Integer.parseInt(zhuang1));
  						}else {
      						jiaobiao_msg(total1, 666666);
  						}	
  					}
				} catch (Exception e) {
					// A reply that is not JSON counts as a rejection and is rolled back under the
					// same later-click check.
					if (!num.equals(jia_cur(position))) return;
					total-=1;
					if (typ.equals("md")) {
						mList_md.getData().getList().get(position).setNum(zhuang1);
		            	notifyDataSetChanged();
					}else {
		            	mList_ur.getData().getList().get(position).setGoods_number(zhuang1);
		            	notifyDataSetChanged();
					}
					if (sys_id.equals(wz)) {
						jiaobiao_msg(total1, Integer.parseInt(zhuang1));
					}else {
						jiaobiao_msg(total1, 666666);
					}	
					
				}
			}
			@Override
			public void onFailure(int code, String msg) {
				// Example: a row at 3 is clicked twice, sending 4 and then 5; if the request for 4
				// fails, the row already shows 5, so nothing is restored.
				if (!num.equals(jia_cur(position))) return;
				total-=1;
				if (typ.equals("md")) {
					mList_md.getData().getList().get(position).setNum(zhuang1);
	            	notifyDataSetChanged();
				}else {
	            	mList_ur.getData().getList().get(position).setGoods_number(zhuang1);
	            	notifyDataSetChanged();
				}
				if (sys_id.equals(wz)) {
					jiaobiao_msg(total1, Integer.parseInt(zhuang1));
				}else {
					jiaobiao_msg(total1, 666666);
				}
				
			}
		});

		} catch (Exception e) {
			ToastUtils.show(mContext, "不要捉急！");
		}
	
    }
    
	/**
	 * Reads the active model's current quantity string for the row.
	 */
	private String jia_cur(int position) {
		if (typ.equals("md")) {
			return mList_md.getData().getList().get(position).getNum();
		}
		return mList_ur.getData().getList().get(position).getGoods_number();
	}

	/**
	 * The total goes in what and the row quantity, or 666666, goes in arg1; the constructor's
	 * Handler receives the message on its own queue.
	 */
	private void jiaobiao_msg(int total,int items) {//角标
		Message msg = new Message();
		msg.arg1 = items;
		msg.what = total;
		handler.sendMessage(msg);
	}
    /**
     * Lowers the row's quantity by one in the same way jia_num raises it; a row whose stored
     * quantity is exactly "1" returns before anything changes.
     */
    public void jian_num(final int position,String cookie){
		String num2;
		final String url;
		final String id;
		try {
			
		
		if (typ.equals("md")) {
			num2=mList_md.getData().getList().get(position).getNum();
			if (num2.equals("1")) {
				return;
			}
			id=mList_md.getData().getList().get(position).getId();
		}else {
			num2=mList_ur.getData().getList().get(position).getGoods_number();
			if (num2.equals("1")) {
				return;
			}
			id=mList_ur.getData().getList().get(position).getId();
		}
		final String zhuangtai=num2;//商品数量
		String  ids=id;//购物车商品id	
		total--;
		// total1 keeps the pre-click total, so 5 becomes 4 here and total1 is 5.
		final int total1=total+1;
		if (sys_id.equals(ids)) {
			// The tracked row reports its lowered quantity, so a stored "3" sends arg1 2.
			jiaobiao_msg(total, Integer.parseInt(zhuangtai)-1);
		}else {
			jiaobiao_msg(total, 666666);
		}
		String num;
		if (typ.equals("md")) {
			url = "https://www.shop.example/store/cart/num";
			num=""+(Integer.parseInt(zhuangtai)-1);
            mList_md.getData().getList().get(position).setNum(num);//修改后的数量，点击按钮数量变化
			notifyDataSetChanged();
		}else {
			url = "https://www.shop.example/cart/plus";
			num=""+(Integer.parseInt(zhuangtai)-1);
            mList_ur.getData().getList().get(position).setGoods_number(num);//修改后的数量，点击按钮数量变化
			notifyDataSetChanged();
		}
		if (num.equals("0")) {
			return;
		}else {
		// The new quantity and item id are the only request fields.
		HashMap<String, String> pam = new HashMap<String, String>();
    	pam.put("id",id);
    	pam.put("num",num);
    	final String wz=id;
    	final String zhuang1 = zhuangtai;
		new BaseHttpUtil().doPost_sys(url, cookie, pam, new HttpPostCallBack() {
			@Override
			public void onSuccess(Object result) {
				 String re = result.toString();
                 LogUtil.e(re);
                 try {
                	 JSONObject jsObj = new JSONObject(re);
  				     String zhuang = jsObj.optString("status");
  				     if (!zhuang.equals("1")) {
  						// A rejection restores the quantity read before the click and reports
  						// total1.
  						total+=1;
  						if (typ.equals("md")) {
  							mList_md.getData().getList().get(position).setNum(zhuang1);
  			            	notifyDataSetChanged();
  						}else {
  			            	mList_ur.getData().getList().get(position).setGoods_number(zhuang1);
  			            	notifyDataSetChanged();
  						}
  						if (sys_id.equals(wz)) {
      						jiaobiao_msg(total1, Integer.parseInt(zhuang1));
  						}else {
      						jiaobiao_msg(total1, 666666);
  						}	
  					}
				} catch (Exception e) {
					// A reply that is not JSON is rolled back the same way as a rejection.
					total+=1;
					if (typ.equals("md")) {
						mList_md.getData().getList().get(position).setNum(zhuang1);
		            	notifyDataSetChanged();
					}else {
		            	mList_ur.getData().getList().get(position).setGoods_number(zhuang1);
		            	notifyDataSetChanged();
					}
					if (sys_id.equals(wz)) {
						jiaobiao_msg(total1, Integer.parseInt(zhuang1));
					}else {
						jiaobiao_msg(total1, 666666);
					}	
					
				}
			}
			@Override
			public void onFailure(int code, String msg) {
				// A network failure also restores the old quantity and total.
				total+=1;
				if (typ.equals("md")) {
					mList_md.getData().getList().get(position).setNum(zhuang1);
	            	notifyDataSetChanged();
				}else {
	            	mList_ur.getData().getList().get(position).setGoods_number(zhuang1);
	            	notifyDataSetChanged();
				}
				if (sys_id.equals(wz)) {
					jiaobiao_msg(total1, Integer.parseInt(zhuang1));
				}else {
					jiaobiao_msg(total1, 666666);
				}
				
			}
		});
		}

		} catch (Exception e) {
			// The toast is the only feedback for an exception raised before the request is sent.
			ToastUtils.show(mContext, "不要捉急！");
		}
	
    }
  
}
