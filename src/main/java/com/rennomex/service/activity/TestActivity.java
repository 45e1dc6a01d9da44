/*
 * Debug screen whose buttons each open another screen with fixed sample arguments or fire a
 * crash-reporting test. It also exercises two pickers. A CalendarDialog passes its chosen date
 * back through onDateChanged into selectedDate, which is reused as the dialog's starting date on
 * the next open. An address selector delivers its result through the a(AddressDetailModel)
 * callback. A text field saves its trimmed content to PrefsStore under the key "erp" and is
 * refilled from that key when the view is built.
 */
package com.rennomex.service.activity;

import android.os.Bundle;
import android.widget.EditText;

import chihane.jdaddressselector.a_2;
import chihane.jdaddressselector.f;
import chihane.jdaddressselector.model.AddressDetailModel;

import com.boredream.bdcodehelper.util.i;
import com.rennomex.service.R;
import com.rennomex.service.base.BaseActivity;
import com.rennomex.service.examination.ExamListActivity;
import com.rennomex.service.examination.ExaminationResultActivity;
import com.rennomex.service.mall.CartKuCunActivity;
import com.rennomex.service.mall.CartPurchaseActivity;
import com.rennomex.service.mall.ProductDetailActivity;
import com.rennomex.service.mall.SaleGoodsListActivity;
import com.rennomex.service.mall.SettlementActivity;
import com.rennomex.service.statistic.StatisticPageActivity;
import com.rennomex.service.widget.address.AddressPresenter;
import com.rennomex.service.widget.calendar.custome.bean.DateDescripter;
import com.rennomex.service.widget.dialog.CalendarDialog;
import com.jd.rx_net_login_lib.util.PrefsStore;
import com.tencent.bugly.crashreport.CrashReport;

public class TestActivity extends BaseActivity implements f,
        CalendarDialog.OnDateChangeListener {


    /**
     * Last date delivered by the calendar dialog; it is null until the first pick and is passed to
     * showWithDate so the dialog reopens on the previous choice.
     */
    private DateDescripter selectedDate;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    protected void initView() {
        // One dialog instance is built here and reused for every click, with this activity
        // registered as its date listener.
        CalendarDialog calendarDialog = new CalendarDialog(this);
        calendarDialog.setDateListener(this);
        findViewById(R.id.tvCalendarDialog).setOnClickListener(v -> {
            calendarDialog.showWithDate(selectedDate);
        });


        // The selector is built once with an AddressPresenter; on each click, a(this) is called
        // with this activity, which implements f, before show().
        a_2 addressSelector = new a_2(this, new AddressPresenter(this));

        findViewById(R.id.addressDialog).setOnClickListener(v -> {
            addressSelector.a(this);
            addressSelector.show();
        });

        findViewById(R.id.btn_sava).setOnClickListener(v -> {
            // The lambda reads erpInput at click time, so assigning the field a few lines below is
            // enough; trimming means leading or trailing spaces are never saved.
            PrefsStore.putString("erp", erpInput.getText().toString().trim());
        });
        erpInput = (EditText) findViewById(R.id.edt_erp);
        // Restores the last saved value each time the view is built.
        erpInput.setText(PrefsStore.getString("erp"));

        findViewById(R.id.personalMe).setOnClickListener(v -> {
            PersonalMeActivity.start(TestActivity.this);
        });


        // These three buttons trigger a Java crash, an ANR and a native crash through the
        // crash-reporting library, so pressing them ends or freezes the app.
        findViewById(R.id.btn_crash1).setOnClickListener(v -> {
            CrashReport.testJavaCrash();
        });
        findViewById(R.id.btn_crash2).setOnClickListener(v -> {
            CrashReport.testANRCrash();
        });
        findViewById(R.id.btn_crash3).setOnClickListener(v -> {
            CrashReport.testNativeCrash();
        });

        findViewById(R.id.btn_my_task).setOnClickListener(v -> {
            TaskActivity.start(this);
        });
        findViewById(R.id.btn_photo).setOnClickListener(v -> {
            SelectPhotoActivity.start(this, 5, true, 1);
        });

        findViewById(R.id.task_detail).setOnClickListener(v -> {
            TaskDetailActivity.start(this, "测试任务");
        });

        findViewById(R.id.btn_examination).setOnClickListener(v -> {
            ExamListActivity.startWithStatus(this, "0");
        });

        findViewById(R.id.btn_exam).setOnClickListener(v -> {
            ExaminationResultActivity.start(this, "150");
        });

        findViewById(R.id.btn_course).setOnClickListener(v -> {
            CourseListActivity.start(this);
        });

        // The same list screen is opened with 1 or with 2, one per button.
        findViewById(R.id.btn_examreport).setOnClickListener(v -> {
            ReportListActivity.start(this, 1);
        });
        findViewById(R.id.btn_coursereport).setOnClickListener(v -> {
            ReportListActivity.start(this, 2);
        });
        findViewById(R.id.btn_scan).setOnClickListener(v -> {
            SaleGoodsListActivity.start(this);
        });
        // Settlement is opened with type 0 from one button and type 1 from the other.
        findViewById(R.id.settlement1).setOnClickListener(v -> {
            SettlementActivity.startWithType(this, 0);
        });
        findViewById(R.id.settlement2).setOnClickListener(v -> {
            SettlementActivity.startWithType(this, 1);
        });
        findViewById(R.id.webview).setOnClickListener(v -> {
        });
        findViewById(R.id.statistic_page).setOnClickListener(v -> {
            StatisticPageActivity.start(this);
        });

        findViewById(R.id.btn_product_detail).setOnClickListener(v -> {
            ProductDetailActivity.startWithType(this,"200");
        });
        findViewById(R.id.btn_cart).setOnClickListener(v -> {
            CartPurchaseActivity.start(this);
        });
        findViewById(R.id.btn_cart1).setOnClickListener(v -> {
            CartKuCunActivity.start(this);
        });
        findViewById(R.id.btn_pur_goods).setOnClickListener(v -> {
        });
        findViewById(R.id.btn_login).setOnClickListener(v -> {
            LoginActivity.start(this);
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationTitle("测试页面");
    }

    /**
     * Callback of interface f from the address selector; the model's string form is passed to i.c
     * under the tag addressChoice, and nothing is stored.
     */
    @Override
    public void a(AddressDetailModel model) {
        i.c("addressChoice", model.toString());
    }

    /**
     * Stores the picked date so the next showWithDate starts from it, then dismisses the dialog
     * after each pick.
     */
    @Override
    public void onDateChanged(CalendarDialog dialog, DateDescripter date) {
        i.b("calendayDialog", date.toString());
        selectedDate = date;
        dialog.dismiss();
    }

    /**
     * Declared at the end of the class but assigned in initView; the save button's lambda depends
     * on it being set before any click.
     */
    private EditText erpInput;
}
