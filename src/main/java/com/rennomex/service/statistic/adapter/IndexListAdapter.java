/*
 * Shows IndexListBean.ListBean entries as rows through the base class b, one row per entry with
 * its keyname and keyvalue. a(ViewGroup) inflates item_statistic_index_list and wraps it in
 * IndexListViewHolder, whose a(bean) writes the entry's two strings into the views it looked up
 * when it was built.
 */
package com.rennomex.service.statistic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.boredream.bdcodehelper.a.b;
import com.boredream.bdcodehelper.a.c;
import com.rennomex.service.R;
import com.rennomex.service.statistic.bean.IndexListBean;

import java.util.List;

public class IndexListAdapter extends b<IndexListBean.ListBean>{

	public IndexListAdapter(Context context, List<IndexListBean.ListBean> list) {
		super(context, list);
	}

	@Override
	public c<IndexListBean.ListBean> a(ViewGroup parent) {
		// Passing parent with attachToRoot false lets the row's root take its layout params from
		// parent without being added to it.
		return new IndexListViewHolder(LayoutInflater.from(
                b_3).inflate(R.layout.item_statistic_index_list, parent, false));
	}
	
	 public class IndexListViewHolder extends c<IndexListBean.ListBean> {
        TextView nameView;
        TextView valueView;

        public IndexListViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            valueView = itemView.findViewById(R.id.tv_value);
        }

        @Override
        public void a(IndexListBean.ListBean bean) {
            nameView.setText(bean.getKeyname());
            valueView.setText(bean.getKeyvalue());
        }
    }

	@Override
	public void a(List<IndexListBean.ListBean> e) {
		super.a(e);
	}
}
