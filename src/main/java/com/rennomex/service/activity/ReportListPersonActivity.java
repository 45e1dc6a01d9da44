/*
 * Shows the people of one shop for one exam or course report, as a paged list. The type extra
 * picks the report: 1 selects the exam report and any other value the course report. start packs
 * the type, shop id, shop name and exam-or-course id into the intent, and initData reads them
 * back. initData then builds the adapter for that type, sets the header labels and title, and
 * requests page 1. Later pages are requested from the refresh layout's b callback, and both
 * loaders share the same success, failure and completion handling.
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
import com.rennomex.service.adapter.ReportPersonAdapter;
import com.rennomex.service.api.ApiService;
import com.rennomex.service.base.BaseActivity;
import com.rennomex.service.bean.CourseReportPeopleBean;
import com.rennomex.service.bean.ExamReportPeopleBean;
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

public class ReportListPersonActivity extends BaseActivity {

    /**
     * 1 selects the exam labels and request; any other value, including the -1 default for a
     * missing extra, selects the course ones.
     */
    private int type;
    private int shopId;
    private String shopName;
    /**
     * Sent as examId or courseId depending on type; -1 when the extra is absent.
     */
    private int examOrCourseId;
    /**
     * One-based number of the page to request next; only the b callback raises it and onFailure
     * lowers it, so it never drops below 1.
     */
    private int page = 1;
    private TextView shopNameText;
    private TextView managerNameText;
    private TextView passedTipText;
    private TextView timeTipText;
    private RecyclerView personListView;
    private ReportPersonAdapter adapter;
    private TwinklingRefreshLayout refreshLayout;

    /**
     * The extras written here are the ones read back in initData; their keys must stay
     * in step with those reads.
     */
    public static void start(Activity activity, int type, int shopId, int examOrCourseId, String shopName) {
        Intent intent = new Intent(activity, ReportListPersonActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("shopId", shopId);
        intent.putExtra("shopName", shopName);
        intent.putExtra("examOrCourseId", examOrCourseId);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_list_person;
    }

    @Override
    protected void initView() {
        shopNameText = (TextView) findViewById(R.id.person_shop_name_tv);
        managerNameText = (TextView) findViewById(R.id.person_manager_name_tv);
        passedTipText = (TextView) findViewById(R.id.person_passed_tip_tv);
        timeTipText = (TextView) findViewById(R.id.person_time_tip_tv);

        personListView = (RecyclerView) findViewById(R.id.person_list_rv);
        personListView.setLayoutManager(new LinearLayoutManager(this));

        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refresh);
        // Pull-down refresh is off and the bottom over-scroll is hidden; the listener below is the
        // only path that requests pages after the first.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOverScrollBottomShow(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void b(TwinklingRefreshLayout refreshLayout) {
                super.b(refreshLayout);
                // Raised before loadData so the request asks for the next page; if that request
                // fails, onFailure lowers it again and a retry asks for the same page.
                page++;
                loadData(type);
            }
        });
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Missing extras default to -1, and a type of -1 falls into the course branch both here
        // and in loadData.
        type = intent.getIntExtra("type", -1);
        shopId = intent.getIntExtra("shopId", -1);
        shopName = intent.getStringExtra("shopName");
        examOrCourseId = intent.getIntExtra("examOrCourseId", -1);

        // The adapter needs type before it is built, so the intent is read first; personListView
        // was set up in initView, which must run before this method.
        adapter = new ReportPersonAdapter(this, type);
        personListView.setAdapter(adapter);
        // Inflated with no parent; the adapter counts this footer in getItemCount, which is why
        // onComplete subtracts one.
        View footer = LayoutInflater.from(this).inflate(R.layout.report_footer_view, null);
        adapter.setFooterView(footer);

        String title;
        // Uses the same type test as loadData, so the labels and the title always match the
        // request that is sent.
        if (type == 1) {
            title = "考试统计";
            passedTipText.setText(getResources().getString(R.string.report_person_is_pass));
            timeTipText.setText(getResources().getString(R.string.report_person_pass_time));
        } else {
            title = "课程统计";
            passedTipText.setText(getResources().getString(R.string.report_person_is_pass2));
            timeTipText.setText(getResources().getString(R.string.report_person_pass_time2));
        }
        setNavigationTitle(title);

        loadData(type);
    }

    /**
     * Builds the paging and shop parameters shared by both reports, then hands them to the exam or
     * course loader, which adds its own id key. Example: page 2 for shop 15 sends page=2,
     * pageSize=20 and shopId=15, plus examId or courseId.
     */
    private void loadData(int type) {
        ApiService service = ApiClient.createService(ApiService.class);
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("pageSize", "20");
        params.put("shopId", String.valueOf(shopId));
        if (type == 1) {
            loadExamReport(service, params);
        } else {
            loadCourseReport(service, params);
        }
    }

    /**
     * Requests one page of the exam report by person. A non-empty page is appended to the adapter
     * as a whole result, and the header is refreshed from its first row.
     */
    private void loadExamReport(ApiService service, HashMap<String, String> params) {
        params.put("examId", String.valueOf(examOrCourseId));
        // The parameter map is serialized by ParamsUtil and sent as a string next to the method
        // name; bindToLifecycle ties the subscription to this activity's lifecycle.
        service.getExamReportPeople("diqinGw.exam.reportByPeople", ParamsUtil.buildParams(params).toString())
                .compose(new SchedulerTransformer<>()).compose(new ResponseTransformer<>(this, true, true))
                .compose(bindToLifecycle())
                .subscribe(new ProgressSubscriber<ExamReportPeopleBean>(this, this, true, true, true) {
                    @Override
                    public void onSuccess(ExamReportPeopleBean result) {
                        ExamReportPeopleBean.ExamReportPeopleListPageBean pageBean = result.getExamReportPeopleListPage();
                        // A null page bean leaves the adapter unchanged; the completion handler
                        // then picks the empty message or the list from the adapter's count.
                        if (pageBean != null) {
                            List<ExamReportPeopleBean.ExamReportPeopleListPageBean.ExamReportPeopleListBean> peopleList =
                                    pageBean.getExamReportPeopleList();
                            // An empty or null page 1 adds nothing, so onComplete finds no rows
                            // and shows the no-data message. An empty later page only shows a
                            // toast; page keeps its raised value and the earlier rows stay.
                            if (peopleList != null && peopleList.size() > 0) {
                                adapter.addData(result);
                                // Each successful page overwrites the header with the manager name
                                // of its own first row.
                                String managerName = peopleList.get(0).getManagerName();
                                showManagerName(managerName);
                            } else if (page > 1) {
                                ToastHud.showToast(ReportListPersonActivity.this, "暂无更多数据");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Undoes the increment made in b, so the next load asks for the same page;
                        // page 1 is left as is.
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
                            // Example: two data rows plus the footer give getItemCount 3, so
                            // totalCount is 2 and the list is shown.
                            totalCount = adapter.getItemCount() - 1;
                        } else {
                            totalCount = adapter.getItemCount();
                        }
                        if (totalCount < 1) {
                            showNoDataTips("暂无数据!");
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
        params.put("courseId", String.valueOf(examOrCourseId));
        service.getCourseReportPeople("diqinGw.course.reportByPeople", ParamsUtil.buildParams(params).toString())
                .compose(new SchedulerTransformer<>()).compose(new ResponseTransformer<>(this, true, true))
                .compose(bindToLifecycle())
                .subscribe(new ProgressSubscriber<CourseReportPeopleBean>(this, this, true, true, true) {
                    @Override
                    public void onSuccess(CourseReportPeopleBean result) {
                        CourseReportPeopleBean.CourseReportPeopleListPageBean pageBean = result.getCourseReportPeopleListPage();
                        if (pageBean != null) {
                            List<CourseReportPeopleBean.CourseReportPeopleListPageBean.CourseReportPeopleListBean> peopleList =
                                    pageBean.getCourseReportPeopleList();
                            // An empty or null page 1 adds nothing and leads to the no-data
                            // message; an empty later page only shows the toast.
                            if (peopleList != null && peopleList.size() > 0) {
                                adapter.addData(result);
                                String managerName = peopleList.get(0).getManagerName();
                                showManagerName(managerName);
                            } else if (page > 1) {
                                ToastHud.showToast(ReportListPersonActivity.this, "暂无更多数据");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Reverses the increment from b so a retry asks for the same page.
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
                            // The footer is excluded, so one footer and no data gives 0, which
                            // shows the no-data message.
                            totalCount = adapter.getItemCount() - 1;
                        } else {
                            totalCount = adapter.getItemCount();
                        }
                        if (totalCount < 1) {
                            showNoDataTips("暂无数据!");
                        } else {
                            showContentView();
                        }
                        refreshLayout.g();
                    }
                });
    }

    /**
     * Runs for each non-empty page; a null or empty shop name or manager name is shown as three
     * dashes.
     */
    private void showManagerName(String managerName) {
        shopNameText.setText(TextUtils.isEmpty(shopName) ? "---" : shopName);
        managerNameText.setText(TextUtils.isEmpty(managerName) ? "---" : managerName);
    }
}
