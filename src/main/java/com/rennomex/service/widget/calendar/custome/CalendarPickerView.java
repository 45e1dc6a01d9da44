/*
 * Abstract ListView base for the calendar pickers. It holds the range and today state that a
 * subclass fills in, colour and background settings with chaining setters, and the scroll to
 * today. todayPosition is 1-based, so scrollToToday converts it to a list index; the delayed
 * variants post that scroll through a Handler.
 */
package com.rennomex.service.widget.calendar.custome;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ListView;

import com.rennomex.service.R;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public abstract class CalendarPickerView extends ListView {
    protected Context context;

    protected Date baseDate;

    protected int startYear;
    protected int endYear;
    protected int currentYear;
    /**
     * 1-based list position of the month that contains today, written by the subclass while it
     * builds its months.
     */
    protected int todayPosition;
    /**
     * Maps a year-month key to the 1-based list position of that month; filled by the subclass.
     */
    protected Map<String, Integer> positionMap = new HashMap<>();
    protected int textColor = Color.parseColor("#333333");
    protected int disabledTextColor = Color.parseColor("#cbcbcb");
    protected int labelTextColor = Color.parseColor("#333333");

    protected int selectedTextColor = Color.parseColor("#ffffff");

    /** Background of cells that cannot be picked. */
    protected int cellColor = Color.parseColor("#ffffff");

    protected ColorStateList normalTextColors, labelTextColors;

    protected  int selectedBackground = R.drawable.shape_calendar_cell_item_select;

    protected int currentBackground = R.drawable.shape_calendar_cell_item_current;


    public CalendarPickerView(Context context) {
        this(context, null);
    }

    public CalendarPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here with defStyleAttr 0; the two selector colour lists are
     * loaded once from resources.
     */
    public CalendarPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        normalTextColors = getResources().getColorStateList(R.color.selector_calendar_item_text_normal);
        labelTextColors = getResources().getColorStateList(R.color.selector_calendar_item_text_normal_label);


        // Divider height in pixels between month items.
        setDividerHeight(30);
       setDivider(new ColorDrawable(Color.parseColor("#f2f2f2")));

    }

    public CalendarPickerView setTextColor(int textColor){
        this.textColor = textColor;
        return this;
    }

    public CalendarPickerView setDisabledTextColor(int disabledTextColor) {
        this.disabledTextColor = disabledTextColor;
        return this;
    }

    public CalendarPickerView setLabelTextColor(int labelTextColor) {
        this.labelTextColor = labelTextColor;
        return this;
    }

    public CalendarPickerView setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
        return this;
    }

    public CalendarPickerView setCellColor(int cellColor) {
        this.cellColor = cellColor;
        return this;
    }

    /** Colour of the dividers between the list items; their height stays. */
    public CalendarPickerView setLineColor(int lineColor) {
        // setDivider takes its height from the new drawable, so the old height is read first and
        // put back afterwards.
        int height = getDividerHeight();
        setDivider(new ColorDrawable(lineColor));
        setDividerHeight(height);
        return this;
    }

    public CalendarPickerView setSelectedBackground(int selectedBackground) {
        this.selectedBackground = selectedBackground;
        return this;
    }

    public CalendarPickerView setCurrentBackground(int currentBackground) {
        this.currentBackground = currentBackground;
        return this;
    }

    /**
     * Example: todayPosition 15 selects list index 14, the fifteenth month.
     */
    public void scrollToToday() {
        setSelection(todayPosition -1);
    }

    public void scrollToTodayAfter(long time) {
        // A Handler made here posts to the calling thread's Looper, so this must be called from a
        // thread that has one, normally the UI thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollToToday();
            }
        }, time);
    }

    public void scrollToTodayDeferred() {
        // Fixed 800 ms delay; setRange uses it after swapping the adapter.
        scrollToTodayAfter(800);
    }


}
