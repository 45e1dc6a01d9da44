/*
 * One bar row made of a label, an optional icon, a bar sized by the row's scale over a total, and
 * count and percent texts. bind stores the level, total, scale and width limit, fills the texts
 * and sets the bar height by level. With a nonzero width limit it sizes the bar at once; otherwise
 * the first onMeasure sizes it from the row's own measured width. Sizing computes the raw width,
 * uses it to place the percent text, then raises it to a minimum.
 */
package com.rennomex.service.widget.chart;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.boredream.bdcodehelper.util.DensityUtils;
import com.rennomex.service.R;
import com.rennomex.service.statistic.bean.BarDataEntity;
import com.rennomex.service.statistic.util.TextFormatUtils;
import com.jd.rx_net_login_lib.net.LogUtils;

public class HorBarItem extends LinearLayout {
    private TextView labelName;
    private ImageView iconButton;
    private TextView percentText;
    private TextView countText;
    private LinearLayout barLayout;
    private int maxWidth;
    /**
     * Limits measure-time sizing to one run per instance, since onMeasure can run many times.
     */
    private boolean widthInitialized = false;
    private int level;
    private double total;
    private double typeScale;

    public HorBarItem(Context context) {
        this(context, null);
    }

    public HorBarItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorBarItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_hor_bar_item, this, true);

        labelName = findViewById(R.id.h_chart_label_name);
        barLayout = findViewById(R.id.h_chart_bar);
        iconButton = findViewById(R.id.h_chart_btn);
        percentText = findViewById(R.id.h_chart_percent);
        countText = findViewById(R.id.h_chart_count);
    }

    /**
     * 设置标签name的宽度
     */
    public void setLabelWidth(int width) {
        labelName.getLayoutParams().width = width;
        labelName.setLayoutParams(labelName.getLayoutParams());
    }

    /**
     * 设置标签name的最多显示行数
     */
    public void setLabelMaxLines(int maxLines) {
        this.labelName.setMaxLines(maxLines);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Skipped when bind received a nonzero max width, because bind has already sized the bar.
        // Only the first measure pass counts, so bind should come before the row is first
        // measured.
        if (!widthInitialized && maxWidth == 0) {
            updateBarWidth();
            widthInitialized = true;
        }
    }

    public void bind(int level, double total, int maxWidth, BarDataEntity.BarDataType type) {
        this.level = level;
        this.total = total;
        typeScale = type.getTypeScale();
        this.maxWidth = maxWidth;

        labelName.setText(type.getTypeName());
        if (!TextUtils.isEmpty(type.getNumStr())) {
            countText.setVisibility(View.VISIBLE);
            countText.setText(type.getNumStr());
        } else {
            countText.setVisibility(View.GONE);
        }
        if (TextFormatUtils.isNotEmpty(type.getTypeScaleStr())) {
            percentText.setVisibility(View.VISIBLE);
            percentText.setText(type.getTypeScaleStr());
        }else {
            percentText.setVisibility(View.GONE);
        }


        RelativeLayout.LayoutParams barParams = (RelativeLayout.LayoutParams) barLayout.getLayoutParams();
        // Level 1 shows the icon and an 18dp bar, level 2 an 18dp bar without icon, and 3 or any
        // other value a 9dp bar. The icon's visibility also raises the minimum width in
        // clampBarWidth.
        switch (level) {
            case 1: // 一级条形
                iconButton.setVisibility(View.VISIBLE);
                barParams.height = DensityUtils.dp2px(getContext(), 18);
                break;
            case 2:  // 二级条形
                iconButton.setVisibility(View.GONE);
                barParams.height = DensityUtils.dp2px(getContext(), 18);
                break;
            case 3: // 普通条形
            default:
                iconButton.setVisibility(View.GONE);
                barParams.height = DensityUtils.dp2px(getContext(), 9);
                break;
        }
        barLayout.setLayoutParams(barParams);
        if(this.maxWidth!=0){
            updateBarWidth();
        }
    }

    private void updateBarWidth() {
        LogUtils.logDebug("linsr", "===mPercent:" + percentText.getMeasuredWidth() + ",mCount:" + countText.getMeasuredWidth() + ",sum:" + (countText.getMeasuredWidth() + percentText.getMeasuredWidth()));
        int width = maxWidth == 0 ? getMeasuredWidth() : maxWidth;
        // For a 600px width, a scale of 30 and a total of 120, the bar is 600 × 30 / 120 = 150px;
        // the trailing * 100 / 100 leaves the value unchanged. A total of 0 gives infinity or NaN,
        // which the int cast turns into Integer.MAX_VALUE or 0.
        int finalBarWidth = (int) (width * typeScale / total * 100 / 100);
        // Runs on the unclamped width, so a bar raised to its minimum is still judged by its
        // computed width.
        updateLabelLayout(finalBarWidth);

        finalBarWidth = clampBarWidth(finalBarWidth);

        RelativeLayout.LayoutParams barParams = (RelativeLayout.LayoutParams) barLayout.getLayoutParams();
        barParams.width = finalBarWidth;
        barLayout.setLayoutParams(barParams);
    }

    /**
     * Minimum is 8dp, or 18dp when the icon shows (level 1), so tiny or zero scales still draw a
     * visible bar.
     */
    private int clampBarWidth(int finalBarWidth) {
        int barMinWidth = DensityUtils.dp2px(getContext(), 8);
        if (iconButton.getVisibility() == View.VISIBLE) {
            barMinWidth = DensityUtils.dp2px(getContext(), 18);
        }
        if (finalBarWidth < barMinWidth) {
            finalBarWidth = barMinWidth;
        }
        return finalBarWidth;
    }

    private void updateLabelLayout(int finalBarWidth) {
        // 标签最短长度计算= 10dp + 数字文字长度 + 百分比文字长度
        int dimensionPixelSize = DensityUtils.dp2px(getContext(), countText.length() * 6 + 10 + percentText.length() * 6);

        // The text estimate allows 6dp per character of count and percent plus 10dp. For count
        // "12" and percent "30%" that is 2×6 + 10 + 3×6 = 40dp.
        LogUtils.logDebug("linsr", "title:" + labelName.getText() + ",text min : " + dimensionPixelSize + ",width:" + finalBarWidth);
        RelativeLayout.LayoutParams percentParams = (RelativeLayout.LayoutParams) percentText.getLayoutParams();
        percentParams.addRule(RelativeLayout.RIGHT_OF, R.id.h_chart_count);
        // A bar wider than the estimate pins the percent to the bar's right edge. Otherwise
        // ALIGN_RIGHT is cleared with 0, so the percent simply follows the count.
        if (finalBarWidth > dimensionPixelSize) {
            percentParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.h_chart_bar);
        } else {
            percentParams.addRule(RelativeLayout.ALIGN_RIGHT, 0);
        }
        percentText.setLayoutParams(percentParams);
    }
}
