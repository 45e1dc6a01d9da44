/*
 * Fills a grid with key/value KPI cells, each built from the item_kpi_list layout and bound from a
 * KpiListBean's keyname and keyvalue. The inherited a(...) callbacks forward to createViewHolder
 * and bindKpi, which subclasses can override. adjustColumns sizes a GridView by the number of
 * items in the inherited b_3 list.
 */
package com.rennomex.service.statistic.adapter;

import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.boredream.bdcodehelper.a.a.c;
import com.rennomex.service.R;
import com.rennomex.service.statistic.bean.KpiListBean;

/**
 * KPI 适配器
 */

public class KpiAdapter extends com.boredream.bdcodehelper.a.a_2 {
    public KpiAdapter(Context context) {
        super(context);
    }

    @Override
    protected int a(int position) {
        return R.layout.item_kpi_list;
    }

    @Override
    protected com.boredream.bdcodehelper.a.a.b a(int position, View convertView) {
        return createViewHolder(position, convertView);
    }

    protected KpiViewHolder createViewHolder(int position, View convertView) {
        return new KpiViewHolder(convertView);
    }

    @Override
    protected void a(int position, View convertView, com.boredream.bdcodehelper.a.a.b vh, Object item) {
        // The casts assume every item is a KpiListBean and every holder came from
        // createViewHolder.
        bindKpi(position, convertView, (KpiViewHolder) vh, (KpiListBean) item);
    }

    protected void bindKpi(int position, View convertView, KpiViewHolder vh, KpiListBean kpiListBean) {
        String key = kpiListBean.getKeyname();
        String value = kpiListBean.getKeyvalue();
        vh.keyView.setText(key);
        vh.valueView.setText(value);
    }

    //按数据条数设置列数，最多3列
    public void adjustColumns(GridView gv) {
        if (b_3 == null || gv == null) {
            return;
        }

        // Example: 2 items give 2 columns; 5 items give 3, so they wrap onto two rows. An empty
        // list also falls to the else and gets 3 columns.
        if (b_3.size() == 1) {
            gv.setNumColumns(1);
        } else if (b_3.size() == 2) {
            gv.setNumColumns(2);
        } else {
            gv.setNumColumns(3);
        }
    }

    class KpiViewHolder extends com.boredream.bdcodehelper.a.a.a_2 {
        /**
         * key
         */
        @c(a = R.id.item_order_data_kpi_key)
        TextView keyView;

        /**
         * value
         */
        @c(a = R.id.item_order_data_kpi_value)
        TextView valueView;

        KpiViewHolder(View itemView) {
            super(itemView);
        }
    }

}
