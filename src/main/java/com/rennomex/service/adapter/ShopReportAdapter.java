/*
 * Binds one row per shop in a statistics list, on top of the generic base a_2 typed with the row
 * bean and ShopReportHolder. The overrides supply the row layout for every view type and wrap a
 * view in a new holder. They also copy a row's shop name, three head counts and two rates into the
 * holder's text views.
 */
package com.rennomex.service.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.rennomex.service.R;
import com.rennomex.service.bean.ShopReportListBean;

public class ShopReportAdapter extends com.boredream.bdcodehelper.a.a_2<ShopReportListBean.ShopTaskReportBean.RowsBean,
        ShopReportAdapter.ShopReportHolder> {

    public ShopReportAdapter(Context context) {
        super(context);
    }

    @Override
    protected int a(int type) {
        // The type argument is ignored, so every row uses the same layout.
        return R.layout.view_statistical_shop_list_item;
    }

    @Override
    protected ShopReportHolder a(int type, View view) {
        return new ShopReportHolder(view);
    }

    @Override
    protected void a(int type, View view, ShopReportHolder holder, ShopReportListBean.ShopTaskReportBean.RowsBean row) {
        holder.shopNameText.setText(row.getShopName());
        // String concatenation turns each count into text before it is set.
        holder.personExecText.setText(row.getJoinApprover() + "");// 执行人数
        holder.personPassedText.setText(row.getPassApprover() + "");// 任务通过人数
        holder.personUnJoinText.setText(row.getUnjoinApprover() + "");// 未参与人数
        // Rates are shown with a percent sign appended.
        holder.taskExecText.setText(row.getCompleteRate() + "%");//任务执行率
        holder.taskPassText.setText(row.getPassRate() + "%");// 任务通过率
    }

    /**
     * Each field carries a c annotation naming the layout id of the view it stands for. The
     * constructor only hands the item view to the superclass.
     */
    public static class ShopReportHolder extends com.boredream.bdcodehelper.a.a.a_2 {
        @com.boredream.bdcodehelper.a.a.c(a = R.id.statisticalShopItemName)
        private TextView shopNameText;

        @com.boredream.bdcodehelper.a.a.c(a = R.id.statisticalShopItemTaskExec)
        private TextView taskExecText;
        @com.boredream.bdcodehelper.a.a.c(a = R.id.statisticalShopItemTaskPass)
        private TextView taskPassText;

        @com.boredream.bdcodehelper.a.a.c(a = R.id.statisticalShopItemPersonExec)
        private TextView personExecText;

        @com.boredream.bdcodehelper.a.a.c(a = R.id.statisticalShopItemPersonPersonUnJoin)
        private TextView personUnJoinText;

        @com.boredream.bdcodehelper.a.a.c(a = R.id.statisticalShopItemPersonPersonPassed)
        private TextView personPassedText;

        public ShopReportHolder(View itemView) {
            super(itemView);
        }
    }

}
