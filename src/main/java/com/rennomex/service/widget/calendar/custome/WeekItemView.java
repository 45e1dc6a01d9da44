/*
 * Draws one week cell, the counterpart of DayItemView. It reads the same calendarRowItemView
 * attributes and styles its text cell from a WeekDescriptor's selectable, current and selected
 * flags. It reports clicks with the descriptor's own position, and a null descriptor leaves the
 * cell as it was.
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
import com.rennomex.service.widget.calendar.custome.bean.WeekDescriptor;

public class WeekItemView extends RelativeLayout {
    private TextView cellView;

    private View cellDivider;

    private OnWeekClickListener clickListener;

    private int normalTextColor = Color.parseColor("#333333");
    private int disabledTextColor = Color.parseColor("#cbcbcb");
    private int labelTextColor = Color.parseColor("#333333");
    private int selectedTextColor = Color.parseColor("#ffffff");

    private int selectedBackground= R.drawable.shape_calendar_cell_item_select;
    private int currentBackground= R.drawable.shape_calendar_cell_item_current;

    public WeekItemView(Context context) {
        this(context, null);
    }

    public WeekItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeekItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The attribute indices are the same as in DayItemView, so both views can share one XML
        // style.
        TypedArray tpa = context.obtainStyledAttributes(attrs, R.styleable.calendarRowItemView);

        // attribute indices within calendarRowItemView
        labelTextColor = tpa.getColor(2, labelTextColor);
        normalTextColor = tpa.getColor(0, normalTextColor);
        selectedTextColor = tpa.getColor(3, selectedTextColor);
        disabledTextColor = tpa.getColor(1, disabledTextColor);
        currentBackground = tpa.getResourceId(5,currentBackground);
        selectedBackground = tpa.getResourceId(4,selectedBackground);
        tpa.recycle();
        initView(context);
    }

    void initView(Context context) {
        inflate(context, R.layout.week_picket_view_item, this);
        cellView = (TextView) findViewById(R.id.cellView);
        cellDivider = (View) findViewById(R.id.cellDivider);

    }

    /**
     * The whole body is skipped for a null descriptor, leaving the previous text, colours and
     * click handler in place.
     */
    public void setData(WeekDescriptor descriptor) {

        if (descriptor != null) {
            setVisibility(View.VISIBLE);
            cellDivider.setVisibility(View.GONE);
            cellView.setText(descriptor.getLabel());

            // The divider is shown for positions up to 49 and hidden above that.
            if(descriptor.getPosition() <= 49){
                cellDivider.setVisibility(View.VISIBLE);
            } else {
                cellDivider.setVisibility(View.GONE);
            }


            boolean isEnable = descriptor.isSelectable();
            boolean isSelect = descriptor.isSelect();
            boolean isCurrent = descriptor.isCurrent();

            int whiteColor = Color.parseColor("#ffffff");
            // The colours run the other way round from DayItemView: selected today uses
            // selectedTextColor, while any other selected cell uses white. Disabled cells get a
            // white background and disabledTextColor.
            if (isEnable) {
                if (isCurrent) {
                    if (isSelect) {
                        cellView.setTextColor(selectedTextColor);
                        cellView.setBackgroundResource(selectedBackground);
                    } else {

                        cellView.setBackgroundResource(R.drawable.selector_calendar_season_item_current);
                        cellView.setTextColor(getResources().getColorStateList(R.color.selector_calendar_item_text_normal));
                    }
                } else {
                    if (isSelect) {
                        cellView.setTextColor(whiteColor);
                        cellView.setBackgroundResource(selectedBackground);
                    } else {
                        cellView.setBackgroundResource(R.drawable.selector_calendar_season_item_normal);
                        cellView.setTextColor(getResources().getColorStateList(R.color.selector_calendar_item_text_normal));
                    }
                }
            } else {
                cellView.setTextColor(disabledTextColor);
                cellView.setBackgroundColor(whiteColor);
            }

            // A new handler is bound on each setData, so it always reports the descriptor shown
            // now.
            cellView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        // clickListener is read at click time, and the position passed is the
                        // descriptor's own, not the cell's index in the row.
                        clickListener.onWeekClick(descriptor, descriptor.getPosition());
                    }
                }
            });
        }
    }


    public void setClickListener(OnWeekClickListener listener) {
        this.clickListener = listener;
    }

    public static interface OnWeekClickListener {
        void onWeekClick(WeekDescriptor descriptor, int position);
    }
}
