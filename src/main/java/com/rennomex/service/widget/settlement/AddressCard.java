/*
 * A tappable card for a settlement page that shows a buyer's name, phone and one joined address
 * line, and opens the address list screen when tapped. The host gives it the activity and request
 * code through setActivityAndRequestCode. Until that happens, a tap passes a null activity and
 * request code 0. setData is the only way new address text reaches the views.
 */
package com.rennomex.service.widget.settlement;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.boredream.bdcodehelper.util.ClickUtils;
import com.rennomex.service.R;
import com.rennomex.service.bean.DifferencePricePurchaseSettlementBean;
import com.rennomex.service.mall.AddressListActivity;

public class AddressCard extends LinearLayout implements View.OnClickListener {

    private TextView nameMobileView;    // 姓名和电话组件
    private TextView addressView;   // 地址组件
    private Activity activity;
    private int requestCode;

    public AddressCard(Context context) {
        super(context);
        initViews();
    }

    public AddressCard(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public AddressCard(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflating with attachToRoot true makes the layout's views children of this LinearLayout,
        // so the findViewById calls below find them. The click listener covers the whole card.
        LayoutInflater.from(getContext()).inflate(R.layout.card_settle_address, this, true);
        nameMobileView = findViewById(R.id.tv_user_name_mobile);
        addressView = findViewById(R.id.tv_address);
        setOnClickListener(this);
    }

    public void setData(DifferencePricePurchaseSettlementBean.TradeInfoBean.AddressInfoVoBean addressInfoVo) {
        // A null bean leaves the previously shown name and address unchanged.
        if (addressInfoVo != null) {
            // Java string concatenation turns a null name or mobile into the text "null".
            nameMobileView.setText(addressInfoVo.getName() + " " + addressInfoVo.getMobile());
            // Parts are joined with no separator in the order province, city, county, town,
            // detail, and empty or null parts are skipped. For example, province "A", an empty
            // city and county "C" give "AC".
            StringBuffer stringBuffer = new StringBuffer();
            if (!TextUtils.isEmpty(addressInfoVo.getProvinceName())) {
                stringBuffer.append(addressInfoVo.getProvinceName());
            }
            if (!TextUtils.isEmpty(addressInfoVo.getCityName())) {
                stringBuffer.append(addressInfoVo.getCityName());
            }
            if (!TextUtils.isEmpty(addressInfoVo.getCountyName())) {
                stringBuffer.append(addressInfoVo.getCountyName());
            }
            if (!TextUtils.isEmpty(addressInfoVo.getTownName())) {
                stringBuffer.append(addressInfoVo.getTownName());
            }
            if (!TextUtils.isEmpty(addressInfoVo.getAddressDetail())) {
                stringBuffer.append(addressInfoVo.getAddressDetail());
            }
            addressView.setText(stringBuffer.toString());
        }
    }

    public void setActivityAndRequestCode(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(View view) {
        // A tap that ClickUtils reports as a fast double click is ignored, so a quick second tap
        // does not open a second list screen.
        if (!ClickUtils.isFastDoubleClick()) {
            // The card does not refresh itself after the list screen; the host must call setData
            // with the new address.
            AddressListActivity.startForResult(activity, requestCode);
        }
    }
}
