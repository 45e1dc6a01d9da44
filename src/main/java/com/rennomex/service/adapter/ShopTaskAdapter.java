/*
 * Binds a single shop's task rows to a statistics list through the generic base a_2. The overrides
 * pick one layout for every type, wrap each view in a ShopDetailReportHolder and fill its four
 * text views from a row. The name is copied as is, while the modify time and the status string
 * decide the other three views.
 */
package com.rennomex.service.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.boredream.bdcodehelper.util.c;
import com.rennomex.service.R;
import com.rennomex.service.bean.ShopDetailReportBean;

/**
 * 单个门店的任务报表列表
 */
public class ShopTaskAdapter extends com.boredream.bdcodehelper.a.a_2<ShopDetailReportBean.ShopDetailRow,
        ShopTaskAdapter.ShopDetailReportHolder> {
    public ShopTaskAdapter(Context context) {
        super(context);
    }

    @Override
    protected int a(int type) {
        return R.layout.view_statistical_task__item;
    }

    @Override
    protected ShopDetailReportHolder a(int type, View view) {
        return new ShopDetailReportHolder(view);
    }

    @Override
    protected void a(int type, View view,ShopDetailReportHolder holder,
                     ShopDetailReportBean.ShopDetailRow row) {
        holder.nameText.setText(row.getName());

        long timeDone = row.getModify();
        // A modify time of zero or less shows as blank text. A positive value is passed to c.a
        // with the yyyy/MM/dd HH:mm pattern.
        if (timeDone > 0) {
            holder.timeDoneText.setText(c.a(timeDone, "yyyy/MM/dd HH:mm"));
        } else {
            holder.timeDoneText.setText("");
        }

        String status = row.getStatus();
        // Status "0" shows not joined, with dashes for the result; "1" shows passed; any other
        // value shows not passed. TextUtils.equals tolerates null, so a null status fails both
        // checks and the row reads joined and not passed.
        if (TextUtils.equals("0", status)) {
            holder.joinCountText.setText("未参加");
            holder.passedText.setText("------");
        } else {
            holder.joinCountText.setText("参加");
            if (TextUtils.equals("1",status)) {
                holder.passedText.setText("已通过");
            } else {
                holder.passedText.setText("未通过");
            }
        }
    }

    /**
     * Fields are tied to layout ids through c annotations; the constructor only passes the view to
     * the superclass.
     */
    public static class ShopDetailReportHolder extends com.boredream.bdcodehelper.a.a.a_2{
         @com.boredream.bdcodehelper.a.a.c(a = R.id.statisticalTaskItemName)
        private TextView nameText;

        @com.boredream.bdcodehelper.a.a.c(a = R.id.statisticalTaskItemJoin)
        private TextView joinCountText;

        @com.boredream.bdcodehelper.a.a.c(a = R.id.statisticalTaskItemTimeDone)
        private TextView timeDoneText;

        @com.boredream.bdcodehelper.a.a.c(a = R.id.statisticalTaskItemPassed)
        private TextView passedText;

        public ShopDetailReportHolder(View itemView) {
            super(itemView);
        }
    }
}
