/*
 * Supplies the base picker with ISO weeks. The count is the week number of 28 December, and the
 * date's week comes from a Calendar set to Monday starts and four-day first weeks. Near New Year
 * the ISO year can differ from the calendar year, so numberOf shifts currentYear so that the
 * current cell lands in the right year's grid. Picks are converted to WeekDescriptor.
 */
package com.rennomex.service.widget.calendar.custome;

import android.content.Context;

import com.rennomex.service.widget.calendar.custome.bean.MonthDescriper;
import com.rennomex.service.widget.calendar.custome.bean.WeekDescriptor;

import java.util.Calendar;

/**
 * Week picker: the ISO weeks of each year (weeks start on Monday; week 1 holds the year's first
 * Thursday), up to the week of the set date.
 */
public class WeekView extends PeriodPickerView {
    private OnWeekChangeListener listener;

    public WeekView(Context context) {
        super(context);
    }

    public void setListener(OnWeekChangeListener listener) {
        this.listener = listener;
    }

    private static Calendar isoCalendar() {
        Calendar c = Calendar.getInstance();
        c.setFirstDayOfWeek(Calendar.MONDAY);
        c.setMinimalDaysInFirstWeek(4);
        return c;
    }

    @Override
    int count(int year) {
        Calendar c = isoCalendar();
        // 28 December always falls in the year's last ISO week, so its week number is the year's
        // week count, 52 or 53.
        c.set(year, Calendar.DECEMBER, 28);
        return c.get(Calendar.WEEK_OF_YEAR);
    }

    @Override
    int numberOf(Calendar date) {
        Calendar c = isoCalendar();
        c.setTime(date.getTime());
        int week = c.get(Calendar.WEEK_OF_YEAR);
        // Late-December days can belong to week 1 of the next year, and early-January days to week
        // 52 or 53 of the previous one; currentYear is moved to the year the week belongs to.
        if (week == 1 && c.get(Calendar.MONTH) == Calendar.DECEMBER) {
            currentYear++;
        } else if (week > 50 && c.get(Calendar.MONTH) == Calendar.JANUARY) {
            currentYear--;
        }
        return week;
    }

    @Override
    String label(int number) {
        return number + "周";
    }

    @Override
    void report(MonthDescriper cell, boolean fromUser) {
        if (listener != null) {
            // The week number fills both the descriptor's mont slot and its last argument.
            listener.onWeekSelected(new WeekDescriptor(cell.getLabel(), cell.isSelect(), cell.isCurrent(),
                    cell.getMont(), cell.getYear(), cell.isSelectable(), cell.getMont()), fromUser);
        }
    }

    public interface OnWeekChangeListener {
        void onWeekSelected(WeekDescriptor weekDescriptor, boolean fromUser);
    }
}
