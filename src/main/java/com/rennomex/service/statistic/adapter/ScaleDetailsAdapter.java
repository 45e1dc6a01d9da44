/*
 * Shows detail cards, each with a title, header labels and a body of rows built from the card's
 * list entries. Row views are created once per adapter position and kept in itemViewCache, then
 * re-added to the card's content layout on every bind; expandedState holds, per position, whether
 * rows past the first eleven are shown. Cards of the third-level category and brand types show a
 * divider, and each of their rows gets a button that reports the row's key id, a level of 3 or 4,
 * and its name to the ScaleDetailsClickListener. The expand control shows only when the adapter
 * holds at least two cards and the card has more than ten rows.
 */
package com.rennomex.service.statistic.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.boredream.bdcodehelper.a.a.c;
import com.rennomex.service.R;
import com.rennomex.service.statistic.bean.ScaleDetailsModel.TableListBean;
import com.rennomex.service.statistic.bean.ScaleDetailsModel.TableListBean.ListBean;
import com.rennomex.service.statistic.util.TextFormatUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 规模明细适配器，每个卡片内按明细行展示
 */
public class ScaleDetailsAdapter extends com.boredream.bdcodehelper.a.a_2 {
    /**
     * 缓存列表中每个卡片的朝向（即是否折叠），即详情中的明细是否显示
     */
    private SparseBooleanArray expandedState = new SparseBooleanArray();
    /**
     * 缓存列表中每个卡片内部的明细行的view
     */
    private SparseArray<List<View>> itemViewCache = new SparseArray<>();
    /**
     * Read when a row button is tapped, not when the row is built, so setting it after rows are
     * cached still takes effect.
     */
    private ScaleDetailsClickListener clickListener;
    /**
     * Applied to the count header only when non-empty; otherwise the header keeps the text it
     * already shows.
     */
    private String countTitle;

    public ScaleDetailsAdapter(Context context) {
        super(context);
    }

    public void setCountTitle(String countTitle) {
        this.countTitle = countTitle;
    }

    @Override
    protected int a(int position) {
        return R.layout.item_scale_details;
    }

    @Override
    protected com.boredream.bdcodehelper.a.a.b a(int position, View convertView) {
        return createViewHolder(position, convertView);
    }

    protected ScaleDetailsViewHolder createViewHolder(int position, View convertView) {
        return new ScaleDetailsViewHolder(convertView);
    }

    @Override
    protected void a(int position, View convertView, com.boredream.bdcodehelper.a.a.b vh, Object item) {
        bindItem(position, convertView, (ScaleDetailsViewHolder) vh, (TableListBean) item);
    }

