/*
 * Percentage x-axis drawn as a horizontal row of text labels. setMax builds five evenly spaced
 * tick strings from 0 toward the maximum. addLabels turns them into equal-weight TextViews
 * followed by one final label for the maximum. Labels are only appended, so an old scale stays
 * unless clear or removeAllViews runs first.
 */
package com.rennomex.service.widget.chart;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennomex.service.R;
import com.jd.rx_net_login_lib.net.LogUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 横向条形图的x轴坐标
 */
public class HorBarXAxis extends LinearLayout {
    private final DecimalFormat decimalFormat;

    public HorBarXAxis(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The % pattern multiplies by 100 and ## shows no decimals, so 0.25 formats as 25%.
        decimalFormat = new DecimalFormat("##%");
    }

    public HorBarXAxis(Context context) {
        this(context, null);
    }

    public HorBarXAxis(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 添加坐标轴刻度
     *
     * @param args 刻度列表
     * @param max  最大值
     */
    private void addLabels(List<String> args, String max) {
        if (args == null || args.size() == 0) {
            LogUtils.logError("linsr", "error: hor bar chart x axis list is null.");
            return;
        }
        TextView label;
        for (int i = 0; i < args.size(); i++) {
            label = new TextView(getContext());
            // Zero width with weight 1 makes the five tick labels share the width left after the
            // wrap-content final label.
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
            label.setLayoutParams(params);
            label.setText(args.get(i));
            label.setTextColor(getContext().getResources().getColor(R.color.text_gray));
            label.setTextSize(12f);
            addView(label);
        }

        // 添加最后一个刻度值
        label = new TextView(getContext());
        label.setText(max);
        label.setTextSize(12f);
        label.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        label.setTextColor(getContext().getResources().getColor(R.color.text_gray));
        addView(label);
    }

    public void setMax(double max) {
        // Values above 1 are capped so the axis never passes 100%; smaller values are used as
        // given.
        if (max > 1) {
            max = 1;
        }
        List<String> stringList = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            // Ticks are 0, max/5 up to 4·max/5. For max 0.5 they read 0%, 10%, 20%, 30%, 40%, and
            // the final label reads 50%.
            stringList.add(decimalFormat.format(max / 5 * i));
        }
        LogUtils.logDebug("linsr", "max:" + max + ",x轴刻度：" + stringList.toString());
        addLabels(stringList, decimalFormat.format(max));
    }

    public void clear() {
        removeAllViews();
    }

    public void setMargins(int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        ViewGroup.MarginLayoutParams lp;
        // Margins apply only when the current layout params support them; otherwise the call does
        // nothing.
        if (getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            lp = (ViewGroup.MarginLayoutParams) getLayoutParams();
            lp.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
            requestLayout();
        }
    }
}
