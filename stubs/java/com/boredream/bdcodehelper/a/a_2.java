// Stand-in for com.boredream.bdcodehelper.a.a (BDCodeHelper, shrunk name; not served by any registry):
// a ListView adapter that inflates the row layout a(type), makes its holder with a(type, view), keeps
// the holder in the row's tag and binds each row with a(position, view, holder, item).
package com.boredream.bdcodehelper.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.boredream.bdcodehelper.a.a.b;

import java.util.ArrayList;
import java.util.List;

public abstract class a_2<T, H extends b> extends BaseAdapter {
    protected Context a_4;
    protected List<T> b_3 = new ArrayList<>();

    public a_2(Context context) {
        a_4 = context;
    }

    protected abstract int a(int viewType);

    protected abstract H a(int viewType, View view);

    protected abstract void a(int position, View view, H holder, T item);

    public void setData(List<T> list) {
        b_3.clear();
        addData(list);
    }

    public void setItems(List<T> list) {
        setData(list);
    }

    public void addData(List<T> list) {
        if (list != null) b_3.addAll(list);
        notifyDataSetChanged();
    }

    public void setRows(List<T> list) {
        addData(list);
    }

    public void clear() {
        b_3.clear();
        notifyDataSetChanged();
    }

    public void clearData() {
        clear();
    }

    @Override
    public int getCount() {
        return b_3.size();
    }

    @Override
    public T getItem(int position) {
        return b_3.get(position);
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
            convertView = LayoutInflater.from(a_4).inflate(a(type), parent, false);
            holder = a(type, convertView);
            convertView.setTag(holder);
        } else {
            holder = (H) convertView.getTag();
        }
        a(position, convertView, holder, getItem(position));
        return convertView;
    }
}
