// Stand-in for com.boredream.bdcodehelper.adapter.AbsAdapter (BDCodeHelper; not served by any
// registry): a RecyclerView adapter over a list; subclasses make holders with createHolder(parent).
package com.boredream.bdcodehelper.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

public abstract class AbsAdapter<T> extends RecyclerView.Adapter<AbsViewHolder<T>> {
    protected Context context;
    protected List<T> dataList;

    public AbsAdapter(Context context, List<T> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public abstract AbsViewHolder<T> createHolder(ViewGroup parent);

    public void setDatas(List<T> datas) {
        dataList = datas;
        notifyDataSetChanged();
    }

    @Override
    public AbsViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent);
    }

    @Override
    public void onBindViewHolder(AbsViewHolder<T> holder, int position) {
        holder.bindData(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }
}
