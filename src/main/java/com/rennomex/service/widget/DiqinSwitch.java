/*
 * Builds two equal-width text sides in code. A tap calls setSelect, which recolours the sides,
 * sets the selected flag and tells the listener. After setSwitchEnabled(false, ...), tapping a
 * side that has a tip shows that tip as a toast instead.
 */
package com.rennomex.service.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennomex.service.R;
import com.jd.rx_net_login_lib.ui.ToastHud;

/**
 * Two-position switch: 0 the wares, 1 the exam. The view's selected flag means the exam side.
 */
public class DiqinSwitch extends LinearLayout {

    public interface OnClickSwitchListener {
        void onClickSwitch(int position);
    }

    /**
     * Index 0 and 1 match the positions passed to the listener and to setSelect.
     */
    private final TextView[] sides = new TextView[2];
    /**
     * A null or empty tip lets its side switch even while the switch is disabled.
     */
    private final String[] tips = new String[2];
    private boolean switchEnabled = true;
    private OnClickSwitchListener listener;

    public DiqinSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        int[] labels = {R.string.diqin_switch_ware, R.string.diqin_switch_exam};
        for (int i = 0; i < 2; i++) {
            final int position = i;
            sides[i] = new TextView(context);
            sides[i].setText(labels[i]);
            sides[i].setGravity(Gravity.CENTER);
            sides[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While disabled, a side that has a tip only shows the tip.
                    if (!switchEnabled && !TextUtils.isEmpty(tips[position])) {
                        ToastHud.showToast(getContext(), tips[position]);
                    } else {
                        setSelect(position);
                    }
                }
            });
            addView(sides[i], new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Shows side 0 without calling setSelect, so no listener is called here; none can be set
        // yet anyway.
        showSide(0);
    }

    public void setClickSwitchListener(OnClickSwitchListener listener) {
        this.listener = listener;
    }

    public void setSwitchEnabled(boolean enabled, String leftTip, String rightTip) {
        switchEnabled = enabled;
        tips[0] = leftTip;
        tips[1] = rightTip;
    }

    /**
     * Also callable from code. It always notifies the listener, even for the side already shown. A
     * position other than 0 or 1 colours neither side red and leaves the selected flag off.
     */
    public void setSelect(int position) {
        showSide(position);
        if (listener != null) {
            listener.onClickSwitch(position);
        }
    }

    private void showSide(int position) {
        // The selected flag is set on the whole layout, so state-based drawables on it follow the
        // exam side.
        setSelected(position == 1);
        for (int i = 0; i < 2; i++) {
            sides[i].setTextColor(getResources().getColor(i == position ? R.color.text_red : R.color.text_black));
        }
    }
}
