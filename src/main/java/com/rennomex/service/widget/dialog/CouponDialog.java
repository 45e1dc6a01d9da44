/*
 * Shows a bottom sheet listing the given coupons and reports the one the user taps. The layout,
 * adapter and window placement are all set up in the constructor. The listener is read only when a
 * row is tapped, so it can be set at any time before a tap. A tap on any row, or on the close
 * view, dismisses the dialog.
 */
package com.rennomex.service.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.rennomex.service.R;
import com.rennomex.service.adapter.CouponAdapter;
import com.rennomex.service.base.XstoreApp;
import com.rennomex.service.bean.SaleOrderCheckVo;

import java.util.List;

public class CouponDialog extends Dialog {

    /**
     * Handed to CouponAdapter as given.
     */
    private final List<SaleOrderCheckVo.OrderCheckVoBean.CouponInfoListBean> coupons;
    private ListView couponList;
    private TextView closeButton;
    private OnCouponSelectedListener listener;

    public interface OnCouponSelectedListener {
        void onCouponSelected(SaleOrderCheckVo.OrderCheckVoBean.CouponInfoListBean coupon);
    }



    public CouponDialog(@NonNull Context context, List<SaleOrderCheckVo.OrderCheckVoBean.CouponInfoListBean> data) {
        super(context, R.style.ActionSheetDialogStyle);
        coupons = data;
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.dialog_coupon);
        closeButton = (TextView) findViewById(R.id.close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        couponList = (ListView) findViewById(R.id.lv_coupon);
        couponList.setAdapter(new CouponAdapter(coupons, getContext()));
        couponList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // The item is read from the adapter and passed on only when it is a coupon
                    // bean; any other item is ignored.
                    Object item = couponList.getAdapter().getItem(position);
                    if (item instanceof SaleOrderCheckVo.OrderCheckVoBean.CouponInfoListBean) {
                        listener.onCouponSelected((SaleOrderCheckVo.OrderCheckVoBean.CouponInfoListBean) item);
                    }
                }
                // The dialog is dismissed whether or not a listener is set or the item matched.
                dismiss();
            }
        });
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.x = 0;
        // The y offset uses XstoreApp.height. With MATCH_PARENT width and WRAP_CONTENT height, the
        // sheet spans the full width and is only as tall as its content.
        attributes.y = XstoreApp.height;
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Pushes the changed attributes to the window.
        onWindowAttributesChanged(attributes);
        setCanceledOnTouchOutside(true);
    }

    public void setListener(OnCouponSelectedListener listener) {
        this.listener = listener;
    }
}
