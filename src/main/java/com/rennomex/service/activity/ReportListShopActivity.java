/*
 * Lists per-shop statistics for one exam or course report, with a shop-name search and paged
 * loading. Tapping a shop row opens the per-person list for that shop. type 1 selects the exam
 * labels and the exam request; any other value selects the course labels, hides the join-percent
 * label and uses the course request. Submitting a search, clearing the search box and the refresh
 * layout's b callback each set page, keyword and isSearching, then call loadData, which sends them
 * with the shared paging parameters. Each result reaches the adapter together with isSearching,
 * and the completion handler picks the empty message or the list from the adapter's row count.
 */
package com.rennomex.service.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rennomex.service.R;
import com.rennomex.service.adapter.ReportShopAdapter;
import com.rennomex.service.api.ApiService;
import com.rennomex.service.base.BaseActivity;
import com.rennomex.service.bean.CourseReportShopBean;
import com.rennomex.service.bean.ExamReportShopBean;
import com.rennomex.service.widget.EditCancelView;
import com.jd.rx_net_login_lib.util.ParamsUtil;
import com.jd.rx_net_login_lib.net.ApiClient;
import com.jd.rx_net_login_lib.net.ProgressSubscriber;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;
import com.jd.rx_net_login_lib.ui.ToastHud;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.HashMap;
import java.util.List;

public class ReportListShopActivity extends BaseActivity implements View.OnClickListener, ReportShopAdapter.ShopItemClickListener {

    /**
     * Passed to adapter.addData together with each result; the searches set it true and load-more
     * resets it to false.
     */
    private boolean isSearching = false;
    /**
     * Sent as shopName on every request; it starts empty and is set back to empty when the search
     * box is cleared.
     */
    private String keyword = "";
    /**
     * One-based page to request next; a search or a cleared search box resets it to 1, b raises it
     * and a failed request lowers it, never below 1.
     */
    private int page = 1;
    /**
     * 1 selects the exam report; any other value, including the -1 default, selects the course
     * report.
     */
    private int type;
    private int examOrCourseId;
    private RecyclerView listView;
    private ReportShopAdapter adapter;
    private TextView totalPersonText;
    private TextView finishPersonText;
    private TextView failPersonText;
    private TextView passPersonText;
    private TextView joinPercentText;
    private TextView passPercentText;
    private TwinklingRefreshLayout refreshLayout;

