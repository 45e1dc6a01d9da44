/*
 * Builds a scrolling, month-by-month day picker. setRange (or setCurrentDate, which calls it)
 * fills one list of DayDescripter cells per month, padded at the front with virtual cells so the
 * 1st falls under its weekday column, and hands those lists to the inner DayAdapter. The adapter
 * cuts each month into rows of seven for DayRowView, which passes each cell to DayItemView. A
 * click on a selectable cell moves the single selection held in selectedDay and notifies the
 * OnDayChangeListener. positionMap and todayPosition, inherited from CalendarPickerView, drive the
 * scroll to today; selectDate and resetSelection need setRange to have run.
 */
package com.rennomex.service.widget.calendar.custome;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rennomex.service.R;
import com.rennomex.service.widget.calendar.custome.bean.DayDescripter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CalendarDayPickerPickerView extends CalendarPickerView {

    private DayAdapter dayAdapter;
    /**
     * One list per month, in range order; list index i holds the month whose positionMap value is
     * i + 1.
     */
    private List<List<DayDescripter>> months = new ArrayList<List<DayDescripter>>();
    private DayDescripter selectedDay;
    /**
     * No-op default so the listener can be called without null checks.
     */
    private OnDayChangeListener listener = new OnDayChangeListener() {
        @Override
        public void onDaySelected(DayDescripter descripter, boolean fromClick) {

        }
    };

    private int selectedPosition;
    private int initialPosition = 0;

    /**
     * 1-based month (Calendar.MONTH + 1) and day of month of the base date; with currentYear they
     * decide which days are selectable and which is today.
     */
    private int currentMonth;
    private int currentDay;

    private int startMonth = 1;
    private int endMonth = 12;
    /**
     * Columns per grid row; the adapter cuts each month list into sublists of this length.
     */
    private static int daysPerRow = 7;
    /**
     * Count of months added so far, reset by setRange; it is incremented before use, so each
     * month's positionMap value and todayPosition are 1-based.
     */
    private int positionCounter = 0;
    /**
     * Cell for the base date's day, set while the months are built; resetSelection uses it, so the
     * base date must fall inside the range.
     */
    private DayDescripter todayDescripter;


    public CalendarDayPickerPickerView(Context context) {
        super(context);
    }

    public CalendarDayPickerPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A null argument keeps the current listener.
     */
    public void setListener(OnDayChangeListener listener) {
        if (listener != null)
            this.listener = listener;
    }

    /**
     * Derives today from currentDate and rebuilds from a fixed start of January 2017 through
     * currentDate's month; the startYear and endYear set here are replaced inside setRange.
     */
    public void setCurrentDate(Date currentDate) {
        Calendar startDate = Calendar.getInstance();
        startDate.setTime(currentDate);
        this.currentYear = startDate.get(Calendar.YEAR);
        this.currentMonth = startDate.get(Calendar.MONTH) + 1;
        this.currentDay = startDate.get(Calendar.DAY_OF_MONTH);

        this.startYear = this.currentYear - 1;
        this.endYear = this.currentYear;

        this.setRange(currentDate, 2017, 1, endYear, currentMonth);

    }

    public static interface OnDayChangeListener {
        void onDaySelected(DayDescripter dayDescripter, boolean fromClick);
    }

    /**
     * Rebuilds every month from startYear/startMonth to endYear/endMonth inclusive, with baseDate
     * as today, then installs a new adapter and schedules a scroll to today. Example: 2017-1 to
     * 2018-3 gives 15 months at positions 1 to 15.
     */
    public void setRange(Date baseDate, int startYear, int startMonth, int endYear, int endMonth) {
        // Cleared first, so a repeated call neither appends to the old range nor leaves stale
        // position keys.
        months.clear();
        positionMap.clear();
        positionCounter = 0;

        this.baseDate = baseDate;
        Calendar startDate = Calendar.getInstance();
        startDate.setTime(baseDate);
        this.currentYear = startDate.get(Calendar.YEAR);
        this.currentMonth = startDate.get(Calendar.MONTH) + 1;
        this.currentDay = startDate.get(Calendar.DAY_OF_MONTH);
        this.startYear = startYear;
        this.endYear = endYear;
        this.startMonth = startMonth;
        this.endMonth = endMonth;

        // false means today is not pre-selected, though the listener still hears about it during
        // the build.
        this.addMonths(false);

        initialPosition = todayPosition;
        selectedPosition = todayPosition;

        // The adapter keeps this listener, so setListener must be called before setRange for
        // clicks to reach a new listener.
        dayAdapter = new DayAdapter(context, months, listener);
        this.setAdapter(dayAdapter);
        this.scrollToTodayDeferred();
    }

    /**
     * Marks the day of date as the only selected day and scrolls to today; the listener is not
     * called. Needs an earlier setRange.
     */
    public void selectDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        for (List<DayDescripter> month : months) {
            for (DayDescripter day : month) {
                // Virtual cells carry no date and are skipped; the match uses the 1-based month
                // stored in the cells.
                if (!day.isVirtual() && day.getYear() == calendar.get(Calendar.YEAR)
                        && day.getMonth() == calendar.get(Calendar.MONTH) + 1
                        && day.getDay() == calendar.get(Calendar.DAY_OF_MONTH)) {
                    // Clears the previous selection, so at most one day is marked.
                    if (selectedDay != null) selectedDay.setSelect(false);
                    day.setSelect(true);
                    selectedDay = day;
                }
            }
        }
        // Redraws the visible months so the new selection flag shows.
        dayAdapter.notifyDataSetChanged();
        scrollToToday();
    }

    //还原选择
    public void resetSelection(Date baseDate) {
        // Clears both the picked day and today, then reports today to the listener with fromClick
        // false.
        if (selectedDay != null) selectedDay.setSelect(false);
        todayDescripter.setSelect(false);
        dayAdapter.notifyDataSetChanged();
        scrollToToday();
        listener.onDaySelected(todayDescripter, false);
    }

    /**
     * Years are walked in order and positions are handed out in that order, which keeps
     * positionMap and months aligned.
     */
    private void addMonths(boolean isSetCurrentSelected) {
        for (int year = startYear; year <= endYear; year++) {
            addMonth(year, isSetCurrentSelected);
        }
    }

    private void addMonth(int year, boolean isSetCurrentSelected) {
        // Only the first and last years are cut to startMonth and endMonth. Example: 2017-11 to
        // 2018-2 adds 2017-11, 2017-12, 2018-1 and 2018-2.
        int rangeStartMonth = year == startYear ? startMonth : 1;
        int rangeEndMonth = year == endYear ? endMonth : 12;
        for (int month = rangeStartMonth; month <= rangeEndMonth; month++) {
            positionCounter++;
            positionMap.put(formatKey(year, month), positionCounter);
            addDays(year, month, daysInMonth(year, month), isSetCurrentSelected);
        }
    }

    /**
     * Keys look like 2018-3, without zero padding; any lookup must build keys the same way.
     */
    private String formatKey(int year, int month) {
        return year + "-" + month;
    }

    /**
     * Builds one month: virtual cells for the weekday offset, then one cell per day. Example: a
     * month whose 1st is a Wednesday gets 3 virtual cells before day 1.
     */
    private void addDays(int year, int month, int numDays, boolean isSetCurrentSelected) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // The first of the month is parsed back into a Date only to find its weekday; if
            // parsing fails, the error is logged and this month's list is not added.
            String dayString = String.format(Locale.getDefault(), "%04d-%02d-%02d", year, month, 1);
            Date date = sdf.parse(dayString);
            List<DayDescripter> days = new ArrayList<DayDescripter>();

            int virtualCount = getFirstWeekday(date);
            for (int i = 0; i < virtualCount; i++) {
                days.add(new DayDescripter().setVirtual(true).setSelectable(false));
            }

            for (int day = 1; day <= numDays; day++) {
                // Records which list position holds today; at this point positionCounter still
                // holds this month's position.
                if (currentYear == year && currentMonth == month && currentDay == day) {
                    todayPosition = positionCounter;
                }
                // A day is selectable unless it comes after the base date. With base date
                // 2018-03-10, 2018-03-11 and any day in 2019 are not, while 2018-03-10 and
                // 2017-12-31 are.
                boolean selectable = !((year == currentYear && (month > currentMonth || (month == currentMonth && day > currentDay)) || (year > currentYear)));
                boolean isCurrent;
                isCurrent = (year == currentYear && month == currentMonth && day == currentDay);
                DayDescripter dayDescripter = new DayDescripter(false, selectable, day, month, year, isCurrent, String.valueOf(day), day);
                dayDescripter.setVirtualCount(virtualCount);
                if (isCurrent && isSetCurrentSelected) {
                    dayDescripter.setSelect(true);
                }
                days.add(dayDescripter);
                // The listener is told about today once per build, with fromClick false, before
                // the new adapter exists.
                if (isCurrent) {
                    listener.onDaySelected(dayDescripter, false);
                    todayDescripter = dayDescripter;
                }
            }
            months.add(days);
        } catch (ParseException e) {
            e.printStackTrace();
            Log.e("calendar day", e.getLocalizedMessage());
        }

    }

    /**
     * Days in a 1-based month under the Gregorian leap rule: February gives 29 for 2016 and 2000
     * but 28 for 1900. Months outside 1 to 12 give 0.
     */
    public static int daysInMonth(int year, int month) {
        int days = 0;
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                days = 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                days = 30;
                break;
            case 2:
                days = (((year % 4) == 0) && ((year % 100) != 0) || ((year % 400) == 0)) ? 29 : 28;
                break;
        }
        return days;
    }

    /**
     * Number of blank cells before the 1st in a Sunday-first week: DAY_OF_WEEK runs from 1
     * (Sunday) to 7, so Sunday gives 0 and Saturday gives 6.
     */
    private int getFirstWeekday(Date date) {
        String[] dayNames = new String[]{"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int weekday = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return weekday >= 0 ? weekday : 0;
    }

    /**
     * List adapter with one item per month; each item is a title plus up to six DayRowViews.
     */
    public class DayAdapter extends BaseAdapter {

        private final Context context;
        /**
         * Holds the outer months list itself, not a copy.
         */
        private List<List<DayDescripter>> months;
        private final OnDayChangeListener listener;
        private LayoutInflater inflater;

        @Override
        public Object getItem(int position) {
            return getMonth(position);
        }

        public DayAdapter(Context context, List<List<DayDescripter>> months, OnDayChangeListener listener) {
            this.context = context;
            this.months = months;
            this.listener = listener;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return months == null ? 0 : months.size();
        }

        public List<DayDescripter> getMonth(int i) {
            return months.get(i);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            DayViewHolder holder;
            // View-holder reuse: a recycled item keeps its DayViewHolder in its tag, so the rows
            // below must be reset for each month.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.view_day_adapter_item, null, false);
                holder = new DayViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (DayViewHolder) convertView.getTag();
            }
            List<DayDescripter> descripterList = getMonth(position);
            // Year and month are read from the last cell, because the leading cells may be virtual
            // and carry no date.
            String title = descripterList.get(descripterList.size() - 1).getYear() + "年" + descripterList.get(descripterList.size() - 1).getMonth() + "月";
            holder.titleView.setText(title);
            List<DayDescripter> days = months.get(position);

            // Ceiling of cells over seven. Example: 3 virtual cells plus 31 days makes 34 cells
            // and 5 rows; 6 plus 31 makes 37 cells and 6 rows.
            int rows = days.size() / daysPerRow;
            if (days.size() % daysPerRow > 0) {
                rows++;
            }
            // A recycled item may still show a fifth row; it is shown again when this month
            // reaches row index 4.
            holder.rowFive.setVisibility(View.GONE);
            for (int row = 0; row < rows; row++) {
                int startIndex = row * daysPerRow;
                int endIndex = startIndex + daysPerRow;
                // The last row may be short; its sublist stops at the end of the month.
                if (endIndex >= days.size()) {
                    endIndex = days.size();
                }
                List<DayDescripter> rowDays = days.subList(startIndex, endIndex);
                // Hidden on each pass and made visible again only when row index 5 is reached, so
                // only six-row months show it.
                holder.rowSix.setVisibility(View.GONE);
                final DayRowView rowView = this.getRowView(holder, row);
                if (rowView != null) {
                    rowView.setVisibility(View.VISIBLE);
                    // Each handler captures this item's position. The listener is set before
                    // setData because DayRowView copies it into its cells during setData.
                    rowView.setClickListener(new DayItemView.OnDayClickListener() {
                        @Override
                        public void onDayClick(DayDescripter descripter, int index) {
                            // Virtual and future cells are not selectable, so clicks on them do
                            // nothing.
                            if (descripter.isSelectable()) {
                                if (selectedDay != null) {
                                    selectedDay.setSelect(false);
                                }
                                descripter.setSelect(true);
                                selectedDay = descripter;
                                // Redraws so the old cell loses and the new cell gains the
                                // selection look before the listener runs.
                                DayAdapter.this.notifyDataSetChanged();
                                listener.onDaySelected(descripter, true);
                                selectedPosition = position;
                            }
                        }
                    });

                    rowView.setData(rowDays);
                }
            }
            return convertView;
        }

        /**
         * Maps row indices 0 to 5 onto the holder's fixed rows; any other index gives null, and
         * that row is skipped.
         */
        private DayRowView getRowView(DayViewHolder holder, int row) {
            DayRowView rowView = null;
            if (row == 0) {
                rowView = holder.rowOne;
            } else if (row == 1) {
                rowView = holder.rowTwo;
            } else if (row == 2) {
                rowView = holder.rowThree;
            } else if (row == 3) {
                rowView = holder.rowFour;
            } else if (row == 4) {
                rowView = holder.rowFive;
            } else if (row == 5) {
                rowView = holder.rowSix;
            }
            return rowView;
        }

        /**
         * Caches the title and the six row views found in view_day_adapter_item.
         */
        class DayViewHolder {
            TextView titleView;
            DayRowView rowOne;
            DayRowView rowTwo;
            DayRowView rowThree;
            DayRowView rowFour;
            DayRowView rowFive;
            DayRowView rowSix;

            public DayViewHolder(View convertView) {
                titleView = convertView.findViewById(R.id.title);
                rowOne = convertView.findViewById(R.id.dayRowViewOne);
                rowTwo = convertView.findViewById(R.id.dayRowViewTwo);
                rowThree = convertView.findViewById(R.id.dayRowViewThree);
                rowFour = convertView.findViewById(R.id.dayRowViewFour);
                rowFive = convertView.findViewById(R.id.dayRowViewFive);
                rowSix = convertView.findViewById(R.id.dayRowViewSix);
            }
        }
    }
}
