// Stand-in for com.boredream.bdcodehelper.a.b (BDCodeHelper, shrunk name; not served by any registry):
// a RecyclerView adapter over a list (a_4) with its context (b_3); subclasses make holders with
// a(parent), a(list) swaps the list, a row click goes to the listener that was set.
package com.boredream.bdcodehelper.a;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.boredream.bdcodehelper.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public abstract class b<T> extends RecyclerView.Adapter<c<T>> {
    protected Context b_3;
    protected List<T> a_4;
    private d clickListener;
    private OnItemClickListener itemClickListener;

    public b(Context context) {
        this(context, new ArrayList<T>());
    }

    public b(Context context, List<T> list) {
        b_3 = context;
        a_4 = list;
    }

    public abstract c<T> a(ViewGroup parent);

    public void a(List<T> list) {
        a_4 = list;
        notifyDataSetChanged();
    }

    public void setData(List<T> list) {
        a(list);
    }

    /** The colour of a colour resource. */
    public int a(int colorRes) {
        return b_3.getResources().getColor(colorRes);
    }

    public void setOnItemClickListener(d listener) {
        clickListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public c<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        return a(parent);
    }

    @Override
    public void onBindViewHolder(final c<T> holder, int position) {
        if (clickListener != null || itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) return;
                    if (clickListener != null) clickListener.a(pos);
                    if (itemClickListener != null) itemClickListener.onItemClick(pos);
                }
            });
        }
        holder.a(a_4.get(position));
    }

    @Override
    public int getItemCount() {
        return a_4 == null ? 0 : a_4.size();
    }
}
