/*
 * Card view that shows a title and one horizontal bar row per entry of a BarDataEntity, plus an
 * image button. bind validates the data, replaces all rows and keeps the entity. The button
 * handler later hands that same entity to the CardClickListener. Each row gets a 60dp label width
 * and a max width of 0, so it sizes its bar from its own measured width.
 */
package com.rennomex.service.widget.chart;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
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

public class HorBarCard extends RelativeLayout {

    private TextView title;
    private LinearLayout container;
    private CardClickListener cardClickListener;
    private ImageView button;

    private BarDataEntity barData;

    public HorBarCard(@NonNull Context context) {
        this(context, null);
    }

    public HorBarCard(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorBarCard(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.widget_hor_bar_card, this, true);
        title = findViewById(R.id.hor_bar_card_title);
        container = findViewById(R.id.hor_bar_card_container);
        button = findViewById(R.id.hor_bar_card_btn);
        // barData is read at click time. Before the first successful bind the handler passes null;
        // after later binds it passes the newest entity.
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cardClickListener != null) {
                    cardClickListener.onCardClick(barData);
                }
            }
        });
    }

    public void bind(String titleText, int barMode, BarDataEntity entity) {
        // Rejected data leaves the previous title, rows and barData in place; only a log line is
        // written.
        if (TextFormatUtils.isEmpty(entity) || TextFormatUtils.isEmpty(entity.getTypeList())) {
            Log.e("linsr", "error:setData NULL! title:" + titleText + ",mode:" + barMode + ",entity:" + entity);
            return;
        }

        barData = entity;
        title.setText(titleText);

        container.removeAllViews();

        int labelWidth = DensityUtils.dp2px(getContext(), 60);
        HorBarItem item;
        try {
            for (BarDataEntity.BarDataType item2 : barData.getTypeList()) {
                if (TextFormatUtils.isEmpty(item2)) {
                    Log.e("linsr", "error:setData foreach NULL! title:" + titleText + ",mode:" + barMode + ",item:" + item2);
                    // Empty entries are skipped, so the card can show fewer rows than the list
                    // holds.
                    continue;
                }

                item = new HorBarItem(getContext());
                item.setLabelWidth(labelWidth);
                container.addView(item);
                // The row is attached before bind. barMode becomes the row's level: 1 shows the
                // icon with an 18dp bar, 2 gives an 18dp bar, and anything else 9dp. getMax is the
                // total each scale is divided by, and a max width of 0 defers sizing to the row's
                // first measure.
                item.bind(barMode, barData.getMax(), 0, item2);

            }
        } catch (Exception e) {
            // An exception stops the loop, but rows added before it stay on screen.
            e.printStackTrace();
        }
    }

    public void setOnCardClickListener(CardClickListener cardClickListener) {
        this.cardClickListener = cardClickListener;
    }

    public void setButtonVisible(boolean visible) {
        button.setVisibility(visible ? VISIBLE : GONE);
    }

    public interface CardClickListener {
        void onCardClick(BarDataEntity barDataEntity);
    }
}
