/*
 * Badge view that inflates bottom_bar_view into itself and shows a count held only in this object
 * in its bar_num TextView; add, add(int) and delete change count and then refresh the label, which
 * shows "99+" from 100 upward, while delete and deleteAll hide it at zero.
 */
package com.talmevel.dynamicicon.kblm.view.listener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talmevel.dynamicicon.R;

public class BottomBarView extends RelativeLayout {

    private Context context ;
    private TextView bar_num;
    private int count = 0 ;
    public BottomBarView(Context context){
        this(context,null);
    }
    public BottomBarView(Context context, AttributeSet attrs){
        this(context,attrs,0);
    }
    public BottomBarView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        this.context = context ;
        // With attachToRoot true, inflate returns this view itself, which is why the cast to
        // RelativeLayout holds.
        RelativeLayout layout =(RelativeLayout) LayoutInflater.from(context).inflate(R.layout.bottom_bar_view,this,true);
        bar_num = (TextView)layout.findViewById(R.id.bar_num);
        bar_num.setVisibility(GONE);
    }

    public void add(){
        bar_num.setVisibility(VISIBLE);
        count++;
        // Only the label is capped at "99+"; count itself keeps growing past 99.
        if(count<100) {
            bar_num.setText("" + count);
        }else{
            bar_num.setText("99+");
        }
    }
    public void add(int num) throws Exception{
        // A negative value throws before count changes; zero is accepted and just makes the label
        // visible.
        if(num<0){
            throw new Exception(BottomBarView.class.getSimpleName()+" add(int n).The param must be a positive num");
        }else{
            bar_num.setVisibility(VISIBLE);
            count+=num;
            if(count<100) {
                bar_num.setText("" + count);
            }else{
                bar_num.setText("99+");
            }
        }
    }

    public void delete(){
        // Deleting at zero keeps count from going negative.
        if(count==0){
            bar_num.setVisibility(GONE);
        }else{
            count--;
            if(count==0){
                bar_num.setVisibility(GONE);
            }else if(count>0&&count<100){
                bar_num.setVisibility(VISIBLE);
                bar_num.setText(""+count);
            }else{
                bar_num.setVisibility(VISIBLE);
                bar_num.setText("99+");
            }
        }
    }

    public void deleteAll(){
        count=0;
        bar_num.setText(""+count);
        bar_num.setVisibility(GONE);
    }
    /**
     * Returns the shown label, such as "99+", not count.
     */
    public String getText(){
        return ""+bar_num.getText().toString();
    }
}
