/*
 * Turns the user's role menu entries into cells with an icon and a name, and routes each tap by
 * the entry's type. The overrides of com.boredream.bdcodehelper.a.a_2 forward to createHolder and
 * bindItem and return item_personal_me_menu_list for every position. bindItem casts each bean to
 * UserRoleMenuModel.DataBean, so the superclass must be given only that type.
 */
package com.rennomex.service.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.rx_net_login_lib.ui.ToastHud;
import com.rennomex.service.R;
import com.rennomex.service.activity.ScoreListActivity;
import com.rennomex.service.activity.ScoreSortActivity;
import com.rennomex.service.activity.StatisticalReportActivity;
import com.rennomex.service.activity.TaskActivity;
import com.rennomex.service.bean.AppToH5Bean;
import com.rennomex.service.bean.UserRoleMenuModel;
import com.rennomex.service.h5.WebViewActivity;

import image.ImageLoader;

public class RoleMenuAdapter extends com.boredream.bdcodehelper.a.a_2 {
    @Override
    protected com.boredream.bdcodehelper.a.a.b a(int position, View convertView) {
        return createHolder(position, convertView);
    }

    @Override
    protected void a(int position, View convertView, com.boredream.bdcodehelper.a.a.b holder, Object bean) {
        bindItem(position, convertView, (MenuViewHolder)holder, (UserRoleMenuModel.DataBean) bean);
    }

    @Override
    protected int a(int position) {
        return R.layout.item_personal_me_menu_list;
    }

    protected MenuViewHolder createHolder(int position, View v) {
        return new MenuViewHolder(v);
    }

    protected void bindItem(int position, View convertView, MenuViewHolder holder, final UserRoleMenuModel.DataBean item) {
        holder.titleText.setText(item.getName());
        // The default menu icon serves as both placeholder and error image, so an entry whose icon
        // cannot load still shows a picture.
        ImageLoader.loadImage(a_4, holder.icon, item.getIconUrl(), R.mipmap.ic_small_menu_default, R.mipmap.ic_small_menu_default);

        // The listener is replaced on every bind, so a reused cell always acts on its current
        // item.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 4 opens the entry's url in WebViewActivity, titled with its name; type 3
                // treats url as a code naming a built-in screen, and a code not listed here does
                // nothing.
                if(4 == item.getType()){
                    AppToH5Bean align = new AppToH5Bean();
                    align.setUrl(item.getUrl());
                    align.setTitle(item.getName());
                    WebViewActivity.startWebView((Activity)a_4, align);
                }else if(3 == item.getType()){
                    String url = item.getUrl();
                    if("10053".equals(url)){//考试
                        ScoreListActivity.start((Activity) a_4);
                    }else if("10054".equals(url)){//任务
                        TaskActivity.startWithStatus((Activity) a_4, "2");
                    }else if("10051".equals(url)){//排行榜
                        ScoreSortActivity.start((Activity) a_4);
                    }else if("10052".equals(url)){//统计
                        StatisticalReportActivity.start(a_4);
                    }
                }else {
                    // Any other type shows a notice saying the feature is still in development
                    // and the app should be updated.
                    ToastHud.showToast(a_4, "功能开发中，请升级最新版本");
                }
            }
        });
    }

    public static class MenuViewHolder extends com.boredream.bdcodehelper.a.a.a_2{
        @com.boredream.bdcodehelper.a.a.c(a = R.id.personalMeListItemIcon)
        private ImageView icon;
        @com.boredream.bdcodehelper.a.a.c(a = R.id.personalMeListItemTitle)
        private TextView titleText;

        public MenuViewHolder(View parent) {
            super(parent);
        }
    }
    public RoleMenuAdapter(Context mContext) {
        super(mContext);
    }
}
