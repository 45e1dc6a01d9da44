// Stand-in for com.boredream.bdcodehelper.adapter.BaseViewHolder (BDCodeHelper; not served by any
// registry): the holder of BaseRecyclerAdapter; bindData(item) binds one item.
package com.boredream.bdcodehelper.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bindData(T item);
}
