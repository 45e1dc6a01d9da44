/*
 * Shows a bottom-sheet dialog in ActionSheetDialogStyle that reuses the coupon layout and
 * CouponAdapter2 to list the given salers. The constructor's list is both the adapter's data and
 * the source of the reported item, so a row position is used directly as a list index. A row tap
 * reports the saler and then dismisses; the close button and outside taps dismiss without
 * reporting. The listener is read at tap time, so setListener may be called after construction.
 */
package com.rennomex.service.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.rennomex.service.R;
import com.rennomex.service.adapter.CouponAdapter2;
import com.rennomex.service.bean.SaleOrderCheckVo;

import java.util.List;

/**
 * Bottom sheet listing the salers of a sale order; tapping a row reports it and closes the dialog.
 */
public class SalerDialog extends Dialog {

    private SalerSelectListener listener;

    public interface SalerSelectListener {
        void onSalerSelected(SaleOrderCheckVo.OrderCheckVoBean.SalerInfoListBean saler);
    }

    public SalerDialog(Context context, final List<SaleOrderCheckVo.OrderCheckVoBean.SalerInfoListBean> salers) {
        super(context, R.style.ActionSheetDialogStyle);
        setContentView(R.layout.dialog_coupon);
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ListView salerList = (ListView) findViewById(R.id.lv_coupon);
        salerList.setAdapter(new CouponAdapter2(salers, getContext()));
        salerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog closes whether or not a listener is set.
                if (listener != null) {
                    listener.onSalerSelected(salers.get(position));
                }
                dismiss();
            }
        });
        setCanceledOnTouchOutside(true);
    }

    public void setListener(SalerSelectListener listener) {
        this.listener = listener;
    }
}
