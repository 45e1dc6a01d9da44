/*
 * Shows a list of sellers from an order check, each with a name and a radio-style icon that
 * reflects the bean's checked flag. The adapter keeps the list reference the caller passes in, so
 * selection state lives in the beans and changes appear after notifyDataSetChanged.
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

public class CouponAdapter2 extends BaseAdapter {

    private List<SaleOrderCheckVo.OrderCheckVoBean.SalerInfoListBean> salers;
    private LayoutInflater inflater;
    private Context context;

    public CouponAdapter2(List<SaleOrderCheckVo.OrderCheckVoBean.SalerInfoListBean> salers
            , Context context) {
        // The list is stored, not copied. It may be null, and getCount treats null as empty.
        this.salers = salers;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return salers == null ? 0 : salers.size();
    }

    @Override
    public Object getItem(int position) {
        return getSalerAt(position);
    }

    /**
     * Bounds-checked lookup: a null list, or a position outside 0 to size-1, returns null instead
     * of throwing.
     */
    public SaleOrderCheckVo.OrderCheckVoBean.SalerInfoListBean getSalerAt(int position) {
        SaleOrderCheckVo.OrderCheckVoBean.SalerInfoListBean salerInfoListBean = null;
        if (salers != null && position >= 0
                && position < salers.size()) {
            salerInfoListBean = salers.get(position);
        }
        return salerInfoListBean;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CouponHolder couponHolder;
        // Views are found once per inflated row and cached in the tag for reuse.
        if (convertView == null) {
            couponHolder = new CouponHolder();
            convertView = inflater.inflate(R.layout.item_coupon, parent, false);

            couponHolder.nameText = (TextView) convertView.findViewById(
                    R.id.tv_coupon_name);
            couponHolder.checkIcon = (ImageView) convertView.findViewById(R.id.iv_select);

            convertView.setTag(couponHolder);
        } else {
            couponHolder = (CouponHolder) convertView.getTag();
        }

        SaleOrderCheckVo.OrderCheckVoBean.SalerInfoListBean salerInfo = getSalerAt(position);
        // A null entry leaves the row's views as they were.
        if (salerInfo != null) {
            couponHolder.nameText.setText(salerInfo.getSalerName());
            // The icon is set in both branches, so a recycled row never keeps another seller's
            // checked state.
            if (salerInfo.isChecked()) {
                couponHolder.checkIcon.setImageResource(R.drawable.ic_radio_button_checked);
            } else {
                couponHolder.checkIcon.setImageResource(R.drawable.ic_radio_button_normal);
            }
        }
        return convertView;
    }

    public static class CouponHolder {
        TextView nameText;
        ImageView checkIcon;
    }
}
