/*
 * Lays out one week row of seven DayItemViews. setData takes up to seven cells and fills them left
 * to right, handing each the row's click listener. That listener is copied into the cells only
 * during setData, so setClickListener has to come first.
 */
package com.rennomex.service.widget.calendar.custome;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.rennomex.service.R;
import com.rennomex.service.widget.calendar.custome.bean.DayDescripter;

import java.util.List;

public class DayRowView extends RelativeLayout {

    DayItemView itemOne;

    DayItemView itemTwo;

    DayItemView itemThree;

    DayItemView itemFour;

    DayItemView itemFive;

    DayItemView itemSix;

    DayItemView itemSeven;

    private DayItemView.OnDayClickListener clickListener;

    public DayRowView(Context context) {
        super(context);
        initView(context);
    }

    public DayRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DayRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Looks up the seven cells by id from view_day_row_item, in left-to-right order.
     */
    void initView(Context context) {
        inflate(context, R.layout.view_day_row_item, this);
        itemOne = findViewById(R.id.dayItemOne);
        itemTwo = findViewById(R.id.dayItemTwo);
        itemThree = findViewById(R.id.dayItemThree);
        itemFour = findViewById(R.id.dayItemFour);
        itemFive = findViewById(R.id.dayItemFive);
        itemSix = findViewById(R.id.dayItemSix);
        itemSeven = findViewById(R.id.dayItemSeven);
    }

    public void setData(List<DayDescripter> rowDay) {
        // A null or empty list hides the whole row with GONE, so it takes no space.
        if (rowDay != null && rowDay.size() > 0) {
            this.setVisibility(View.VISIBLE);

            // All cells start INVISIBLE, so a short last row keeps empty space on the right and
            // clears cells left from a previous month.
            itemOne.setVisibility(View.INVISIBLE);
            itemTwo.setVisibility(View.INVISIBLE);
            itemThree.setVisibility(View.INVISIBLE);
            itemFour.setVisibility(View.INVISIBLE);
            itemFive.setVisibility(View.INVISIBLE);
            itemSix.setVisibility(View.INVISIBLE);
            itemSeven.setVisibility(View.INVISIBLE);
            for (int i = 0; i < rowDay.size(); i++) {
                DayItemView view = null;
                // Indices 0 to 6 map to a cell; any later entries find no view and are dropped.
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

                DayDescripter descripter = rowDay.get(i);
                // A null entry leaves its cell invisible.
                if (view != null && descripter != null) {
                    view.setVisibility(View.VISIBLE);
                    view.setClickListener(clickListener);
                    view.setData(descripter);
                }
            }
        } else {
            this.setVisibility(View.GONE);
        }
    }

    /**
     * Stored only; it reaches the cells on the next setData.
     */
    public void setClickListener(DayItemView.OnDayClickListener listener) {
        clickListener = listener;
    }
}
