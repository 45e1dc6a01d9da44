/*
 * Shows a list of task cards in a RecyclerView and opens the task's detail screen when a card is
 * tapped. onCreateViewHolder and onBindViewHolder delegate to the public createHolder and
 * bindHolder, which a subclass can override. bindHolder fills the name, end time, creator and
 * creation time, then sets the status area by the task's status code. The context given to the
 * constructor is used both to inflate rows and to start the detail screen.
 */
package com.rennomex.service.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.boredream.bdcodehelper.util.c;
import com.rennomex.service.R;
import com.rennomex.service.activity.TaskDetailActivity;
import com.rennomex.service.bean.TaskInfoBean;

import java.util.List;

public class TaskAdapter extends android.support.v7.widget.RecyclerView.Adapter{

    /**
     * Protected, together with context, so subclasses can read the list and the context.
     */
    protected List<TaskInfoBean> tasks;
    protected Context context;

    public TaskAdapter(Context context, List<TaskInfoBean> tasks) {
        this.tasks = tasks;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Whatever createHolder returns must be a TaskViewHolder, since onBindViewHolder casts to
        // it.
        return createHolder(parent,viewType);
    }

    public TaskViewHolder createHolder(ViewGroup parent, int viewType){
        return new TaskViewHolder(LayoutInflater.from(context).inflate(R.layout.item_task, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((TaskViewHolder)holder,position);
    }

    public void bindHolder(TaskViewHolder holder,final int position) {
        holder.taskNameText.setText(tasks.get(position).getName());
        holder.endTimeText.setText(c.a(tasks.get(position).getEndTime(), "yyyy-MM-dd")+c.b(tasks.get(position).getEndTime()));
        holder.createrText.setText(tasks.get(position).getCreater());
        holder.createTimeText.setText(c.a(tasks.get(position).getCreated(), "yyyy-MM-dd")+c.b(tasks.get(position).getCreated()));
        // RecyclerView reuses holders, so each branch sets the score layout's visibility, the
        // status text and the background anew rather than relying on the previous card.
        switch (tasks.get(position).getStatus()) {
            case 0:
                // Status 0 is the only case that shows the score. Statuses 0 and 3 and unknown
                // codes share the unaudit background.
                holder.scoreLayout.setVisibility(View.VISIBLE);
                holder.statusLayout.setBackgroundResource(R.drawable.shop_status_unaudit_frame_top);
                // The score shows with the 积分 suffix.
                holder.statusText.setText("");
                holder.scoreText.setText(String.valueOf(tasks.get(position).getScore())+ "积分");
                break;
            case 1:// 已通过
                holder.scoreLayout.setVisibility(View.GONE);
                holder.statusText.setText("通过");
                holder.statusLayout.setBackgroundResource(R.drawable.shop_status_audit_frame_top);
                break;
            case 2:// 未通过
                holder.scoreLayout.setVisibility(View.GONE);
                holder.statusText.setText("未通过");
                holder.statusLayout.setBackgroundResource(R.drawable.shop_status_refuse_frame_top);
                break;
            case 3:// 待审批
                holder.scoreLayout.setVisibility(View.GONE);
                holder.statusText.setText("等待审批");
                holder.statusLayout.setBackgroundResource(R.drawable.shop_status_unaudit_frame_top);
                break;
            // Any code outside 0 to 3 hides the score and leaves the status text empty.
            default:
                holder.scoreLayout.setVisibility(View.GONE);
                holder.statusText.setText("");
                holder.statusLayout.setBackgroundResource(R.drawable.shop_status_unaudit_frame_top);
                break;
        }

        // The listener captures the position given at bind time and reads the task's id and taskId
        // only when the card is tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String itemId=String.valueOf(tasks.get(position).getId());
                String taskID=String.valueOf(tasks.get(position).getTaskId());
                // The context must be an Activity, or this cast throws ClassCastException; the
                // request code is 1.
                TaskDetailActivity.startForResult((Activity) context,itemId,taskID,1);
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list shows as empty.
        return tasks==null?0:tasks.size();
    }


    public class TaskViewHolder extends RecyclerView.ViewHolder {
        TextView taskNameText;
        TextView statusText;
        TextView endTimeText;
        TextView createrText;
        TextView createTimeText;
        LinearLayout statusLayout;
        private RelativeLayout scoreLayout;
        private TextView scoreText;


        /**
         * Looks up all eight views once, so binding never searches the view tree again.
         */
        public TaskViewHolder(View view){
            super(view);

            statusLayout=(LinearLayout) view.findViewById(R.id.ly_status);
            taskNameText=(TextView) view.findViewById(R.id.tv_task_name);
            statusText=(TextView) view.findViewById(R.id.tv_status);
            endTimeText=(TextView) view.findViewById(R.id.tv_end_time);
            createrText=(TextView) view.findViewById(R.id.tv_creater);
            createTimeText=(TextView) view.findViewById(R.id.tv_createtime);
            scoreLayout=(RelativeLayout)view.findViewById(R.id.ly_score);
            scoreText=(TextView)view.findViewById(R.id.tv_score);

        }
    }

}
