package com.rennomex.service.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.rennomex.service.R;

/**
 * Row of period buttons, each sending its date type code: 今日 "-1" (real time), 昨日 "0", 本周 "3"
 * and 本月 "1". Starts on 今日; the unit price mode hides it.
 */
public class SelectTimeBar extends RadioGroup {
    private static final String[] CODES = {"-1", "0", "3", "1"};
    private static final String[] LABELS = {"今日", "昨日", "本周", "本月"};
    private OnTimeSelectedListener listener;
    /** True while setStatus checks a button, so that no pick is reported. */
    private boolean updating;

    public interface OnTimeSelectedListener {
        void onTimeSelected(String type);
    }

    public SelectTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < CODES.length; i++) {
            RadioButton button = new RadioButton(context);
            button.setButtonDrawable(null);
            button.setGravity(Gravity.CENTER);
            button.setTextColor(getResources().getColorStateList(R.color.calendar_tab_text));
            button.setId(View.generateViewId());
            button.setTag(CODES[i]);
            button.setText(LABELS[i]);
            addView(button, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        check(getChildAt(0).getId());
        setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                View button = findViewById(checkedId);
                if (!updating && listener != null && button != null && ((RadioButton) button).isChecked()) {
                    listener.onTimeSelected((String) button.getTag());
                }
            }
        });
    }

    public void setOnTimeSelectedListener(OnTimeSelectedListener listener) {
        this.listener = listener;
    }

    public void setUnitPriceMode(boolean unitPriceMode) {
        getChildAt(0).setVisibility(unitPriceMode ? GONE : VISIBLE);
    }

    /** Checks the button of this code (none for another code) without reporting it. */
    public void setStatus(String code) {
        updating = true;
        View button = findViewWithTag(code);
        if (button != null) {
            check(button.getId());
        } else {
            clearCheck();
        }
        updating = false;
    }
}
