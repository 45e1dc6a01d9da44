/*
 * Shows a list of coupons, each with a name and a radio-style icon reflecting the coupon's checked
 * flag. getView inflates item_coupon for new rows and caches its two views in a CouponViewHolder
 * tag. It reads data through getCoupon, which the public getItem also uses.
 */
package com.rennomex.service.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennomex.service.R;
import com.rennomex.service.bean.SaleOrderCheckVo;

import java.util.List;

public class CouponAdapter extends BaseAdapter {
    private List<SaleOrderCheckVo.OrderCheckVoBean.CouponInfoListBean> couponList;
    private Context context;
    private LayoutInflater inflater;

    public CouponAdapter(List<SaleOrderCheckVo.OrderCheckVoBean.CouponInfoListBean> couponList, Context context) {
        this.couponList = couponList;
        this.context=context;
        this.inflater=LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return couponList==null?0:couponList.size();
    }

    @Override
    public Object getItem(int i) {
        return getCoupon(i);
    }

    public SaleOrderCheckVo.OrderCheckVoBean.CouponInfoListBean getCoupon(int i){
        // Bounds-checked access: a null list or a position outside 0 to size - 1 gives null
        // instead of throwing.
        return couponList!=null&&i>=0&&i<couponList.size()?couponList.get(i):null;
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the row id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CouponViewHolder couponViewHolder;
        if (view==null){
            couponViewHolder=new CouponViewHolder();
            // Passing the parent with false lets the row take the parent's layout params without
            // attaching it here.
            view=inflater.inflate(R.layout.item_coupon,viewGroup,false);
            couponViewHolder.nameText=(TextView) view.findViewById(R.id.tv_coupon_name);
            couponViewHolder.checkIcon=(ImageView) view.findViewById(R.id.iv_select);
            view.setTag(couponViewHolder);
        }else {
            couponViewHolder=(CouponViewHolder) view.getTag();
        }

        SaleOrderCheckVo.OrderCheckVoBean.CouponInfoListBean bean=getCoupon(i);
        // With no coupon at i, the row's views are left as they are.
        if (bean!=null){
            couponViewHolder.nameText.setText(bean.getName());
            // The icon is set in both branches, so a reused row never keeps another coupon's
            // selection state.
            if (bean.isChecked()){
                couponViewHolder.checkIcon.setImageResource(R.drawable.ic_radio_button_checked);
            }else {
                couponViewHolder.checkIcon.setImageResource(R.drawable.ic_radio_button_normal);
            }
        }
        return view;
    }

    public static class CouponViewHolder{
        TextView nameText;
        ImageView checkIcon;
    }

}
