package com.rennomex.service.widget.calendar.custome;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.rennomex.service.R;
import com.rennomex.service.widget.calendar.custome.bean.MonthDescriper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Base of the month, week and season pickers: one list item per year from 2017 to the year of the
 * set date, each a grid of that year's periods. Periods after the date's period are not
 * selectable. A cell is kept as a MonthDescriper whose mont is the period number; subclasses give
 * the count, number and label of the periods and report picks in their own descriptor type.
 */
abstract class PeriodPickerView extends CalendarPickerView {
    protected int currentNumber;
    private final List<List<MonthDescriper>> years = new ArrayList<>();
    private MonthDescriper selected;

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return years.size();
        }

        @Override
        public Object getItem(int position) {
            return years.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.view_calendar_year_item, parent, false);
            }
            List<MonthDescriper> cells = years.get(position);
            ((TextView) convertView.findViewById(R.id.title)).setText(cells.get(0).getYear() + "年");
            GridView grid = convertView.findViewById(R.id.calendarGrid);
            grid.setNumColumns(cells.size() > 12 ? 7 : 4);
            grid.setAdapter(new ArrayAdapter<MonthDescriper>(context, 0, cells) {
                @Override
                public View getView(int i, View cell, ViewGroup p) {
                    if (cell == null) {
                        cell = LayoutInflater.from(context).inflate(R.layout.view_day_item, p, false);
                    }
                    bindCell((TextView) cell.findViewById(R.id.cellView), getItem(i));
                    return cell;
                }
            });
            return convertView;
        }
    };

    PeriodPickerView(Context context) {
        super(context);
    }

    /** Number of periods in the year. */
    abstract int count(int year);

    /** Period number of the date in c; may move currentYear when the period belongs to another year. */
    abstract int numberOf(Calendar c);

    abstract String label(int number);

    abstract void report(MonthDescriper cell, boolean fromUser);

    /**
     * Rebuilds the years up to the date's year, scrolls there and reports the date's period with
     * fromUser false.
     */
    public void setDate(Date date) {
        baseDate = date;
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        currentYear = c.get(Calendar.YEAR);
        currentNumber = numberOf(c);
        years.clear();
        selected = null;
        MonthDescriper current = null;
        for (int year = 2017; year <= currentYear; year++) {
            List<MonthDescriper> cells = new ArrayList<>();
            for (int n = 1; n <= count(year); n++) {
                boolean isCurrent = year == currentYear && n == currentNumber;
                cells.add(new MonthDescriper(label(n), false, isCurrent, n, year, year < currentYear || n <= currentNumber));
                if (isCurrent) {
                    current = cells.get(n - 1);
                }
            }
            years.add(cells);
        }
        todayPosition = years.size();
        setAdapter(adapter);
        scrollToTodayDeferred();
        report(current, false);
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    private void bindCell(TextView view, final MonthDescriper cell) {
        view.setText(cell.getLabel());
        if (!cell.isSelectable()) {
            view.setBackgroundColor(cellColor);
            view.setTextColor(disabledTextColor);
        } else if (cell.isSelect()) {
            view.setBackgroundResource(selectedBackground);
            view.setTextColor(selectedTextColor);
        } else {
            view.setBackgroundResource(cell.isCurrent() ? R.drawable.selector_calendar_season_item_current
                    : R.drawable.selector_calendar_season_item_normal);
            view.setTextColor(normalTextColors);
        }
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cell.isSelectable()) {
                    if (selected != null) {
                        selected.setSelect(false);
                    }
                    cell.setSelect(true);
                    selected = cell;
                    adapter.notifyDataSetChanged();
                    report(cell, true);
                }
            }
        });
    }
}
