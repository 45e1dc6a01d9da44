/*
 * Draws one day cell of the calendar grid. It inflates a text cell and reads its colours and
 * backgrounds from the calendarRowItemView attributes. In setData it styles the cell from a
 * DayDescripter's virtual, selectable, current and selected flags. Clicks go to the
 * OnDayClickListener that the owning DayRowView sets.
 */
package com.rennomex.service.widget.calendar.custome;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennomex.service.R;
import com.rennomex.service.widget.calendar.custome.bean.DayDescripter;

public class DayItemView extends RelativeLayout {
    private TextView cellView;

    private View cellDivider;

    private OnDayClickListener clickListener;

    private int normalTextColor = Color.parseColor("#333333");
    private int disabledTextColor = Color.parseColor("#cbcbcb");
    private int labelTextColor = Color.parseColor("#333333");
    private int selectedTextColor = Color.parseColor("#ffffff");

    private int selectedBackground= R.drawable.shape_calendar_cell_item_select;
    private int currentBackground= R.drawable.shape_calendar_cell_item_current;

    public DayItemView(Context context) {
        this(context, null);
    }

    public DayItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DayItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes come from the XML that declared this view; where one is absent, the default
        // above stays.
        TypedArray tpa = context.obtainStyledAttributes(attrs, R.styleable.calendarRowItemView);
        // attribute indices within calendarRowItemView
        labelTextColor = tpa.getColor(2, labelTextColor);
        normalTextColor = tpa.getColor(0, normalTextColor);
        selectedTextColor = tpa.getColor(3, selectedTextColor);
        disabledTextColor = tpa.getColor(1, disabledTextColor);
        currentBackground = tpa.getResourceId(5,currentBackground);
        selectedBackground = tpa.getResourceId(4,selectedBackground);
        // Recycled once the values are read and before inflating, as TypedArray requires.
        tpa.recycle();
        initView(context);
    }

    void initView(Context context) {
        inflate(context, R.layout.view_day_item, this);
        cellView = (TextView) findViewById(R.id.cellView);

        cellDivider = (View) findViewById(R.id.cellDivider);

    }

    public void setLabel(String date) {
        cellView.setText(date);
    }

    public TextView getCellView() {
        return cellView;
    }

    public View getCellDivider() {
        return cellDivider;
    }

    /**
     * descripter must not be null, because it is dereferenced after the visibility check.
     */
    public void setData(DayDescripter descripter) {

        if(descripter != null){
            setVisibility(View.VISIBLE);
        }
        // The divider is always hidden for day cells.
        cellDivider.setVisibility(View.GONE);
        // Virtual cells keep their space but show nothing, so the later days stay in their weekday
        // columns.
        if (descripter.isVirtual()) {

            cellView.setVisibility(View.INVISIBLE);
        } else {
            cellView.setVisibility(View.VISIBLE);
        }
        cellView.setText(descripter.getLabel());
        boolean isSelect = descripter.isSelect();
        boolean isSelectable = descripter.isSelectable();
        int whiteColor = Color.parseColor("#ffffff");
        // Unselectable cells (virtual or future) get a white background and disabledTextColor. A
        // selected cell gets selectedBackground, with white text for today and selectedTextColor
        // otherwise. Unselected today and other unselected days each get their own selector
        // drawable.
        if (isSelectable) {
            if (descripter.isCurrent()) {
                if (isSelect) {
                    cellView.setBackgroundResource(selectedBackground);
                    cellView.setTextColor(whiteColor);
                } else {
                    cellView.setBackgroundResource(R.drawable.selector_calendar_season_item_current);
                    cellView.setTextColor(getResources().getColorStateList(R.color.selector_calendar_item_text_normal));

                }
            } else {
                if (isSelect) {
                    cellView.setBackgroundResource(selectedBackground);
                    cellView.setTextColor(selectedTextColor);
                } else {
                    cellView.setBackgroundResource(R.drawable.selector_calendar_season_item_normal);
                    cellView.setTextColor(getResources().getColorStateList(R.color.selector_calendar_item_text_normal));
                }
            }
        } else {
            cellView.setBackgroundColor(whiteColor);
            cellView.setTextColor(disabledTextColor);

        }
        // The handler is replaced on every setData, so a recycled cell reports the descriptor it
        // shows now.
        cellView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    // clickListener is read when the click happens, so a later setClickListener
                    // still applies; the index passed is realPosition plus virtualCount.
                    clickListener.onDayClick(descripter, descripter.getRealPosition() + descripter.getVirtualCount());
                }
            }
        });
    }


    public void setClickListener(OnDayClickListener listener) {
        this.clickListener = listener;
    }

    public static interface OnDayClickListener {
        void onDayClick(DayDescripter dayDescripter, int index);
    }
}
