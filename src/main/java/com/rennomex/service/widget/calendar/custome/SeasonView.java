package com.rennomex.service.widget.calendar.custome;

import android.content.Context;

import com.rennomex.service.widget.calendar.custome.bean.MonthDescriper;
import com.rennomex.service.widget.calendar.custome.bean.SeasonDescriper;

import java.util.Calendar;

/**
 * Season picker: the four quarters of each year (1 = January to March), up to the quarter of the
 * set date. The quarter number travels in the descriptor's mont.
 */
public class SeasonView extends PeriodPickerView {
    private OnSeasonChangeListener listener;

    public SeasonView(Context context) {
        super(context);
    }

    public void setListener(OnSeasonChangeListener listener) {
        this.listener = listener;
    }

    @Override
    int count(int year) {
        return 4;
    }

    @Override
    int numberOf(Calendar c) {
        return c.get(Calendar.MONTH) / 3 + 1;
    }

    @Override
    String label(int number) {
        return "第" + number + "季度";
    }

    @Override
    void report(MonthDescriper cell, boolean fromUser) {
        if (listener != null) {
            listener.onSeasonSelected(new SeasonDescriper(cell.getLabel(), cell.isSelect(), cell.isCurrent(),
                    cell.getMont(), cell.getYear(), cell.isSelectable()), fromUser);
        }
    }

    public interface OnSeasonChangeListener {
        void onSeasonSelected(SeasonDescriper seasonDescriper, boolean fromUser);
    }
}
