/*
 * Binds KpiListBean entries to item_statistic_kpi rows through the base class b, each row holding
 * a name, a value and an optional remark. KpiViewHolder finds the three TextViews once per row,
 * and a(bean) sets all three for every entry, so nothing from an earlier entry stays visible after
 * reuse.
 */
package com.rennomex.service.statistic.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.boredream.bdcodehelper.a.b;
import com.boredream.bdcodehelper.a.c;
import com.rennomex.service.R;
import com.rennomex.service.statistic.bean.KpiListBean;

import java.util.List;

public class KpiAdapter2 extends b<KpiListBean> {

	public KpiAdapter2(Context context, List<KpiListBean> list) {
		super(context, list);
	}

	@Override
	public c<KpiListBean> a(ViewGroup parent) {
		return new KpiViewHolder(LayoutInflater.from(b_3).inflate(R.layout.item_statistic_kpi, parent, false));
	}
	
	 public class KpiViewHolder extends c<KpiListBean> {
        TextView nameView;
        TextView valueView;
        TextView remarkView;

        public KpiViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            valueView = itemView.findViewById(R.id.tv_value);
            remarkView = itemView.findViewById(R.id.tv_remark);
        }

        @Override
        public void a(KpiListBean bean) {
        	// Empty name or value clears the old text, so a recycled row does not keep the
        	// text of an earlier item.
        	if (!TextUtils.isEmpty(bean.getKeyname())) {
        		nameView.setText(bean.getKeyname());
			} else {
				nameView.setText("");
			}
        	if (!TextUtils.isEmpty(bean.getKeyvalue())) {
        		valueView.setText(bean.getKeyvalue());
			} else {
				valueView.setText("");
			}
        	// The remark shows only when keymark is non-empty; setting VISIBLE here matters
        	// because a reused row may have been hidden for an earlier entry that had no remark.
        	if (!TextUtils.isEmpty(bean.getKeymark())) {
        		remarkView.setText(bean.getKeymark());
				remarkView.setVisibility(View.VISIBLE);
			} else {
				// A hidden remark keeps its old text, which stays out of sight until the next
				// non-empty keymark overwrites it.
				remarkView.setVisibility(View.GONE);
			}
        }
    }

	@Override
	public void a(List<KpiListBean> e) {
		super.a(e);
	}
}
