/*
 * Shows one IndexListBean as a card with a title and a row of key/value cells, and reports clicks
 * on it. The constructor inflates layout_order_card, keeps the label and content views, and adds
 * the inflated layout as the only child. setData stores the bean, sets the title and rebuilds the
 * cells. The click handler reads the stored bean and the current listener at click time, so both
 * may be set in any order.
 */
package com.rennomex.service.widget;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennomex.service.R;
import com.rennomex.service.statistic.bean.IndexListBean;

public class OrderCard extends FrameLayout {

    private TextView labelView;
    private LinearLayout contentLayout;

    private OnCardClickListener cardClickListener;
    private IndexListBean data;

    public OrderCard(@NonNull Context context) {
        this(context, null);
    }

    public OrderCard(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderCard(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // attachToRoot is false, so the inflated view is added explicitly by addView below.
        View layout = LayoutInflater.from(context).inflate(R.layout.layout_order_card, (ViewGroup) getRootView(), false);
        labelView = layout.findViewById(R.id.order_card_label);
        contentLayout = layout.findViewById(R.id.order_card_content);
        ImageView arrowView = layout.findViewById(R.id.order_card_arrow);

        // The listener goes on the inflated child, which covers the card. It receives null if the
        // card is clicked before setData.
        layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cardClickListener != null) {
                    cardClickListener.onClick(data);
                }
            }
        });

        addView(layout);
    }

    public void setOnCardClickListener(OnCardClickListener cardClickListener) {
        this.cardClickListener = cardClickListener;
    }

    /**
     * listBean must not be null, since getTitle is called on it before any check. Old cells are
     * always removed first, so a bean with a null or empty list leaves just the title.
     */
    public void setData(IndexListBean listBean) {
        data = listBean;

        labelView.setText(listBean.getTitle());
        contentLayout.removeAllViews();

        if (listBean.getList() == null
                || listBean.getList().size() <= 0) {
            return;
        }

        for (IndexListBean.ListBean list : listBean.getList()) {
            String key = list.getKeyname();
            String value = list.getKeyvalue();
            // A new cell is inflated for each entry, so a list of three entries gives three cells
            // after the old ones are removed.
            View kpi = LayoutInflater.from(getContext()).inflate(R.layout.item_kpi_list, (ViewGroup) getRootView(), false);
            // Zero width with weight 1 lets the cells share contentLayout's width equally when it
            // is horizontal, for example a third each for three entries.
            kpi.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            TextView keyView = kpi.findViewById(R.id.item_order_data_kpi_key);
            TextView valueView = kpi.findViewById(R.id.item_order_data_kpi_value);
            keyView.setText(key);
            valueView.setText(value);
            contentLayout.addView(kpi);
        }
    }

    public interface OnCardClickListener {
        void onClick(IndexListBean data);
    }
}
