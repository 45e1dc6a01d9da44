/*
 * A RecyclerView adapter base that can show a header view at position 0, then the list items, then
 * a footer view after them. getItemViewType and getItemCount add a row for each enabled extra
 * view. createItemHolder wraps the stored header or footer view, or inflates getLayoutId() for an
 * item row. Binding goes through dispatchBind, which skips the extra rows and turns the adapter
 * position into a list index before calling the subclass's onBindItem.
 */
package com.brimero.library.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brimero.library.listener.ItemClickListener;
import com.brimero.library.listener.SelectionListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class HeaderFooterAdapter<T> extends RecyclerView.Adapter {
    /**
     * View-type codes returned by getItemViewType; createItemHolder picks the header view, the
     * footer view or a fresh item layout by comparing against them.
     */
    private final int ITEM = 4369;
    private final int HEAD = 4370;
    private final int FOOTER = 4371;

    private boolean hasHeader = false;
    private boolean hasFooter = false;

    private View headerView, footerView;

    protected Context context;
    protected List<T> items;
    protected ItemClickListener onItemClickListener;
    protected SelectionListener onSelectionListener;

    @Override
    public int getItemViewType(int position) {
        // With a header, a footer and 3 items, positions map as 0 header, 1 to 3 items, 4 footer;
        // with neither flag set, every position is an item.
        int type = FOOTER;
        if (!hasHeader) {
            if (hasFooter && position == items.size())
                type = FOOTER;
            else type = ITEM;
        } else if (hasHeader) {
            if (position == 0)
                type = HEAD;
            else if (hasFooter && position == items.size() + 1)
                type = FOOTER;
            else type = ITEM;
        }

        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemHolder builds every holder as an ItemHolder.
        dispatchBind((ItemHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // Item count plus one row per enabled extra view, so 3 items with a header and a footer
        // give 5.
        count = items.size();
        if (hasFooter)
            count++;
        if (hasHeader)
            count++;
        return count;
    }

    public abstract int getLayoutId();

    public HeaderFooterAdapter(Context context, List<T> datas) {
        this.context = context;
        items = datas;
    }

    public ItemHolder createItemHolder(ViewGroup parent, int viewType) {
        ItemHolder holder = null;
        // Header and footer holders wrap the same stored view instance each time they are created.
        if (viewType == FOOTER)
            holder = new ItemHolder(footerView);
        else if (viewType == HEAD)
            holder = new ItemHolder(headerView);
        else {
            // Inflating with attachToRoot false lets the RecyclerView attach the row itself while
            // still using the parent's layout params.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
            holder = new ItemHolder(itemView);
        }
        return holder;
    }

    protected abstract void onBindItem(ItemHolder holder, int position);

    /**
     * Subtracts one from the position when a header is shown and returns without binding on header
     * or footer rows; with a header only, position 2 binds list index 1.
     */
    public void dispatchBind(ItemHolder holder, int position) {
        if (hasHeader && hasFooter) {
            if (position == 0 || position == items.size() + 1)
                return;
            onBindItem(holder, position - 1);
        }
        if (position != 0 && hasHeader && !hasFooter) {
            onBindItem(holder, position - 1);
        }
        if (!hasHeader && hasFooter) {
            if (position == items.size())
                return;
            else onBindItem(holder, position);
        }
        if (!hasHeader && !hasFooter) {
            onBindItem(holder, position);
        }
    }

    public void setOnItemClickListener(ItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        /**
         * Maps a resource id to its view so findViewById runs once per id per holder; an id that
         * is not found caches null and is searched again on the next call.
         */
        private Map<Integer, View> viewCache = new HashMap<>();

        public ItemHolder(View itemView) {
            super(itemView);
        }

        public View getView(int resId) {
            View view = viewCache.get(resId);
            if (view == null) {
                view = itemView.findViewById(resId);
                viewCache.put(resId, view);
            }
            return view;
        }
    }

    public void setOnSelectionListener(SelectionListener selectionListener) {
        this.onSelectionListener = selectionListener;
    }
}
