/*
 * Builds one card per StatisticPageModel.IndexListBean, choosing icon, default title, layout
 * direction and tap target from the bean's type string. bindPageViewHolder sets the header, clears
 * dataLayout and refills it through addItemViews, then installs a click listener that opens the
 * matching activity. shopId and shopName are read only when a card is tapped, so their setters
 * work at any time before that. onCreateViewHolder and onBindViewHolder only forward to
 * createPageViewHolder and bindPageViewHolder.
 */
package com.rennomex.service.statistic.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennomex.service.R;
import com.rennomex.service.statistic.ChooseShopActivity;
import com.rennomex.service.statistic.OverviewActivity;
import com.rennomex.service.statistic.StaffPerformanceActivity;
import com.rennomex.service.statistic.StatisticRankActivity;
import com.rennomex.service.statistic.StatisticShopActivity;
import com.rennomex.service.statistic.bean.StatisticPageModel;

import java.util.List;

public class PageAdapter extends RecyclerView.Adapter {
    protected Context context;
    /**
     * Held by reference, not copied, so changes to the caller's list show up at the next bind.
     */
    protected List<StatisticPageModel.IndexListBean> items;
    /**
     * The shop is passed on only to the shop statistics screen and may still be null when a
     * card is tapped.
     */
    private String shopId;
    /**
     * Sent together with shopId, and only to StatisticShopActivity.
     */
    private String shopName;

    public PageAdapter(Context context, List<StatisticPageModel.IndexListBean> items) {
        this.items = items;
        this.context = context;
    }

    /**
     * Neither setter refreshes the list; the click listener reads the field on tap, so a later
     * value still reaches cards that are already bound.
     */
    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    /**
     * viewType is ignored; every card uses item_statistic_page.
     */
    public PageViewHolder createPageViewHolder(ViewGroup parent, int viewType) {
        return new PageViewHolder(LayoutInflater.from(
                context).inflate(R.layout.item_statistic_page, parent, false));
    }

    public void bindPageViewHolder(final PageViewHolder holder, final int position) {
        // The defaults give a horizontal row where each data view has width 0 and weight 1, so the
        // views share the width equally, e.g. two views take half each.
        int orientation = LinearLayout.HORIZONTAL;
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        itemParams.weight = 1;

        // getType must not be null, since a switch on a null String throws NullPointerException.
        final StatisticPageModel.IndexListBean bean = items.get(position);
        // An unknown type shows no icon and no default title, and its card does nothing when
        // tapped.
        switch (bean.getType()) {
            case "index_overview":
                holder.imageView.setImageResource(R.mipmap.statistic_page_overview);
                holder.titleView.setText("数据概况");
                break;
            case "index_good":
                holder.imageView.setImageResource(R.mipmap.statistic_page_goods);
                holder.titleView.setText("商品数据");
                break;
            case "index_saler":
                holder.imageView.setImageResource(R.mipmap.statistic_page_staff);
                holder.titleView.setText("店员业绩");
                break;
            case "index_saler_self":
                holder.imageView.setImageResource(R.mipmap.statistic_page_staff);
                holder.titleView.setText("店员业绩");
                break;
            case "152353780726512_1":
                holder.imageView.setImageResource(R.mipmap.statistic_page_rank);
                holder.titleView.setText("排行榜");
                // Only the rank card stacks its data views vertically, each full width with a top
                // margin from e.a(context, 5.0F), and it allows up to three views instead of two.
                orientation = LinearLayout.VERTICAL;
                itemParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                itemParams.setMargins(0, com.boredream.bdcodehelper.c.e.a(context, 5.0F), 0, 0);
                break;
            case "152324341861612_0":
                holder.imageView.setImageResource(R.mipmap.statistic_page_shop);
                holder.titleView.setText("我的店铺");
                break;
            case "152474783675412_0":
                holder.imageView.setImageResource(R.mipmap.statistic_page_shop);
                holder.titleView.setText("我的店铺");
                break;
            default:
                holder.imageView.setImageDrawable(null);
                holder.titleView.setText("");
                break;
        }
        // A non-empty title from the bean replaces the default title set above.
        if (!TextUtils.isEmpty(bean.getTitle())) {
            holder.titleView.setText(bean.getTitle());
        }
        // A recycled holder still contains the data views of an earlier card; without this call
        // the new views would be added after the old ones.
        holder.dataLayout.removeAllViews();
        holder.dataLayout.setOrientation(orientation);

        addItemViews(bean, holder.dataLayout, itemParams, orientation);

        // A new listener replaces the one set on any earlier bind of this holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The type is read from items at tap time, using the position captured at bind
                // time.
                switch (items.get(position).getType()) {
                    case "index_overview":
                        // The overview and goods cards open the same activity, told apart by 1 and
                        // 2; index_saler and 152324341861612_0 both open ChooseShopActivity.
                        OverviewActivity.start((Activity) context, 1);
                        break;
                    case "index_good":
                        OverviewActivity.start((Activity) context, 2);
                        break;
                    case "index_saler":
                        ChooseShopActivity.start((Activity) context);
                        break;
                    case "index_saler_self":
                        StaffPerformanceActivity.start((Activity) context);
                        break;
                    case "152353780726512_1":
                        StatisticRankActivity.start((Activity) context);
                        break;
                    case "152324341861612_0":
                        ChooseShopActivity.start((Activity) context);
                        break;
                    case "152474783675412_0":
                        StatisticShopActivity.start((Activity) context, shopId, shopName);
                        break;
                }
            }
        });
    }

    /**
     * 配置指标view布局：横排最多2个，竖排最多3个
     */
    private void addItemViews(StatisticPageModel.IndexListBean indexBean, LinearLayout layout,
                              LinearLayout.LayoutParams itemParams, int orientation) {
        int itemIndex = 0;
        int itemCount = indexBean.getList().size();
        // Sets the cap, e.g. five entries give three views when vertical and two when horizontal;
        // the loop stops at the smaller of the entry count and the cap.
        int maxItemCount = (LinearLayout.VERTICAL == orientation) ? 3 : 2;
        while (itemIndex < itemCount) {
            if (itemIndex >= maxItemCount) break;
            StatisticPageModel.IndexListBean.ListBean itemBean =
                    (StatisticPageModel.IndexListBean.ListBean) indexBean.getList().get(itemIndex);

            // Inflating with no root drops the layout's own root params, so the itemParams passed
            // to addView decide each view's size.
            LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_statistic_page_ver, null, false);
            // Vertical cards use item_statistic_page_hor instead; each view is freshly inflated,
            // so an empty name or value leaves the layout's own text in place.
            if (LinearLayout.VERTICAL == orientation) {
                itemLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_statistic_page_hor, null, false);
            }
            if (!TextUtils.isEmpty(itemBean.getKeyname())) {
                ((TextView) itemLayout.findViewById(R.id.tv_name)).setText(itemBean.getKeyname());
            }
            if (!TextUtils.isEmpty(itemBean.getKeyvalue())) {
                ((TextView) itemLayout.findViewById(R.id.tv_value)).setText(itemBean.getKeyvalue());
            }
            layout.addView(itemLayout, itemParams);
            ++itemIndex;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as no cards.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only ever returns a PageViewHolder.
        bindPageViewHolder((PageViewHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createPageViewHolder(viewGroup, i);
    }

    public class PageViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private ImageView imageView;
        private LinearLayout dataLayout;

        public PageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imv_image);
            titleView = itemView.findViewById(R.id.tv_name);
            dataLayout = itemView.findViewById(R.id.ly_data);
        }
    }
}