    public static void start(Activity activity, int type, int examOrCourseId) {
        Intent intent = new Intent(activity, ReportListShopActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("examOrCourseId", examOrCourseId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_list_shop;
    }

    @Override
    protected void initView() {
        // Installs the navigation bar layout that holds the back button and the search box; they
        // are looked up right after this call.
        setNavigationBar(getLayoutInflater().inflate(R.layout.view_navigation_input_2, null));
        // Back button clicks reach onClick, which finishes the activity.
        findViewById(R.id.imv_back_btn).setOnClickListener(this);
        EditCancelView searchView = (EditCancelView) findViewById(R.id.editcancel_view);
        searchView.setEditHintText("店铺名");
        searchView.setEditCancelCallBack(new EditCancelView.EditCancelCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void afterTextChanged(String keyword) {
                // Clearing the input reloads the unfiltered list
                if (TextUtils.isEmpty(keyword)) {
                    page = 1;
                    // Uses the same state as a submitted search, page 1 with isSearching true, so
                    // the reload of the unfiltered list reaches the adapter the same way.
                    isSearching = true;
                    ReportListShopActivity.this.keyword = "";
                    loadData(type);
                }
            }

            @Override
            public void beforeTextChanged(String s) {

            }
        });

        searchView.setSearchListener(new EditCancelView.OnSearchListener() {
            @Override
            public void onSearch(String keyword) {
                // A submitted search always restarts at page 1 with the new keyword.
                page = 1;
                ReportListShopActivity.this.keyword = keyword;
                isSearching = true;
                loadData(type);
            }
        });

        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.fresh);
        // Pull-down refresh is off and the bottom over-scroll is hidden; later pages are requested
        // only from the b callback below.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOverScrollBottomShow(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void b(TwinklingRefreshLayout refreshLayout) {
                page++;
                // Later pages go out with isSearching false while keyword is kept, so paging
                // continues the current search.
                isSearching = false;
                loadData(type);
            }
        });

        listView = (RecyclerView) findViewById(R.id.report_list_shop);
        listView.setLayoutManager(new LinearLayoutManager(this));

        totalPersonText = (TextView) findViewById(R.id.report_shop_total_person);
        finishPersonText = (TextView) findViewById(R.id.report_shop_finish_person);
        failPersonText = (TextView) findViewById(R.id.report_shop_fail_person);
        passPersonText = (TextView) findViewById(R.id.report_shop_pass_person);
        joinPercentText = (TextView) findViewById(R.id.report_shop_join_percent);
        passPercentText = (TextView) findViewById(R.id.report_shop_pass_percent);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        type = intent.getIntExtra("type", -1);
        // A missing extra gives -1; the type then takes the course branch and examOrCourseId is
        // sent as -1.
        examOrCourseId = intent.getIntExtra("examOrCourseId", -1);

        // The adapter is built with the type, so the intent must be read before this; listView was
        // set up in initView.
        adapter = new ReportShopAdapter(this, type);
        listView.setAdapter(adapter);
        View footer = LayoutInflater.from(this).inflate(R.layout.report_footer_view, null);
        adapter.setFooterView(footer);
        // Shop taps come back to onShopClick, which opens the person list.
        adapter.setShopClickListener(this);

        if (type == 1) {
            // These labels take a format argument, which is filled here with a slash.
            totalPersonText.setText(getString(R.string.report_shop_exam_total, "/"));
            finishPersonText.setText(getString(R.string.report_shop_exam_join));
            failPersonText.setText(getString(R.string.report_shop_exam_fail, "/"));
            passPersonText.setText(getString(R.string.report_shop_exam_pass));
            joinPercentText.setText(getString(R.string.report_shop_exam_join_percent, "/"));
            passPercentText.setText(getString(R.string.report_shop_exam_pass_percent));
        } else {
            totalPersonText.setText(getString(R.string.report_shop_course_total, "/"));
            finishPersonText.setText(getString(R.string.report_shop_course_finish1));
            failPersonText.setText(getString(R.string.report_shop_course_no_finish, "/"));
            passPersonText.setText(getString(R.string.report_shop_course_finish2));
            passPercentText.setText(getString(R.string.report_shop_course_finish_percent));
            // The course branch sets no join-percent text and hides that label; passPercentText
            // carries the course finish-percent label instead.
            joinPercentText.setVisibility(View.GONE);
        }

        loadData(type);
    }

    /**
     * Builds the shared parameters and picks the loader by type. Example: after a search for abc
     * and one more page, the request sends page=2, pageSize=20 and shopName=abc, plus examId or
     * courseId.
     */
    private void loadData(int type) {
        ApiService service = ApiClient.createService(ApiService.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("pageSize", "20");
        params.put("shopName", keyword);
        if (type == 1) {
            loadExamReport(service, params);
        } else {
            loadCourseReport(service, params);
        }
    }

    /**
     * Requests one page of the exam report by shop and passes a non-empty result, or any non-null
     * page 1, to the adapter with the current isSearching flag.
     */
    private void loadExamReport(ApiService service, HashMap<String, String> params) {
        params.put("examId", examOrCourseId + "");
        service.getExamReportShops("diqinGw.exam.reportByShop", ParamsUtil.buildParams(params).toString())
                .compose(new SchedulerTransformer<>()).compose(new ResponseTransformer<>(this, true, true))
                .compose(bindToLifecycle())
                .subscribe(new ProgressSubscriber<ExamReportShopBean>(this, this, true, true, true) {
                    @Override
                    public void onSuccess(ExamReportShopBean result) {
                        ExamReportShopBean.ExamReportShopListPageBean pageBean = result.getExamReportShopListPage();
                        // A null page bean leaves the adapter unchanged; onComplete still decides
                        // what to show from the current row count.
                        if (pageBean != null) {
                            List<ExamReportShopBean.ExamReportShopListPageBean.ExamReportShopListBean> shopList = pageBean.getExamReportShopList();
                            // An empty page 1 also goes to the adapter, which drops the earlier
                            // rows of a search; onComplete then decides between the empty message
                            // and the list.
                            if (shopList != null && (shopList.size() > 0 || page == 1)) {
                                adapter.addData(result, isSearching);
                            } else if (page > 1) {
                                // Reached when a later page comes back null or empty; page is not
                                // lowered here, so the next request asks for the page after it.
                                ToastHud.showToast(ReportListShopActivity.this, "暂无更多数据");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Undoes the increment from b so a retry asks for the same page; page 1
                        // stays as is.
                        if (page > 1) {
                            page--;
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        int totalCount;
                        // The footer view is not a data row
                        if (adapter.getFooterView() != null) {
                            // Example: three shop rows plus the footer give getItemCount 4, so
                            // totalCount is 3 and the list is shown.
                            totalCount = adapter.getItemCount() - 1;
                        } else {
                            totalCount = adapter.getItemCount();
                        }
                        if (totalCount < 1) {
                            showNoDataTips("暂无数据");
                        } else {
                            showContentView();
                        }
                        refreshLayout.g();
                    }
                });
    }

    /**
     * Same flow as loadExamReport, but it sends courseId, calls the course method name and reads
     * the course page bean.
     */
    private void loadCourseReport(ApiService service, HashMap<String, String> params) {
        params.put("courseId", examOrCourseId + "");
        service.getCourseReportShops("diqinGw.course.reportByShop", ParamsUtil.buildParams(params).toString())
                .compose(new SchedulerTransformer<>()).compose(new ResponseTransformer<>(this, true, true))
                .compose(bindToLifecycle())
                .subscribe(new ProgressSubscriber<CourseReportShopBean>(this, this, true, true, true) {
                    @Override
                    public void onSuccess(CourseReportShopBean result) {
                        CourseReportShopBean.CourseReportShopListPageBean pageBean = result.getCourseReportShopListPage();
                        if (pageBean != null) {
                            List<CourseReportShopBean.CourseReportShopListPageBean.CourseReportShopListBean> shopList = pageBean.getCourseReportShopList();
                            // A non-null page 1 is passed on even when it is empty, so a search
                            // with no matches reaches the adapter; a null list on page 1 adds
                            // nothing.
                            if (shopList != null && (shopList.size() > 0 || page == 1)) {
                                adapter.addData(result, isSearching);
                            } else if (page > 1) {
                                ToastHud.showToast(ReportListShopActivity.this, "暂无更多数据");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Reverses the increment from b so the failed page is requested again next
                        // time.
                        if (page > 1) {
                            page--;
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        int totalCount;
                        // The footer view is not a data row
                        if (adapter.getFooterView() != null) {
                            // The footer is excluded, so a footer alone counts as 0 rows and shows
                            // the no-data message.
                            totalCount = adapter.getItemCount() - 1;
                        } else {
                            totalCount = adapter.getItemCount();
                        }
                        if (totalCount < 1) {
                            showNoDataTips("暂无数据");
                        } else {
                            showContentView();
                        }
                        refreshLayout.g();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imv_back_btn) {
            finish();
        }
    }

    @Override
    public void onShopClick(View view, int type, int shopId, String shopName) {
        // Passes this screen's examOrCourseId with the type, shop id and shop name supplied by the
        // adapter for the tapped row.
        ReportListPersonActivity.start(this, type, shopId, examOrCourseId, shopName);
    }
}
