// Stand-in for com.boredream.bdcodehelper.adapter.BaseHolderAdapter (BDCodeHelper; not served by any
// registry): a ListView adapter that inflates getLayoutId(type), makes the holder with
// onCreateHolder(type, view), keeps it in the row's tag and binds rows with onBindHolder.
package com.boredream.bdcodehelper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.boredream.bdcodehelper.adapter.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseHolderAdapter<T, H extends BaseViewHolder> extends BaseAdapter {
    protected Context context;
    protected List<T> data = new ArrayList<>();

    public BaseHolderAdapter(Context context) {
        this.context = context;
    }

    protected abstract int getLayoutId(int viewType);

    protected abstract H onCreateHolder(int viewType, View view);

    protected abstract void onBindHolder(int position, View convertView, H holder, T item);

    public void setData(List<T> list) {
        data.clear();
        if (list != null) data.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        H holder;
        if (convertView == null) {
            int type = getItemViewType(position);
            convertView = LayoutInflater.from(context).inflate(getLayoutId(type), parent, false);
            holder = onCreateHolder(type, convertView);
            convertView.setTag(holder);
        } else {
            holder = (H) convertView.getTag();
        }
        onBindHolder(position, convertView, holder, getItem(position));
        return convertView;
    }
}
