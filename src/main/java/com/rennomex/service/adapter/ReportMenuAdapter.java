/*
 * Binds role menu entries into a list of icon-and-title rows and routes each tap by the entry's
 * type. Type 4 opens the entry's url in WebViewActivity, using the entry's name as the title. Type
 * 3 treats the url as a code that picks one native screen, and any other type shows a toast.
 * Holder creation and binding go through createHolder and bindMenuItem, which subclasses can
 * override.
 */
package com.rennomex.service.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.boredream.bdcodehelper.adapter.BaseHolderAdapter;
import com.boredream.bdcodehelper.adapter.holder.BaseViewHolder;
import com.boredream.bdcodehelper.adapter.holder.BindView;
import com.jd.rx_net_login_lib.ui.ToastHud;
import com.rennomex.service.R;
import com.rennomex.service.activity.DataPageActivity;
import com.rennomex.service.activity.ReportListActivity;
import com.rennomex.service.activity.StatisticalTaskListActivity;
import com.rennomex.service.bean.AppToH5Bean;
import com.rennomex.service.bean.UserRoleMenuModel;
import com.rennomex.service.h5.WebViewActivity;

import image.ImageLoader;

public class ReportMenuAdapter extends BaseHolderAdapter<UserRoleMenuModel.DataBean

        , ReportMenuAdapter.MenuHolder> {

    public static class MenuHolder extends BaseViewHolder {
        @BindView(id = R.id.personalMeListItemIcon)
        private ImageView iconView;
        @BindView(id = R.id.personalMeListItemTitle)
        private TextView titleView;

        public MenuHolder(View view) {
            super(view);
        }
    }

    public ReportMenuAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId(int viewType) {
        return R.layout.item_personal_me_menu_list;
    }

    @Override
    protected ReportMenuAdapter.MenuHolder onCreateHolder(int viewType, View view) {
        // Passes the work to createHolder so a subclass can change the holder without overriding
        // the base adapter hook.
        return createHolder(viewType, view);
    }

    @Override
    protected void onBindHolder(int viewType, View convertView, ReportMenuAdapter.MenuHolder holder, UserRoleMenuModel.DataBean item) {
        bindMenuItem(viewType, convertView, holder, item);
    }

    protected ReportMenuAdapter.MenuHolder createHolder(int viewType, View view) {
        return new ReportMenuAdapter.MenuHolder(view);
    }

    protected void bindMenuItem(int viewType, View convertView, ReportMenuAdapter.MenuHolder holder, final UserRoleMenuModel.DataBean item) {
        holder.titleView.setText(item.getName());
        ImageLoader.loadImage(context, holder.iconView, item.getIconUrl(), R.mipmap.task_statistical, R.mipmap.task_statistical);
        // The listener is attached again on every bind, so a recycled row always acts on the item
        // it currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (4 == item.getType()) {
                    //调H5
                    AppToH5Bean appToH5Bean = new AppToH5Bean();
                    appToH5Bean.setUrl(item.getUrl());
                    appToH5Bean.setTitle(item.getName());
                    // The cast requires the adapter's Context to be an Activity, and the
                    // DataPageActivity branch below needs the same.
                    WebViewActivity.startWebView((Activity) context, appToH5Bean);
                } else if (3 == item.getType()) {
                    // Codes that match none of the four cases do nothing. The argument passed to
                    // ReportListActivity.start follows the report types used by the list adapters:
                    // 2 for courses and 1 for exams.
                    String url = item.getUrl();
                    if ("10041".equals(url)) {
                        StatisticalTaskListActivity.start(context);
                    }else if ("10042".equals(url)){
                        //数据报表
                        DataPageActivity.start((Activity) context,false);
                    }else if ("10043".equals(url)){
                        //课程报表--课程任务
                        ReportListActivity.start(context, 2);
                    }else if ("10044".equals(url)){
                        //考试报表--考试任务
                        ReportListActivity.start(context, 1);
                    }
                } else {
                    ToastHud.showToast(context, "功能开发中，请升级最新版本");
                }
            }
        });
    }

}
