/*
 * Binds one row per task in a statistics list through the generic base a_2. The overrides return a
 * single layout for every type, wrap a view in a TaskReportHolder, and fill its eight text views
 * from a TaskReportRow. Counts and rates come straight from the row, and the creator gets a label
 * prefix. The end and begin times are passed through c.c behind their own labels.
 */
package com.rennomex.service.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.boredream.bdcodehelper.util.c;
import com.rennomex.service.R;
import com.rennomex.service.bean.TaskReportListBean;

public class TaskReportAdapter extends com.boredream.bdcodehelper.a.a_2<TaskReportListBean.TaskReportRow,
        TaskReportAdapter.TaskReportHolder> {
    public TaskReportAdapter(Context context) {
        super(context);
    }

    @Override
    protected int a(int type) {
        return R.layout.view_statistical_task_list_item;
    }

    @Override
    protected TaskReportHolder a(int type, View view) {
        return new TaskReportHolder(view);
    }

    @Override
    protected void a(int type, View view, TaskReportHolder holder, TaskReportListBean.TaskReportRow row) {
        // Head counts go to setText exactly as the row returns them, while rates get a percent
        // sign appended.
        holder.totalApproverText.setText(row.getTotalApprover());
        holder.passRateText.setText(row.getPassRate() + "%");
        holder.completeRateText.setText(row.getCompleteRate() + "%");

        holder.titleText.setText(row.getName());
        // The prefix labels this line as the creator; the two time lines below are labelled
        // deadline and creation time.
        holder.creatorText.setText("创建人：" + row.getCreater());
        holder.joinApproverText.setText(row.getJoinApprover());

        holder.endTimeText.setText("截止时间：" + c.c(row.getEndTime()));
        // The begin time fills the view labelled as creation time.
        holder.beginTimeText.setText("创建时间：" + c.c(row.getBeginTime()));
    }


    /**
     * Each field is tied to a layout id through a c annotation; the constructor only passes the
     * view to the superclass.
     */
    public static class TaskReportHolder extends com.boredream.bdcodehelper.a.a.a_2 {
        @com.boredream.bdcodehelper.a.a.c(a = R.id.statisticalTaskListItemPersonCountJoin)
        private TextView joinApproverText;


        @com.boredream.bdcodehelper.a.a.c(a = R.id.statisticalTaskListItemPersonCountJoinIn)
        private TextView totalApproverText;

        @com.boredream.bdcodehelper.a.a.c(a = R.id.statisticalTaskListItemPersonCountPerformRate)
        private TextView completeRateText;

        @com.boredream.bdcodehelper.a.a.c(a = R.id.statisticalTaskListItemPersonCountPassedRate)
        private TextView passRateText;


        @com.boredream.bdcodehelper.a.a.c(a = R.id.statisticalTaskListItemTitle)
        private TextView titleText;
        @com.boredream.bdcodehelper.a.a.c(a = R.id.statisticalTaskListItemPerson)
        private TextView creatorText;

        @com.boredream.bdcodehelper.a.a.c(a = R.id.statisticalTaskListItemTimeLimit)
        private TextView endTimeText;
        @com.boredream.bdcodehelper.a.a.c(a = R.id.statisticalTaskListItemTimeCreate)
        private TextView beginTimeText;


        public TaskReportHolder(View itemView) {
            super(itemView);
        }
    }
}
