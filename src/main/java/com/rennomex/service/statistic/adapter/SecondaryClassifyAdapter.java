/*
 * Binds one row per second-level category: its name, count, formatted rate and a details button
 * that reports the category key id to OnClassifyClickListener. Under each row it builds one
 * HorBarCard per entry in the bean's list_info, parsing that entry's data into a BarDataEntity in
 * one of two ways chosen by pageType. pageType, maxValue and unitPrice are read at bind time, so
 * they must be set before the list is shown or before the next refresh for a change to appear.
 */
package com.rennomex.service.statistic.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.boredream.bdcodehelper.a.a.c;
import com.rennomex.service.R;
import com.rennomex.service.statistic.bean.BarDataEntity;
import com.rennomex.service.statistic.bean.BarListLvl2Bean;
import com.rennomex.service.statistic.util.TextFormatUtils;
import com.rennomex.service.widget.chart.HorBarCard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 二级类目适配器，每项下显示横向柱状图卡片
 */
public class SecondaryClassifyAdapter extends com.boredream.bdcodehelper.a.a_2 {
    private String sortKey;
    private String filterKey;
    private Map<String, List<HorBarCard>> cardCache = new HashMap<>();
    private OnClassifyClickListener clickListener;
    /**
     * Only the value 5 changes behaviour: it switches the bars to the unit-price parser with a
     * fixed maximum of 1.0.
     */
    private int pageType;
    /**
     * Used as each bar's maximum when pageType is not 5, so it should be set through setMaxValue
     * before such pages bind.
     */
    private Double maxValue;
    /**
     * Passed to parseUnitPriceLv2Data only on pages with pageType 5.
     */
    private Double unitPrice;

    public SecondaryClassifyAdapter(Context context) {
        super(context);
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    public void setFilterKey(String filterKey) {
        this.filterKey = filterKey;
    }

    @Override
    protected int a(int position) {
        return R.layout.item_secondary_classify;
    }

    @Override
    protected com.boredream.bdcodehelper.a.a.b a(int position, View convertView) {
        return createViewHolder(position, convertView);
    }

    protected SecondaryClassifyViewHolder createViewHolder(int position, View convertView) {
        return new SecondaryClassifyViewHolder(convertView);
    }

    @Override
    protected void a(int position, View convertView, com.boredream.bdcodehelper.a.a.b vh, Object item) {
        bindItem(position, convertView, (SecondaryClassifyViewHolder) vh, (BarListLvl2Bean) item);
    }

    protected void bindItem(final int position, View convertView, final SecondaryClassifyViewHolder vh, final BarListLvl2Bean bar) {
        // Held in a final local so the listener below reports the key id of the bean bound now,
        // even after the holder is reused.
        final String keyID = bar.getKeyid();

        vh.nameView.setText(bar.getKeyname());
        vh.countView.setText(bar.getNum());
        // When the rate is empty, the percent view is cleared so a recycled row shows no earlier
        // value.
        if (TextFormatUtils.isNotEmpty(bar.getRate())) {
            vh.percentView.setText(TextFormatUtils.formatPercent(bar.getRate()));
        } else {
            vh.percentView.setText("");
        }

        //查看详情按钮
        vh.expandButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is looked up at click time, so it can be set after binding; with
                // none set, taps do nothing.
                if (clickListener != null) {
                    clickListener.onClassifyClick(keyID);
                }
            }
        });

        // The old cards are removed first, so an item with no chart data leaves the recycled view
        // empty.
        vh.cardLayout.removeAllViews();
        // A null or empty list_info returns here, after the clear, so the row shows no charts.
        if (bar.getList_info() == null || bar.getList_info().size() <= 0) {
            return;
        }

        List<HorBarCard> cards = new ArrayList<>();
        for (int i = 0; i < bar.getList_info().size(); i++) {
            // The cast assumes each list_info element is a ListInfoBean.
            BarListLvl2Bean.ListInfoBean vo = (BarListLvl2Bean.ListInfoBean) bar.getList_info().get(i);

            BarDataEntity entity = new BarDataEntity();

            // Example: on a pageType 5 page every bar has a maximum of 1.0 and its values come
            // from unitPrice and the entry's list; on any other page the maximum is maxValue and
            // the values come from parseSecondaryClassifyData.
            if (pageType == 5) {
                //设置横向柱状图的最大值
                entity.setMax(1.0);
                //按单价解析二级类目横向柱状图的数据
                entity.parseUnitPriceLv2Data(unitPrice, vo.getList());
            } else {
                entity.setMax(maxValue);
                entity.parseSecondaryClassifyData(vo.getList());
            }

            // A new card is built on every bind with a_4 as its context; it gets the entry's
            // title, the number 3 and the parsed entity, and its own button is hidden.
            HorBarCard card = new HorBarCard(a_4);
            card.bind(vo.getTitle(), 3, entity);
            card.setButtonVisible(false);
            cards.add(card);
        }

        // Each addView is wrapped on its own, so an exception from one card is printed and the
        // remaining cards are still added.
        vh.cardLayout.removeAllViews();
        for (HorBarCard card : cards) {
            try {
                vh.cardLayout.addView(card);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Takes a primitive double and boxes it into the Double field.
     */
    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

    public void setUnitPrice(Double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public void setClickListener(OnClassifyClickListener clickListener) {
        this.clickListener = clickListener;
    }

    class SecondaryClassifyViewHolder extends com.boredream.bdcodehelper.a.a.a_2 {
        /**
         * 名称
         */
        @c(a = R.id.item_secondary_classify_name)
        private TextView nameView;
        /**
         * 值
         */
        @c(a = R.id.item_secondary_classify_count)
        private TextView countView;
        /**
         * 百分比
         */
        @c(a = R.id.item_secondary_classify_percent)
        private TextView percentView;
        /**
         * 横向柱状图布局
         */
        @c(a = R.id.item_secondary_card_layout)
        private LinearLayout cardLayout;
        /**
         * 查看详情按钮
         */
        @c(a = R.id.item_secondary_classify_btn)
        private ImageView expandButton;

        SecondaryClassifyViewHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * 查看详情回调
     */
    public interface OnClassifyClickListener {
        void onClassifyClick(String keyID);
    }
}
