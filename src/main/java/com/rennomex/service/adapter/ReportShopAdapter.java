/*
 * Feeds a RecyclerView with per-shop rows of an exam (type 1) or course (type 2) report, plus an
 * optional footer view. addData appends a page, or first empties the list when clearData is true,
 * and getItemCount counts one extra slot for the footer. Rows are bound from whichever list the
 * type created. A tap on a row reads the shop id and name at the row's current adapter position
 * and passes them, with the type, to the registered ShopItemClickListener.
 */
package com.rennomex.service.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.boredream.bdcodehelper.util.ClickUtils;
import com.rennomex.service.R;
import com.rennomex.service.bean.CourseReportShopBean;
import com.rennomex.service.bean.ExamReportShopBean;
import com.jd.rx_net_login_lib.net.BaseData;

import java.util.ArrayList;
import java.util.List;

public class ReportShopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives the tapped row's view, the adapter type, and the shop's id and name.
     */
    public interface ShopItemClickListener {
        void onShopClick(View v, int type, int shopId, String shopName);
    }

    private LayoutInflater inflater;
    private List<ExamReportShopBean.ExamReportShopListPageBean.ExamReportShopListBean> examShops;
    private List<CourseReportShopBean.CourseReportShopListPageBean.CourseReportShopListBean> courseShops;
    private int type;
    private View footerView;
    private Context context;
    /**
     * May stay null, and taps are ignored until a listener is set.
     */
    private ShopItemClickListener shopClickListener;

    public ReportShopAdapter(Context context, int type) {
        this.type = type;
        this.context = context;
        inflater = LayoutInflater.from(context);

        // Only the list for this type exists; the other stays null.
        if (type == 1) {
            examShops = new ArrayList<>();
        } else {
            courseShops = new ArrayList<>();
        }
    }

    /**
     * 添加数据到列表
     *
     * @param clearData 为true会清空原数据
     */
    public void addData(BaseData data, boolean clearData) {
        // The bean's class decides which list is changed. With clearData true the list is emptied
        // first, so it holds only this page; with false the page is added after earlier pages.
        if (data instanceof ExamReportShopBean) {
            if (clearData) examShops.clear();
            examShops.addAll(((ExamReportShopBean) data)
                    .getExamReportShopListPage().getExamReportShopList());
        } else if (data instanceof CourseReportShopBean) {
            if (clearData) courseShops.clear();
            courseShops.addAll(((CourseReportShopBean) data)
                    .getCourseReportShopListPage().getCourseReportShopList());
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The final position is always type 2. It becomes a footer only when footerView is set;
        // otherwise a normal shop row is created for it.
        return position == getItemCount() - 1 ? 2 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        // Without a footer, a type 2 position is still built as a shop row.
        if (footerView != null && viewType == 2) {
            return new FooterHolder(footerView);
        }

        return new ShopHolder(inflater.inflate(R.layout
                .activity_report_list_shop_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, int position) {
        if (baseHolder instanceof ShopHolder) {
            int size;
            // The seven texts form pairs: total and fail end with "/", and joinPercent ends with
            // "%/", so each pair reads like "10/8".
            String shopName, total, join, fail, pass, joinPercent, passPercent;
            if (type == 1) {
                size = examShops.size();
                ExamReportShopBean.ExamReportShopListPageBean.ExamReportShopListBean
                        data = examShops.get(position);
                shopName = TextUtils.isEmpty(data.getShopName()) ? "---" : data.getShopName();
                // Exam example: totalCount 10, joinCount 8, notPassCount 2, passCount 6,
                // joinPercent 80 and passPercent 75 give "10/", "8", "2/", "6", "80%/" and "75%".
                total = data.getTotalCount() + "/";
                join = data.getJoinCount() + "";
                fail = data.getNotPassCount() + "/";
                pass = data.getPassCount() + "";
                joinPercent = data.getJoinPercent() + "%/";
                passPercent = data.getPassPercent() + "%";
            } else {
                size = courseShops.size();
                CourseReportShopBean.CourseReportShopListPageBean.CourseReportShopListBean
                        data = courseShops.get(position);
                shopName = TextUtils.isEmpty(data.getShopName()) ? "---" : data.getShopName();
                total = data.getTotalCount() + "/";
                // Course rows reuse the exam layout. Both join and pass show finishCount, fail
                // shows undoCount, and joinPercent is left empty so its view is hidden below.
                join = data.getFinishCount() + "";
                fail = data.getUndoCount() + "/";
                pass = data.getFinishCount() + "";
                joinPercent = "";
                passPercent = data.getFinishPercent() + "%";
            }

            ((ShopHolder) baseHolder).shopNameText.setText(shopName);
            ((ShopHolder) baseHolder).totalText.setText(total);
            ((ShopHolder) baseHolder).joinText.setText(join);
            ((ShopHolder) baseHolder).failText.setText(fail);
            ((ShopHolder) baseHolder).passText.setText(pass);
            // Visibility is set in both branches because holders are recycled, and a view hidden
            // earlier must be shown again when there is text for it.
            if (TextUtils.isEmpty(joinPercent)) {
                ((ShopHolder) baseHolder).joinPercentText.setVisibility(View.GONE);
            } else {
                ((ShopHolder) baseHolder).joinPercentText.setVisibility(View.VISIBLE);
                ((ShopHolder) baseHolder).joinPercentText.setText(joinPercent);
            }
            ((ShopHolder) baseHolder).passPercentText.setText(passPercent);

            // size counts shop rows only, so the footer never takes the last-row drawable. The
            // last shop row gets one of two drawables depending on whether its position is even or
            // odd.
            if (position == size - 1) {
                if (position % 2 == 0) {
                    ((ShopHolder) baseHolder).itemLayout.setBackground(
                            ContextCompat.getDrawable(context, R.drawable.report_lastest_item_bg));
                } else {
                    ((ShopHolder) baseHolder).itemLayout.setBackground(
                            ContextCompat.getDrawable(context, R.drawable.report_lastest_item_bg2));
                }
            } else {
                // Other rows alternate between #f6f6f6 on even positions and #f0f0f0 on odd ones.
                if (position % 2 == 0) {
                    ((ShopHolder) baseHolder).itemLayout.setBackgroundColor(
                            Color.parseColor("#f6f6f6"));
                } else {
                    ((ShopHolder) baseHolder).itemLayout.setBackgroundColor(
                            Color.parseColor("#f0f0f0"));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the footer when one is set.
        return footerView != null ? (type == 1 ? examShops.size() + 1 :
                courseShops.size() + 1) : (type == 1 ? examShops.size() :
                courseShops.size());
    }

    private class FooterHolder extends RecyclerView.ViewHolder {

        private FooterHolder(View itemView) {
            super(itemView);
        }
    }

    private class ShopHolder extends RecyclerView.ViewHolder {
        private LinearLayout itemLayout;
        private TextView shopNameText;
        private TextView totalText;
        private TextView joinText;
        private TextView failText;
        private TextView passText;
        private TextView joinPercentText;
        private TextView passPercentText;

        private ShopHolder(View viewItem) {
            super(viewItem);
            itemLayout = (LinearLayout) viewItem.findViewById(R.id.item_shop_layout);
            shopNameText = (TextView) viewItem.findViewById(R.id.item_shop_name_tv);
            totalText = (TextView) viewItem.findViewById(R.id.item_total_person);
            joinText = (TextView) viewItem.findViewById(R.id.item_join_person);
            failText = (TextView) viewItem.findViewById(R.id.item_fail_person);
            passText = (TextView) viewItem.findViewById(R.id.item_pass_person);
            joinPercentText = (TextView) viewItem.findViewById(R.id.item_join_percent);
            passPercentText = (TextView) viewItem.findViewById(R.id.item_pass_percent);

            // The listener is set once per holder. It reads the position at click time through
            // getAdapterPosition, so it follows rows that have moved since they were bound.
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing happens when no listener is set or when ClickUtils.isFastClick()
                    // reports true.
                    if (shopClickListener == null || ClickUtils.isFastClick()) return;

                    int postion = getAdapterPosition();
                    if (postion == RecyclerView.NO_POSITION) return;
                    int shopId;
                    String shopName;
                    if (type == 1) {
                        ExamReportShopBean.ExamReportShopListPageBean.ExamReportShopListBean
                                data = examShops.get(postion);
                        shopId = data.getShopId();
                        shopName = data.getShopName();
                    } else {
                        CourseReportShopBean.CourseReportShopListPageBean.CourseReportShopListBean
                                data = courseShops.get(postion);
                        shopId = data.getShopId();
                        shopName = data.getShopName();
                    }

                    // shopName is passed on as stored, without the "---" fallback used for
                    // display.
                    shopClickListener.onShopClick(v, type, shopId, shopName);
                }
            });
        }
    }

    /**
     * 添加FooterView
     */
    public void setFooterView(View footerView) {
        this.footerView = footerView;
        // Called after the field is set, so getItemCount already includes the footer and the
        // inserted index equals the shop count.
        this.notifyItemInserted(getItemCount() - 1);
    }

    public View getFooterView() {
        return footerView;
    }

    /**
     * 列表中Item点击后触发监听器
     */
    public void setShopClickListener(ShopItemClickListener shopClickListener) {
        // Replaces any earlier listener. The ShopHolder click handler reads this field at click
        // time, so the listener can be set after rows exist.
        this.shopClickListener = shopClickListener;
    }
}
