/*
 * Lists brands in a ranking, each row showing the brand name, its rank index and three figures:
 * sales amount, SKU quantity sold and order count. sortType, set from outside through setSortType,
 * picks which of the three figures is drawn red while the others stay black. Each figure is built
 * by TextFormatUtils.buildColoredString from the value, a label string resource and that color.
 * Rows use the item_rank_shop layout, the same one RankShopAdapter uses.
 */
package com.rennomex.service.statistic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.boredream.bdcodehelper.a.b;
import com.boredream.bdcodehelper.a.c;
import com.rennomex.service.R;
import com.rennomex.service.statistic.bean.RankBrandModel;
import com.rennomex.service.statistic.util.TextFormatUtils;

import java.util.List;

//品牌排行适配器
public class RankBrandAdapter extends b<RankBrandModel.IndexListBean> {
    //排序类型：0:销售额；2:SKU销售数；3:销售笔数
    private String sortType;

    /**
     * Call this before any row is bound; the bind switch reads the value directly, so it must not
     * be null.
     */
    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    public RankBrandAdapter(Context context, List<RankBrandModel.IndexListBean> list) {
        super(context, list);
    }

    @Override
    public c<RankBrandModel.IndexListBean> a(ViewGroup parent) {
        // b_3 serves as the Context for inflation, and the row is left for the list to attach.
        View view = LayoutInflater.from(b_3).inflate(R.layout.item_rank_shop, parent, false);
        return new BrandViewHolder(view);
    }

    @Override
    public void a(List<RankBrandModel.IndexListBean> list) {
        super.a(list);
    }

    public class BrandViewHolder extends c<RankBrandModel.IndexListBean> {
        TextView nameView;
        TextView sortView;
        TextView amtView;
        TextView countView;
        TextView orderCountView;

        public BrandViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tv_name);
            sortView = view.findViewById(R.id.tv_sort);
            amtView = view.findViewById(R.id.item_rank_amt_tv);
            countView = view.findViewById(R.id.item_rank_count_tv);
            orderCountView = view.findViewById(R.id.item_rank_order_count_tv);
        }

        @Override
        public void a(RankBrandModel.IndexListBean bean) {
            nameView.setText(bean.getBrandname());
            sortView.setText(bean.getRankindex());
            //设置高亮颜色
            int amtColor;
            int countColor;
            int orderCountColor;
            // Code mapping: "0" highlights the amount, "3" the order count, "2" the SKU count; any
            // other code, such as "1", leaves all three black. Example: sortType "3" gives
            // amtColor black, countColor black and orderCountColor red.
            switch (sortType) {
                case "0":
                    amtColor = R.color.text_red;
                    countColor = R.color.text_black;
                    orderCountColor = R.color.text_black;
                    break;
                case "3":
                    amtColor = R.color.text_black;
                    orderCountColor = R.color.text_red;
                    countColor = R.color.text_black;
                    break;
                case "2":
                    amtColor = R.color.text_black;
                    orderCountColor = R.color.text_black;
                    countColor = R.color.text_red;
                    break;
                default:
                    amtColor = R.color.text_black;
                    orderCountColor = R.color.text_black;
                    countColor = R.color.text_black;
                    break;
            }
            // The colors are passed as resource ids, together with b_3 and the label string id for
            // each figure.
            amtView.setText(TextFormatUtils.buildColoredString(b_3, bean.getSaleamt(), R.string.bi_rank_amt, amtColor));
            countView.setText(TextFormatUtils.buildColoredString(b_3, bean.getSaleskuqtty(), R.string.bi_rank_count, countColor));
            orderCountView.setText(TextFormatUtils.buildColoredString(b_3, bean.getSaleordnum(), R.string.bi_rank_order_count, orderCountColor));
        }
    }
}
