/*
 * Turns BarDataEntity.BarDataType items into horizontal bar rows. a(parent) inflates item_hor_bar
 * into a BarViewHolder, and the holder's a(data) passes each item to its HorBarItem. Mode, value,
 * maximum bar width, label width and label line limit are stored once on the outer object and read
 * by every holder at bind time. The setters must therefore run before rows are bound; a row
 * already bound keeps the old values until it is bound again.
 */
package com.rennomex.service.widget.chart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.boredream.bdcodehelper.a.b;
import com.boredream.bdcodehelper.a.c;
import com.rennomex.service.R;
import com.rennomex.service.statistic.bean.BarDataEntity;

class HorBarAdapter extends b<BarDataEntity.BarDataType> {

    private int barMode = 0;
    private double barValue = 0D;
    private int maxBarWidth;
    private int labelWidth;
    private int labelMaxLines;

    HorBarAdapter(Context context) {
        super(context);
    }

    void setMaxBarWidth(int width) {
        this.maxBarWidth = width;
    }

    @Override
    public c<BarDataEntity.BarDataType> a(ViewGroup parent) {
        View view = LayoutInflater.from(b_3).inflate(R.layout.item_hor_bar, parent, false);
        return new BarViewHolder(view);
    }

    void setBarMode(int mode) {
        this.barMode = mode;
    }

    void setBarValue(double value) {
        this.barValue = value;
    }

    void setLabelWidth(int width) {
        this.labelWidth = width;
    }

    void setLabelMaxLines(int value) {
        this.labelMaxLines = value;
    }

    private class BarViewHolder extends c<BarDataEntity.BarDataType> {
        private HorBarItem barItem ;

        BarViewHolder(View view) {
            super(view);
            // The cast requires the root view of item_hor_bar to be a HorBarItem; any other root
            // fails here with a ClassCastException.
            barItem = (HorBarItem) view;
        }

        @Override
        public void a(BarDataEntity.BarDataType data) {
            // Label width and line limit are set before bind so the label is sized before the bar
            // is drawn with the adapter-wide mode, value and width.
            barItem.setLabelWidth(labelWidth);
            barItem.setLabelMaxLines(labelMaxLines);
            barItem.bind(barMode, barValue, maxBarWidth, data);
        }

    }


}
