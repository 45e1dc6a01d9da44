/*
 * Supplies the base picker with twelve periods per year, numbered from the calendar month plus one
 * and labelled with a 月 suffix. Each pick goes to the listener as the base's MonthDescriper,
 * unchanged.
 */
package com.rennomex.service.widget.calendar.custome;

import android.content.Context;

import com.rennomex.service.widget.calendar.custome.bean.MonthDescriper;

import java.util.Calendar;

/**
 * Month picker: the twelve months of each year, up to the month of the set date.
 */
public class MonthView extends PeriodPickerView {
    private OnMonthChangeListener listener;

    public MonthView(Context context) {
        super(context);
    }

    public void setListener(OnMonthChangeListener listener) {
        this.listener = listener;
    }

    @Override
    int count(int year) {
        return 12;
    }

    @Override
    int numberOf(Calendar c) {
        // Calendar.MONTH is zero-based, so March (2) becomes period 3, matching the 1-based cell
        // numbers.
        return c.get(Calendar.MONTH) + 1;
    }

    @Override
    String label(int number) {
        return number + "月";
    }

    @Override
    void report(MonthDescriper cell, boolean fromUser) {
        // Without a listener the pick is dropped, though the base class has already marked the
        // cell selected.
        if (listener != null) {
            listener.onMonthSelected(cell, fromUser);
        }
    }

    public interface OnMonthChangeListener {
        void onMonthSelected(MonthDescriper monthDescriper, boolean fromUser);
    }
}
