/*
 * Lays out a row of seven WeekItemViews from view_week_row_item and fills them left to right from
 * a list of WeekDescriptors. The click listener is copied into the cells during setData, so it has
 * to be set before that call.
 */
package com.rennomex.service.widget.calendar.custome;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.rennomex.service.R;
import com.rennomex.service.widget.calendar.custome.bean.WeekDescriptor;

import java.util.List;

public class WeekRowView extends RelativeLayout {

    WeekItemView itemOne;

    WeekItemView itemTwo;

    WeekItemView itemThree;

    WeekItemView itemFour;

    WeekItemView itemFive;

    WeekItemView itemSix;

    WeekItemView itemSeven;

    private WeekItemView.OnWeekClickListener clickListener;

    public WeekRowView(Context context) {
        super(context);
        initView(context);
    }

    public WeekRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WeekRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Uses the same cell ids as the day row, in left-to-right order.
     */
    void initView(Context context) {
        inflate(context, R.layout.view_week_row_item, this);
        itemOne = findViewById(R.id.dayItemOne);
        itemTwo = findViewById(R.id.dayItemTwo);
        itemThree = findViewById(R.id.dayItemThree);
        itemFour = findViewById(R.id.dayItemFour);
        itemFive = findViewById(R.id.dayItemFive);
        itemSix = findViewById(R.id.dayItemSix);
        itemSeven = findViewById(R.id.dayItemSeven);
    }

    public void setData(List<WeekDescriptor> rowDay) {
        // A null or empty list hides the row with GONE.
        if (rowDay != null && rowDay.size() > 0) {
            this.setVisibility(View.VISIBLE);

            // Cells are reset to INVISIBLE, so a short row leaves its trailing cells empty but
            // still taking space.
            itemOne.setVisibility(View.INVISIBLE);
            itemTwo.setVisibility(View.INVISIBLE);
            itemThree.setVisibility(View.INVISIBLE);
            itemFour.setVisibility(View.INVISIBLE);
            itemFive.setVisibility(View.INVISIBLE);
            itemSix.setVisibility(View.INVISIBLE);
            itemSeven.setVisibility(View.INVISIBLE);
            for (int i = 0; i < rowDay.size(); i++) {
                WeekItemView view = null;
                // Entries past index 6 get no cell and are dropped.
                if (i == 0) {
                    view = itemOne;
                } else if (i == 1) {
                    view = itemTwo;
                } else if (i == 2) {
                    view = itemThree;
                } else if (i == 3) {
                    view = itemFour;
                } else if (i == 4) {
                    view = itemFive;
                } else if (i == 5) {
                    view = itemSix;
                } else if (i == 6) {
                    view = itemSeven;
                }

                WeekDescriptor descriptor = rowDay.get(i);
                // Unlike DayRowView, null entries are still made visible and passed on;
                // WeekItemView.setData ignores null, so such a cell shows whatever it held before.
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                    view.setClickListener(clickListener);
                    view.setData(descriptor);
                }
            }
        } else {
            this.setVisibility(View.GONE);
        }
    }

    /**
     * Stored only; it reaches the cells on the next setData.
     */
    public void setClickListener(WeekItemView.OnWeekClickListener listener) {
        clickListener = listener;
    }
}
