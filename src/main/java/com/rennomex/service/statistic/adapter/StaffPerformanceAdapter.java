/*
 * Lists StaffPerformanceModel.TableListBean.ListBean entries through the base class b, one
 * item_staff_performance row per entry with its keyname and its num. StaffPerformanceViewHolder
 * finds the two TextViews when it is built, and a(bean) fills them for each entry.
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
import com.rennomex.service.statistic.bean.StaffPerformanceModel;

import java.util.List;

public class StaffPerformanceAdapter extends b<StaffPerformanceModel.TableListBean.ListBean>{

	public StaffPerformanceAdapter(Context context, List<StaffPerformanceModel.TableListBean.ListBean> list) {
		super(context, list);
	}

	@Override
	public c<StaffPerformanceModel.TableListBean.ListBean> a(ViewGroup parent) {
		return new StaffPerformanceViewHolder(LayoutInflater.from(b_3).inflate(R.layout.item_staff_performance, parent, false));
	}
	
	 public class StaffPerformanceViewHolder extends c<StaffPerformanceModel.TableListBean.ListBean> {
        TextView nameView;
        TextView valueView;

        public StaffPerformanceViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            valueView = itemView.findViewById(R.id.tv_value);
        }

        @Override
        public void a(StaffPerformanceModel.TableListBean.ListBean bean) {
            nameView.setText(bean.getKeyname());
            // Appending an empty string turns num into a String, so setText shows it as text; if
            // getNum returned an int, passing it alone would pick setText(int), which expects a
            // resource id.
            valueView.setText(bean.getNum() + "");
        }
    }

	@Override
	public void a(List<StaffPerformanceModel.TableListBean.ListBean> e) {
		super.a(e);
	}
}
