/*
 * Shows a task's description images as thumbnails, each loaded by Glide from its bean's url.
 * Tapping a thumbnail opens the full-screen viewer with the whole list, starting at that index.
 * The context given to the constructor must be a TaskDetailActivity, since the click handler casts
 * it to one.
 */
package com.rennomex.service.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.boredream.bdcodehelper.util.ClickUtils;
import com.rennomex.service.R;
import com.rennomex.service.activity.TaskDetailActivity;
import com.rennomex.service.activity.TaskDetailBigImgActivity;
import com.rennomex.service.bean.TaskDetailModel;
import com.brimero.library.widget.AspectImage;

import java.util.ArrayList;
import java.util.List;

public class DescribeImageAdapter extends RecyclerView.Adapter<DescribeImageAdapter.DescribeViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<TaskDetailModel.ImgsBean> items = new ArrayList<>();

    public DescribeImageAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * The list is stored by reference and replaces the old one; null is accepted and makes
     * getItemCount report 0.
     */
    public void setItems(List<TaskDetailModel.ImgsBean> list) {
        this.items = list;
        notifyDataSetChanged();
    }

    @Override
    public DescribeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new DescribeViewHolder(inflater.inflate(R.layout.activity_detail_task_describe_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final DescribeViewHolder describeViewHolder, final int position) {
        // position is captured at bind time, and the viewer receives the current items list
        // together with this index.
        Glide.with(context).load(items.get(position).getUrl()).into(describeViewHolder.image);
        describeViewHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap is ignored whenever ClickUtils.isFastDoubleClick returns true.
                if (!ClickUtils.isFastDoubleClick()) {
                    TaskDetailBigImgActivity.start((TaskDetailActivity) context, items, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class DescribeViewHolder extends RecyclerView.ViewHolder {
        private AspectImage image;

        private DescribeViewHolder(View view) {
            super(view);
            image = (AspectImage) view.findViewById(R.id.detail_task_describe_img_item);
        }
    }
}
