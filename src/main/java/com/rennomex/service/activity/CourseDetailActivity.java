/*
 * Shows one course: a cover image, a name and a description, followed by a list that a
 * two-position DiqinSwitch toggles between the course's wares (0) and its exam (1). initData
 * creates the presenter and reads the course id, and every onResume asks the presenter to load the
 * detail again. showCourseDetail then rebuilds both adapters and chooses which list to show.
 * Tapping a ware opens either a video screen or a web course screen with the ware's progress. The
 * exam side stays disabled until a loaded detail carries exam info.
 */
package com.rennomex.service.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Space;
import android.widget.TextView;

import com.boredream.bdcodehelper.util.j;
import com.rennomex.service.R;
import com.rennomex.service.adapter.CourseWareAdapter;
import com.rennomex.service.adapter.ExamListAdapter;
import com.rennomex.service.base.BaseActivity;
import com.rennomex.service.bean.AppToH5Bean;
import com.rennomex.service.bean.CourseDetail;
import com.rennomex.service.business.CourseDetailPresenter;
import com.rennomex.service.examination.bean.ExamListModel;
import com.rennomex.service.h5.CourseWebviewActivity;
import com.rennomex.service.view.CourseDetailContract;
import com.rennomex.service.widget.DiqinSwitch;
import com.rennomex.service.widget.ImageCodeView;

import image.ImageLoader;

import java.util.ArrayList;

/**
 * 功能描述： 课程详情
 */
public class CourseDetailActivity extends BaseActivity implements View.OnClickListener,CourseDetailContract.CourseDetailView,DiqinSwitch.OnClickSwitchListener {

    private ImageCodeView topImage;
    private TextView nameText;
    private TextView aboutText;
    private DiqinSwitch diqinSwitch;
    private ListView courseListView;

    private CourseDetailPresenter presenter;

