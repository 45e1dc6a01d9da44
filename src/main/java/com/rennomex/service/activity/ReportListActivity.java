/*
 * Shows a paged list of exam or course statistics, chosen by the "type" extra (1 for exam, 2 for
 * course), 20 rows per page. The first page loads during setup. Each later page is requested from
 * the refresh layout's listener, which advances page before loading. Each successful non-empty
 * page is appended to the adapter. The completion handler then switches between the list and the
 * no-data view based on the adapter's total count.
 */
package com.rennomex.service.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.rennomex.service.R;
import com.rennomex.service.adapter.ReportListAdapter;
import com.rennomex.service.api.ApiService;
import com.rennomex.service.base.BaseActivity;
import com.rennomex.service.bean.CourseReportBean;
import com.rennomex.service.bean.ExamReportBean;
import com.jd.rx_net_login_lib.net.ApiClient;
import com.jd.rx_net_login_lib.net.ProgressSubscriber;
import com.jd.rx_net_login_lib.net.ResponseTransformer;
import com.jd.rx_net_login_lib.net.SchedulerTransformer;
import com.jd.rx_net_login_lib.ui.ToastHud;
import com.jd.rx_net_login_lib.util.ParamsUtil;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.g;

import java.util.HashMap;
import java.util.List;

public class ReportListActivity extends BaseActivity {
    private ListView reportListView;
    private View noDataView;
    private ReportListAdapter adapter;
    private int reportType;
    /**
     * Next page number to request, starting at 1. The listener increments it before each further
     * load, and a failed further load steps it back.
     */
    private int page = 1;

    /**
     * type 1 shows exam reports and 2 shows course reports. Any other value gets the course title
     * but loads nothing.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, ReportListActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_list;
    }

    @Override
    protected void initView() {

        noDataView = findViewById(R.id.no_data);
        reportListView = (ListView) findViewById(R.id.report_list);
        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refresh);
        refreshLayout.setEnableRefresh(false); // 只支持加载，不支持下拉刷新
        refreshLayout.setOverScrollBottomShow(false);
        // The listener body advances page and requests it with the current reportType.
        refreshLayout.setOnRefreshListener(new g() {
            @Override
            public void b(TwinklingRefreshLayout layout) {
                page++;
                loadReports(reportType);
            }
        });
    }

    /**
     * Assigned in initView and used by both completion handlers to switch
     * visibility.
     */
    private TwinklingRefreshLayout refreshLayout;

    @Override
    protected void initData() {
        // -1 when the extra is missing, which loads no reports.
        reportType = getIntent().getIntExtra("type", -1);
        setNavigationTitle(reportType == 1 ? "考试统计列表" : "课程统计列表");

        // The adapter is built with the same type that decides which bean gets added to it.
        adapter = new ReportListAdapter(this, reportType);
        reportListView.setAdapter(adapter);

        loadReports(reportType);
    }

    private void loadReports(int reportType) {
        ApiService apiService = ApiClient.createService(ApiService.class);
        HashMap<String, String> map = new HashMap<>();
        // Page and page size are stored as strings because the params map is String to String.
        // Example: the second extra load sends page "3".
        map.put("page", "" + page);
        map.put("pageSize", "20");
        if (reportType == 1) {
            //获取考试统计信息
            loadExamReports(apiService, map);
        } else if (reportType == 2) {
            // 获取课程统计信息
            loadCourseReports(apiService, map);
        }
    }

    private void loadCourseReports(ApiService apiService, HashMap<String, String> map) {
        String params = ParamsUtil.buildParams(map).toString();
        apiService.getCourseReport("diqinGw.course.reportList", params)
                .compose(new SchedulerTransformer<>())
                .compose(new ResponseTransformer<>(ReportListActivity.this, true, true))
                .compose(this.<CourseReportBean>bindToLifecycle())
                .subscribe(new ProgressSubscriber<CourseReportBean>(ReportListActivity.this, ReportListActivity.this, true, true, true) {
                    @Override
                    public void onSuccess(CourseReportBean data) {
                        CourseReportBean.CourseReportListPageBean courseReportListPage = data.getCourseReportListPage();
                        // A missing page object shows the no-data view; onComplete then re-checks
                        // visibility against the adapter count.
                        if (courseReportListPage == null) {
                            // 没有统计信息
                            noDataView.setVisibility(View.VISIBLE);
                        } else {
                            List<CourseReportBean.CourseReportListPageBean.CourseReportListBean> list = courseReportListPage.getCourseReportList();
                            // Only a non-empty list is appended, and it is passed as the whole
                            // response bean.
                            if (list != null && list.size() > 0) {
                                adapter.addData(data);
                            } else {
                                // 加载到最后一页了
                                if (page > 1) {
                                    ToastHud.showToast(ReportListActivity.this, "暂无更多数据");
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // 没有统计信息
                        noDataView.setVisibility(View.VISIBLE);
                        if (page > 1) {
                            page--;
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();

                        // Visibility follows the adapter's total, so earlier pages keep the list
                        // shown even when a later page is empty. Example: page 1 added 20 rows and
                        // page 2 came back empty, so the count is still 20 and the list stays
                        // visible.
                        if (adapter.getCount() < 1) {
                            noDataView.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                        } else {
                            noDataView.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                        }

                        refreshLayout.f();
                        refreshLayout.g();
                    }
                });
    }

    /**
     * Same flow as loadCourseReports, but against the exam report method and bean.
     */
    private void loadExamReports(ApiService apiService, HashMap<String, String> map) {
        String params = ParamsUtil.buildParams(map).toString();
        apiService.getExamReport("diqinGw.exam.report", params)
                .compose(new SchedulerTransformer<>())
                .compose(new ResponseTransformer<>(ReportListActivity.this, true, true))
                .compose(this.<ExamReportBean>bindToLifecycle())
                .subscribe(new ProgressSubscriber<ExamReportBean>(ReportListActivity.this, ReportListActivity.this, true, true, true) {
                    @Override
                    public void onSuccess(ExamReportBean data) {
                        ExamReportBean.ExamReportListPageBean examReportListPage = data.getExamReportListPage();
                        if (examReportListPage == null) {
                            // 没有统计信息
                            noDataView.setVisibility(View.VISIBLE);
                        } else {
                            List<ExamReportBean.ExamReportListPageBean.ExamReportListBean> list = examReportListPage.getExamReportList();
                            if (list != null && list.size() > 0) {
                                adapter.addData(data);
                            } else {
                                // 加载到最后一页了
                                if (page > 1) {
                                    ToastHud.showToast(ReportListActivity.this, "暂无更多数据");
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // 没有统计信息
                        noDataView.setVisibility(View.VISIBLE);
                        if (page > 1) {
                            page--;
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();

                        // As with courses, an empty adapter hides the list and shows the no-data
                        // view, whatever the last page returned.
                        if (adapter.getCount() < 1) {
                            noDataView.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                        } else {
                            noDataView.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                        }

                        refreshLayout.f();
                        refreshLayout.g();

                    }
                });
    }

}