    protected void bindItem(final int position, View convertView, final ScaleDetailsViewHolder vh, final TableListBean tableListBean) {
        vh.titleView.setText(tableListBean.getTitle());

        // Must be non-null, because it drives string switches both here and in createRow.
        final String currentType = tableListBean.getType();

        if (TextFormatUtils.isNotEmpty(countTitle)) {
            vh.countView.setText(countTitle);
        }

        // The label is reset to the category text before the switch, so a reused holder that last
        // showed a brand card does not keep the brand label.
        vh.categoryView.setText("三级类目");
        switch (currentType) {
            case "good_det_online_cate_lvl3":
            case "good_det_cate_lvl3":
                vh.spaceView.setVisibility(View.VISIBLE);
                break;
            case "good_det_online_brand":
            case "good_det_brand":
                vh.categoryView.setText("品牌");
                vh.spaceView.setVisibility(View.VISIBLE);
                break;
            default:
                vh.spaceView.setVisibility(View.GONE);
                break;
        }

        final List<ListBean> infoListBeans = tableListBean.getList();
        List<View> contentViews = null;
        //如果不存在缓存项，则新建
        if (TextFormatUtils.isEmpty(itemViewCache.get(position))) {
            contentViews = new ArrayList<>();
            for (ListBean listBean : infoListBeans) {
                //新建明细行
                contentViews.add(createRow(listBean, currentType));
            }
            // The cache is keyed by adapter position, so a position's rows come from the bean
            // first bound there and are reused on every later bind of that position.
            itemViewCache.put(position, contentViews);
        } else {
            //否则直接取缓存
            contentViews = itemViewCache.get(position);
        }

        //如果一级类目的卡片个数小于两个的时候，查看全部按钮隐藏
        if (b_3.size() < 2) {
            vh.expandLayout.setVisibility(View.GONE);
        } else {
            vh.expandLayout.setVisibility(View.VISIBLE);
        }

        //加到明细行
        vh.contentLayout.removeAllViews();
        // The layout was cleared just before this loop; Android's addView throws if a child
        // already has a parent, so clearing first lets the same cached views be re-added on each
        // bind.
        for (View view : contentViews) {
            vh.contentLayout.addView(view);
        }

        // Example: with 3 cards in the list, a card of 15 rows keeps rows 1 to 11 visible and
        // shows rows 12 to 15 only while expandedState is true for its position; a card of 10 rows
        // hides the expand control.
        if (infoListBeans.size() > 10) {
            //根据存储的状态更新View
            updateVisibility(contentViews, vh, position);
            // Restores the arrow saved for this position; SparseBooleanArray.get returns false for
            // a position never toggled, so every card starts collapsed.
            animateArrow(expandedState.get(position), vh.expandIcon);
            //JDK1.8之前不支持lambda，局部变量在匿名类内部使用，需要是final的，因此传进去一个局部变量
            final List<View> finalContentViews = contentViews;
            vh.expandLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //展开
                    boolean currentChecked = !expandedState.get(position);
                    // The new state is stored by position, so it survives this holder being reused
                    // for another card and is restored on the next bind.
                    expandedState.put(position, currentChecked);
                    animateArrow(currentChecked, vh.expandIcon);
                    updateVisibility(finalContentViews, vh, position);
                }
            });
        } else {
            vh.expandLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Flips the arrow by rotating it about its X axis to 180 degrees when expanded and back to 0
     * when collapsed; a duration of 0 applies the end value at once.
     */
    private void animateArrow(boolean currentChecked, View expandIcon) {
        ObjectAnimator animator;
        if (currentChecked) {
            animator = ObjectAnimator.ofFloat(expandIcon, "rotationX", 180f);
        } else {
            animator = ObjectAnimator.ofFloat(expandIcon, "rotationX", 0f);
        }
        animator.setDuration(0);
        animator.start();
    }

    /**
     * 卡片个数不少于两个时，按存储的展开状态显示或隐藏第11行之后的明细行
     */
    private void updateVisibility(List<View> contentViews, ScaleDetailsViewHolder vh, final int position) {

        if (b_3.size() >= 2) {
            View myView = null;
            // Indices are 0-based, so i > 10 reaches the 12th row onward; getChildAt(i) matches
            // contentViews at i because bindItem adds the rows in list order just before this is
            // called.
            for (int i = 0; i < contentViews.size(); i++) {
                if (i > 10) {
                    myView = vh.contentLayout.getChildAt(i);
                    myView.setVisibility(expandedState.get(position) ? View.VISIBLE : View.GONE);
                }
            }
        }

    }

    private View createRow(final ListBean listBean, final String currentType) {
        // Inflated with no parent, using a_4 as the Context, because the row is only added to a
        // card's content layout later, at bind time.
        View itemView = LayoutInflater.from(a_4).inflate(R.layout.layout_scale_details_item, null);

        final TextView nameView = itemView.findViewById(R.id.item_scale_details_name);
        TextView countView = itemView.findViewById(R.id.item_scale_details_num);
        TextView rateView = itemView.findViewById(R.id.item_scale_details_rate);
        FrameLayout layoutBtn = itemView.findViewById(R.id.item_scale_details_btn);
        //默认隐藏
        layoutBtn.setVisibility(View.GONE);

        nameView.setText(listBean.getKeyname());
        countView.setText(String.valueOf(listBean.getNum()));
        // When isNotEmpty rejects the rate, "--" is shown in place of a blank cell.
        if (TextFormatUtils.isNotEmpty(listBean.getRate())) {
            rateView.setText(listBean.getRate());
        } else {
            rateView.setText("--");
        }

        //当前类型为三级类目或品牌时，需要显示跳转
        switch (currentType) {
            case "good_det_online_cate_lvl3":
            case "good_det_cate_lvl3":
                //三级类目等于3级
                bindRowClick(layoutBtn, listBean, 3);
                break;
            case "good_det_online_brand":
            case "good_det_brand":
                //品牌等于4级
                bindRowClick(layoutBtn, listBean, 4);
                break;
        }

        return itemView;
    }


    /**
     * 绑定行点击
     */
    private void bindRowClick(final FrameLayout layoutBtn, final ListBean listBean, final int level) {
        // Makes the button visible only for rows that get a click target; createRow hides it
        // first, so rows of other card types keep it gone.
        layoutBtn.setVisibility(View.VISIBLE);
        layoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps on the row button do nothing.
                if (clickListener != null) {
                    clickListener.onClick(listBean.getKeyid(), level, listBean.getKeyname());
                }
            }
        });
    }

    public void setClickListener(ScaleDetailsClickListener clickListener) {
        this.clickListener = clickListener;
    }

    class ScaleDetailsViewHolder extends com.boredream.bdcodehelper.a.a.a_2 {
        /**
         * 标题
         */
        @c(a = R.id.item_scale_details_title)
        private TextView titleView;
        /**
         * 三级类目 or 品牌
         */
        @c(a = R.id.item_scale_details_text_category)
        private TextView categoryView;
        /**
         * kpi text
         */
        @c(a = R.id.item_scale_details_text_count)
        private TextView countView;
        /**
         * item内容布局，下面是根据接口返回的数据动态添加的view
         */
        @c(a = R.id.item_scale_details_content)
        private LinearLayout contentLayout;
        /**
         * 分割线
         */
        @c(a = R.id.item_scale_details_space)
        private TextView spaceView;
        /**
         * 查看全部按钮
         */
        @c(a = R.id.item_scale_details_expand)
        private ImageView expandIcon;
        /**
         * 查看全部按钮布局
         */
        @c(a = R.id.item_scale_details_expand_layout)
        private RelativeLayout expandLayout;

        ScaleDetailsViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Receives the tapped row's key id, a level of 3 for third-level category cards or 4 for brand
     * cards, and the row's display name.
     */
    public interface ScaleDetailsClickListener {
        void onClick(String keyid, int level, String keyname);
    }
}
