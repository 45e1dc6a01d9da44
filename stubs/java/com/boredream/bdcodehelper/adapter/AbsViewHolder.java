// Stand-in for com.boredream.bdcodehelper.adapter.AbsViewHolder (BDCodeHelper; not served by any
// registry): the holder of AbsAdapter; bindData(item) binds one item.
package com.boredream.bdcodehelper.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class AbsViewHolder<T> extends RecyclerView.ViewHolder {
    public AbsViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bindData(T item);
}
