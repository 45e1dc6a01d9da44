/*
 * Lists the menu entries granted to the user, each with a title and an icon, and routes a tap by
 * entry type. Type 3 opens an in-app screen chosen by the numeric code held in the entry's url.
 * Type 4 opens that url in the in-app web view, and other types do nothing. handleMenuClick maps
 * each known code to a screen's start method, passing the entry's id and name where the screen
 * takes them. Codes it does not know show an upgrade prompt.
 */
package com.rennomex.service.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.boredream.bdcodehelper.util.ToastUtils;
import com.rennomex.service.R;
import com.rennomex.service.activity.CourseListActivity;
import com.rennomex.service.activity.PersonalMeActivity;
import com.rennomex.service.activity.ShopActivity;
import com.rennomex.service.activity.ShopDetailActivity;
import com.rennomex.service.activity.StatisticalReportActivity;
import com.rennomex.service.activity.TaskActivity;
import com.rennomex.service.bean.AppToH5Bean;
import com.rennomex.service.bean.UserRoleMenuModel;
import com.rennomex.service.examination.ExamListActivity;
import com.rennomex.service.h5.WebViewActivity;
import com.rennomex.service.mall.PurGoodsListActivity;
import com.rennomex.service.mall.PurchaseOrderActivity;
import com.rennomex.service.mall.SaleGoodsListActivity;
import com.rennomex.service.mall.SaleOrderActivity;
import com.rennomex.service.statistic.StatisticPageActivity;

import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuViewHolder> {
    /**
     * Held by reference; a null list yields no rows.
     */
    private List<UserRoleMenuModel.DataBean> menus;
    private LayoutInflater inflater;
    private Activity activity;

    public MenuAdapter(Activity context, List<UserRoleMenuModel.DataBean> menus) {
        this.activity = context;
        this.menus = menus;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return new MenuViewHolder(inflater.inflate(R.layout.item_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        if (menus != null) {
            final UserRoleMenuModel.DataBean menu = menus.get(position);
            if (menu != null) {
                holder.titleText.setText(menu.getName());

                // ImageLoadUtils receives the default home icon for both of its fallback image
                // arguments.
                ImageLoadUtils.loadImage(activity, holder.iconImage,
                        menu.getIconUrl(),
                        R.mipmap.ic_home_default,
                        R.mipmap.ic_home_default);

                // The listener is set again on every bind, so a recycled row routes taps for the
                // entry it currently shows.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (menu.getType()) {
                            case 3://app

                                handleMenuClick(menu);
                                break;
                            case 4://h5
                                // For web entries, the url is the page address and the menu name
                                // becomes the page title.
                                AppToH5Bean h5Bean = new AppToH5Bean();
                                h5Bean.setUrl(menu.getUrl());
                                h5Bean.setTitle(menu.getName());
                                WebViewActivity.startWebView(activity, h5Bean);
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return menus == null ? 0 : menus.size();
    }

    public class MenuViewHolder extends RecyclerView.ViewHolder {

        ImageView iconImage;
        ImageView shadowImage;
        TextView titleText;

        public MenuViewHolder(View itemView) {
            super(itemView);

            iconImage = (ImageView) itemView.findViewById(R.id.iv_icon);
            shadowImage = (ImageView) itemView.findViewById(R.id.iv_shadow);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    private void handleMenuClick(UserRoleMenuModel.DataBean dataBean) {
        // The url must parse as an integer, since Integer.valueOf throws NumberFormatException
        // otherwise, and codes of 0 or below do nothing. The switch matches the original string,
        // so "0042" passes the check but matches no case and shows the upgrade toast. By contrast,
        // "1008" opens the exam list.
        if (!TextUtils.isEmpty(dataBean.getUrl()) && Integer.valueOf(dataBean.getUrl()) > 0) {
            switch (dataBean.getUrl()) {
                case "1001":
                    ShopActivity.start(activity, dataBean.getName());
                    break;
                case "1003":
                    TaskActivity.start(activity);
                    break;
                case "1004":
                    // Screens that take a parent id receive the entry's id as a string; for
                    // example, id 17 becomes "17".
                    StatisticalReportActivity.startWithParent(activity, dataBean.getName(), String.valueOf(dataBean.getId()));
                    break;
                case "1005":
                    PersonalMeActivity.startWithParent(activity, String.valueOf(dataBean.getId()), dataBean.getName());
                    break;
                case "1006":
                    // Started with an empty string argument rather than a value from the entry.
                    ShopDetailActivity.start(activity, "");
                    break;
                case "1007":
                    CourseListActivity.start(activity);
                    break;
                case "1008":
                    ExamListActivity.start(activity);
                    break;
                case "1009"://采购商品
                    PurGoodsListActivity.start(activity, String.valueOf(dataBean.getId()), dataBean.getName());
                    break;
                case "1010"://销售商品
                    SaleGoodsListActivity.start(activity, String.valueOf(dataBean.getId()));
                    break;
                case "1011"://采购订单
                    PurchaseOrderActivity.start(activity, String.valueOf(dataBean.getId()), dataBean.getName());
                    break;
                case "1012"://销售订单
                    SaleOrderActivity.start(activity, String.valueOf(dataBean.getId()), dataBean.getName());
                    break;
                case "1013":
                    StatisticPageActivity.startWithTitle(activity, dataBean.getName());
                    break;
                default:
                    // Any other positive code is a feature this build does not handle, so the user
                    // is asked to upgrade.
                    ToastUtils.showShortToast(activity, "新功能暂不支持，请升级App版本");
                    break;
            }
        }
    }

}
