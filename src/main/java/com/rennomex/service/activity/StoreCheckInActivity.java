/*
 * Collects the details for registering a store: text inputs, an area picker, a map location search
 * and a photo slot. A commit button is enabled only once every input is filled. Layout changes of
 * the scroll view drive both keyboard tracking and that enablement check. The chosen area's city
 * seeds the location search, and the picked place comes back through onActivityResult under
 * request code 100.
 */
package com.rennomex.service.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import chihane.jdaddressselector.f;
import chihane.jdaddressselector.model.AddressDetailModel;

import com.boredream.bdcodehelper.util.PermissionUtils;
import com.rennomex.service.R;
import com.rennomex.service.base.BaseActivity;
import com.rennomex.service.base.XstoreApp;
import com.rennomex.service.map.PoiInfoBean;
import com.rennomex.service.widget.address.AddressPresenter;
import com.gyf.barlibrary.ImmersionBar;

/**
 * 门店入住
 */
public class StoreCheckInActivity extends BaseActivity implements View.OnClickListener,
        View.OnLayoutChangeListener {

    // 输入结果
    private EditText nameInput, contactInput, contactPhoneInput, addressInput;
    private EditText recommendInput, recommendPhoneInput;
    private TextView shopView;

    // 选择结果
    private TextView errorTipView;
    /**
     * Filled from the area picker rather than typed; its text is built in chooseArea.
     */
    private EditText areaView;
    /**
     * Set from the place name returned by the location search in onActivityResult.
     */
    private EditText locationView;

    // 照片
    private ImageView photoView;

    /**
     * Set and cleared in onLayoutChange and read in onDestroy to close the keyboard if it was left
     * open.
     */
    private boolean keyboardShown = false;
    private ScrollView scrollView;
    private Button commitButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_store_check_in;
    }

    @Override
    protected void initView() {
        setNavigationTitle("门店入住");

        // Cleared to empty text in initData.
        errorTipView = (TextView) findViewById(R.id.check_in_error_tip_tv);

        scrollView = (ScrollView) findViewById(R.id.store_scroll);

        // 门店信息输入
        nameInput = (EditText) findViewById(R.id.store_name_input);
        contactInput = (EditText) findViewById(R.id.store_contact_input);
        contactPhoneInput = (EditText) findViewById(R.id.store_contact_phone_input);
        areaView = (EditText) findViewById(R.id.store_area_select_tv);
        addressInput = (EditText) findViewById(R.id.store_address_input);
        locationView = (EditText) findViewById(R.id.store_location_tv);

        // Gets fixed sample text in initData instead of a user's choice.
        shopView = (TextView) findViewById(R.id.store_shop_tv);

        recommendInput = (EditText) findViewById(R.id.store_recommend_input);
        recommendPhoneInput = (EditText) findViewById(R.id.store_recommend_phone_input);

        RelativeLayout photoLayout = (RelativeLayout) findViewById(R.id.store_photo_rl);
        photoView = (ImageView) findViewById(R.id.store_photo_iv);

        // 提交
        commitButton = (Button) findViewById(R.id.check_in_commit_btn);

        // 监听
        scrollView.addOnLayoutChangeListener(this);
        areaView.setOnClickListener(this);
        locationView.setOnClickListener(this);
        photoLayout.setOnClickListener(this);
        commitButton.setOnClickListener(this);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .b(true)
                .c();
    }

    @Override
    protected void initData() {
        // 错误提示
        errorTipView.setText("");

        shopView.setText("示例饭店"); // 假数据
        // Puts the app logo in the photo slot, so photoView.getDrawable() is non-null and the
        // photo condition in isFormComplete holds from the start.
        photoView.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.app_logo));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.store_area_select_tv:
                chooseArea();
                break;
            case R.id.store_location_tv:
                chooseLocation();
                break;
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // 通过布局高度的变化来判断键盘是否处于显示状态
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > XstoreApp.height / 3)) {
            keyboardShown = true;

        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > XstoreApp.height / 3)) {
            keyboardShown = false;
        }

        // 判断文本框内容是否都已经输入
        boolean formComplete = isFormComplete();
        commitButton.setEnabled(formComplete);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result carrying data is handled. Request code 100 matches the one
        // chooseLocation passes.
        if (resultCode == Activity.RESULT_OK && data != null) {
            // 定位地点
            if (requestCode == 100) {
                // Expects a PoiInfoBean under the "poi" extra and shows its name.
                PoiInfoBean bean = (PoiInfoBean) data.getSerializableExtra("poi");
                locationView.setText(bean.getName());
            }
        }
    }

    /**
     * Needs a photo drawable and non-empty text in all eight inputs. The shop text view is not
     * part of the check.
     */
    private boolean isFormComplete() {
        return photoView.getDrawable() != null &&
                !isTextEmpty(nameInput.getText()) &&
                !isTextEmpty(locationView.getText()) &&
                !isTextEmpty(contactInput.getText()) &&
                !isTextEmpty(areaView.getText()) &&
                !isTextEmpty(contactPhoneInput.getText()) &&
                !isTextEmpty(addressInput.getText()) &&
                !isTextEmpty(recommendInput.getText()) &&
                !isTextEmpty(recommendPhoneInput.getText());
    }

    private boolean isTextEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Detaches the layout listener added in initView.
        scrollView.removeOnLayoutChangeListener(this);
        if (keyboardShown) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // Runs only when the last layout change judged the keyboard open. HIDE_NOT_ALWAYS asks
            // the input method to hide.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * Last area picked. It is null until a pick, and chooseLocation then passes an empty city.
     */
    AddressDetailModel selectedAddress;

    private void chooseArea() {
        chihane.jdaddressselector.a_2 addressSelector = new chihane.jdaddressselector.a_2(this, new AddressPresenter(this));
        addressSelector.a(new f() {
            @Override
            public void a(AddressDetailModel result) {
                // A null result leaves both the saved address and the area text unchanged.
                if (result != null) {
                    selectedAddress = result;

                    // Joins province, city and district names with spaces and adds the town when
                    // present. For example "P C D" plus town "T" gives "P C D T"; trim drops the
                    // trailing space when there is no town.
                    final StringBuilder builder = new StringBuilder();
                    builder.append(result.getProvinceName()).append(" ");
                    builder.append(result.getCityName()).append(" ");
                    builder.append(result.getCountryName()).append(" ");
                    if (!TextUtils.isEmpty(result.getTownName())) {
                        builder.append(result.getTownName());
                    }
                    areaView.setText(builder.toString().trim());
                }
            }
        });
        addressSelector.show();
    }

    /**
     * 定位地点
     */
    private void chooseLocation() {
        // The location search opens only with coarse location permission. Without it,
        // PermissionUtils shows a dialog, and the user must tap again after granting.
        String neededPermission = Manifest.permission.ACCESS_COARSE_LOCATION;
        if (PermissionUtils.hasPermission(this, neededPermission)) {
            SearchMapPosActivity.startForResult(this, selectedAddress == null ? "" : selectedAddress.getCityName(), 100);
        } else {
            PermissionUtils.showDialogIfNotGranted(this, neededPermission);
        }
    }
}
