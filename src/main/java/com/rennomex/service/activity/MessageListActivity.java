/*
 * Shows a paged list of push messages for the app id read from the "JDPUSH_APPID" manifest
 * meta-data. initData reads that id, builds the adapter and loads page 1. Pull-down refresh clears
 * the list and reloads page 1, while load-more increments pageNumber. Each reply appends to the
 * shared messages list and hands it to the adapter. A failed load rolls pageNumber back only if
 * the field still holds the page that failed, then shows a network-error toast.
 */
package com.rennomex.service.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.boredream.bdcodehelper.util.o;
import com.rennomex.service.R;
import com.rennomex.service.adapter.MessageAdapter;
import com.rennomex.service.api.ApiService;
import com.rennomex.service.base.BaseActivity;
import com.rennomex.service.bean.MessageBean;
import com.jd.rx_net_login_lib.util.ParamsUtil;
import com.jd.rx_net_login_lib.net.ApiClient;
import com.jd.rx_net_login_lib.net.ProgressSubscriber;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.g;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageListActivity extends BaseActivity {

    private TwinklingRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private int appId;
    private MessageAdapter adapter;
    private int pageNumber = 1;
    private int pageCount = 10;
    /**
     * Created in the constructor so it exists before any callback; it builds up across pages and
     * is cleared only by pull-down refresh.
     */
    private List<MessageBean.MessageInfoBean.MsgListsBean> messages;

    public MessageListActivity() {
        this.messages = new ArrayList<>();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MessageListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_list;
    }

    @Override
    protected void initView() {
        setGrayStatusBar();
        setNavigationBarBackground(R.color.app_gray);
        setNavigationTitle(getString(R.string.message_list_title));
        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.message_refresh);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOverScrollBottomShow(false);
        refreshLayout.setOnRefreshListener(new g() {
            @Override
            public void a(TwinklingRefreshLayout refreshLayout) {
                pageNumber = 1;
                // Cleared before the request, so the page 1 reply is appended to an empty list
                // instead of duplicating earlier rows.
                messages.clear();
                loadMessages(pageNumber, pageCount);
            }

            @Override
            public void b(TwinklingRefreshLayout refreshLayout) {
                // The field is incremented first and its new value is passed in, so page 2 follows
                // page 1.
                pageNumber++;
                loadMessages(pageNumber, pageCount);
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.message_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        // If the package lookup throws, no adapter is set and no request is sent.
        try {
            ApplicationInfo info = getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            appId = info.metaData.getInt("JDPUSH_APPID");
            adapter = new MessageAdapter(this, appId);
            recyclerView.setAdapter(adapter);
            loadMessages(pageNumber, pageCount);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取消息列表
     */
    private void loadMessages(final int pageNumber, int pageCount) {
        ApiService apiService = ApiClient.createService(ApiService.class);
        Map<String, String> params = new HashMap<>();
        params.put("pageNumber", "" + pageNumber);
        params.put("pageCount", "" + pageCount);
        params.put("appId", "" + appId);
        // With a null service nothing is sent, so onComplete never runs and the refresh indicators
        // are not finished from here.
        if (null != apiService) {
            apiService.getMessage("diqinGw.message.getMessageInfoList", ParamsUtil.buildParams(params).toString())
                    .compose(new SchedulerTransformer<>())
                    .compose(new ResponseTransformer<>(this, true))
                    .compose(bindToLifecycle())
                    .subscribe(new ProgressSubscriber<MessageBean>(this, this, true, true) {
                        @Override
                        public void onSuccess(MessageBean messageBean) {
                            if (null != messageBean && messageBean.isSuccess()) {
                                MessageBean.MessageInfoBean messageInfoBean =
                                        messageBean.getMessageInfoList();
                                // Rows are appended only when the total count is positive and the
                                // list is present; on page 1 no toast appears and onComplete
                                // decides on the empty view, while later pages show the
                                // no-more-data toast.
                                if (messageInfoBean.getTotalCounts() > 0
                                        && messageInfoBean.getMsgLists() != null) {
                                    messages.addAll(messageInfoBean.getMsgLists());
                                    adapter.setMessages(messages);
                                    adapter.notifyDataSetChanged();
                                } else if (pageNumber != 1) {
                                    o.a(MessageListActivity.this,
                                            getString(R.string.toast_no_more_data));
                                }
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            // Rolls back only if the field still holds this request's page: a
                            // failed load of page 3 sets it back to 2, but if a refresh has since
                            // reset the field to 1, it stays 1.
                            if (pageNumber > 1 && MessageListActivity.this.pageNumber == pageNumber) {
                                MessageListActivity.this.pageNumber--;
                            }
                            o.a(MessageListActivity.this,
                                    getString(R.string.toast_net_error));
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                            // The empty hint shows only when no message has been collected across
                            // pages.
                            if (messages.size() < 1) {
                                showNoDataWithHint("", "");
                            } else {
                                showContentView();
                            }
                            refreshLayout.f();
                            refreshLayout.g();
                        }
                    });
        }
    }
}