    /**
     * Read from the extra_course_id extra; it stays 0 if the extra is missing and is sent to the
     * presenter on every resume.
     */
    private long courseId;
    private CourseWareAdapter wareAdapter;
    private ExamListAdapter examAdapter;
    private LinearLayout footerView;
    private Space footerSpace;
    private View takeExamView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setNavigationTitle("课程详情");
        setNavigationBarBackground(R.color.app_gray);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_detail;
    }

    @Override
    protected void initView() {
        topImage = (ImageCodeView) findViewById(R.id.iv_course_top_pic);
        nameText = (TextView) findViewById(R.id.tv_course_name);
        aboutText = (TextView) findViewById(R.id.tv_course_detail);
        diqinSwitch = (DiqinSwitch) findViewById(R.id.switch_diqin);
        courseListView = (ListView) findViewById(R.id.lv_data_list);

        // If building the footer fails, the error is only printed, and footerView, footerSpace and
        // takeExamView stay null.
        try {
            footerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_course_detail_footer,null);
            footerSpace = (Space) footerView.findViewById(R.id.space);
            takeExamView = footerView.findViewById(R.id.tv_take_exam);
            takeExamView.setOnClickListener(this);

            // The footer is added here, before any setAdapter call, and so stays under whichever
            // adapter is set later.
            courseListView.addFooterView(footerView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        diqinSwitch.setClickSwitchListener(this);
    }

    @Override
    protected void initData() {
        presenter = new CourseDetailPresenter(this, this);

        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("extra_course_id")) {
            courseId = intent.getLongExtra("extra_course_id", 0L);
            // The exam side starts disabled with the no-exam tip and is enabled only by
            // showCourseDetail when exam info exists.
            diqinSwitch.setSwitchEnabled(false, "", getString(R.string.no_exam_info_tip));
        }
    }

    public static void start(Context context,long courseId){
        Intent intent = new Intent(context,CourseDetailActivity.class);
        intent.putExtra("extra_course_id",courseId);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_take_exam:
                // The footer's take-exam link asks the switch to select index 1, the exam side in
                // onClickSwitch.
                diqinSwitch.setSelect(1);
                break;
        }
    }

    @Override
    public void onClickSwitch(int position) {
        // Position 0 shows the wares with the footer spacer and ware click handling. Position 1
        // shows the exam only when the exam adapter has rows.
        if(position == 0) {
            courseListView.setAdapter(wareAdapter);
            if(null != footerSpace) {
                footerSpace.setVisibility(View.VISIBLE);
            }
            courseListView.setOnItemClickListener(itemClickListener);
        } else if (position == 1) {
            // With no exam rows, the switch is disabled again and the tip is passed to
            // ToastHud.showToast, while the current list stays as it is.
            if (examAdapter == null || examAdapter.getCount() <= 0) {
                diqinSwitch.setSwitchEnabled(false, "", getString(R.string.no_exam_info_tip));
                com.jd.rx_net_login_lib.ui.ToastHud.showToast(this, getString(R.string.no_exam_info_tip));
            } else {
                courseListView.setAdapter(examAdapter);
                if(null != footerSpace) {
                    footerSpace.setVisibility(View.GONE);
                }
                // Clicks are cleared on the exam list because itemClickListener looks positions up
                // in wareAdapter.
                courseListView.setOnItemClickListener(null);
            }
        }
    }



    @Override
    public void showCourseDetail(CourseDetail.CourseDetailBean detailBean) {
        ImageLoader.displayImage(this,topImage,detailBean.getImgUrl(), R.drawable.course_detail_place_holder, R.drawable.course_detail_place_holder);
        nameText.setText(detailBean.getName());
        aboutText.setText(detailBean.getAbout());

        // Both adapters are rebuilt on every load, so a resume replaces the data the lists showed
        // before.
        wareAdapter = new CourseWareAdapter(this, detailBean.getWareList());
        ArrayList<ExamListModel.ExamListPageBean.ExamListBean> examData = new ArrayList<>();
        // The exam button is enabled only at exactly 100 percent studied; for example, 99 leaves
        // it disabled.
        boolean btnEnable = detailBean.getStudyPercent() == 100;
        examAdapter = new ExamListAdapter(this,examData, btnEnable);

        // 考试类型中只有一条信息
        if(detailBean.getExamInfo() != null) {
            // The exam item is added after the adapter is built, so the getCount checks below
            // depend on ExamListAdapter reading this same list. The list holds at most this one
            // item.
            examData.add(detailBean.getExamInfo());
            diqinSwitch.setSwitchEnabled(true, "", getString(R.string.no_exam_info_tip));
            footerView.setVisibility(View.VISIBLE);
        }else{
            diqinSwitch.setSwitchEnabled(false, "", getString(R.string.no_exam_info_tip));
            footerView.setVisibility(View.GONE);
        }

        // A reload keeps the exam list only if the switch is already selected and the exam has a
        // row. Otherwise it falls back to the wares and resets the switch to 0.
        if(!diqinSwitch.isSelected() || examAdapter == null || examAdapter.getCount() <= 0) {
            courseListView.setAdapter(wareAdapter);
            diqinSwitch.setSelect(0);
            if(null != footerSpace) {
                footerSpace.setVisibility(View.VISIBLE);
            }
            courseListView.setOnItemClickListener(itemClickListener);
        } else {
            courseListView.setAdapter(examAdapter);
            if(null != footerSpace) {
                footerSpace.setVisibility(View.GONE);
            }
            courseListView.setOnItemClickListener(null);
        }
    }

    @Override
    public void showCourseDetailError() {

    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // When j.a() returns true the click is ignored.
            if (j.a()) {
                return;
            }

            CourseDetail.CourseDetailBean.WareListBean data = wareAdapter.getWare(position);
            if (data == null) {
                return;
            }

            // Type 1 wares open VideoCourseActivity with the needed time, learned time and
            // finished flag. Any other type needs a non-empty URL and opens CourseWebviewActivity
            // through an AppToH5Bean that carries the same progress fields.
            if (data.getType() == 1) {
                VideoCourseActivity.start(CourseDetailActivity.this, data.getUrl(), courseId,
                        data.getMaterialId(), data.getType(), data.getNeedTime(),
                        data.getLearningTime(), data.isVideoFinished(),data.getMaterialName());
            } else {
                if (TextUtils.isEmpty(data.getUrl())) {
                    return;
                }

                AppToH5Bean bean = new AppToH5Bean();
                bean.setUrl(data.getUrl());
                bean.setTitle("课件播放");
                bean.setCourseId(courseId);
                bean.setMaterialId(data.getMaterialId());
                bean.setClassType(data.getType());
                bean.setNeedTime(data.getNeedTime());
                bean.setLeariningTime(data.getLearningTime());
                CourseWebviewActivity.startCourse(CourseDetailActivity.this, bean);
            }
        }
    };


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means that returning from a video or web course shows the
        // updated detail. It also runs with courseId 0 when no extra was given.
        presenter.loadCourseDetail(courseId);
    }
}
