/*
 * Fills a list of rows, each showing a content item's title, a progress bar set from its rate, and
 * its value. getView inflates item_datapage once per new row and keeps the three views in a
 * CenterDataHolder stored as the view's tag. When a row view is reused, it rebinds from that
 * holder.
 */
package com.rennomex.service.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rennomex.service.R;
import com.rennomex.service.bean.CenterDataModel;

import java.util.List;

public class CenterDataAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Activity activity;
    private List<CenterDataModel.MycenterBean.ContentBean> items;

    public CenterDataAdapter(Activity activity, List<CenterDataModel.MycenterBean.ContentBean> items) {
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list shows as empty, but getItem and getView index items directly. Both therefore
        // need a non-null list and a position below its size.
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        CenterDataHolder mHolder;
        if (convertView == null) {
            mHolder = new CenterDataHolder();
            // Inflated with no parent, so the row view is not attached here.
            convertView = inflater.inflate(R.layout.item_datapage, null);

            mHolder.brandText = (TextView) convertView.findViewById(R.id.brand_tv);
            mHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressbar);
            mHolder.countText = (TextView) convertView.findViewById(R.id.acount_tv);
            convertView.setTag(mHolder);
        } else {
            mHolder = (CenterDataHolder) convertView.getTag();
        }

        mHolder.brandText.setText(items.get(position).getTitle());
        mHolder.progressBar.setProgress(items.get(position).getRate());
        mHolder.countText.setText(items.get(position).getValue());

        return convertView;
    }

    private class CenterDataHolder {
        private TextView brandText;
        private ProgressBar progressBar;
        private TextView countText;
    }
}
