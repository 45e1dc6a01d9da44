/*
 * Fills one product's detail view from a serializable model passed in the arguments under "model".
 * Two model classes are handled, and each supplies name, code, category, brand, price, stock limit
 * and image list from its own fields. Images feed a snapping horizontal banner with a
 * "current/total" indicator. A quantity field lets the user pick how many to buy, and the minus
 * button, plus button and typed text all go through updateNumState, which keeps buyNum between 1
 * and stock. Callers read the chosen quantity with getBuyNum and can lower the stock afterwards
 * with reduceStockByBuyNum.
 */
package com.rennomex.service.mall.product;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.boredream.bdcodehelper.util.DensityUtils;
import com.rennomex.service.R;
import com.rennomex.service.base.BaseFragment;
import com.rennomex.service.bean.ProductChaJiaDetailModel;
import com.rennomex.service.bean.ProductKuCunDetailModel;
import com.rennomex.service.helper.PriceFormatter;
import com.rennomex.service.mall.adapter.ProductBannerAdapter;
import com.gyf.barlibrary.OnKeyboardListener;
import com.jd.rx_net_login_lib.net.BaseData;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情Fragment -- 商品一览
 */
@SuppressLint("SetTextI18n")
public class ProductGoodsFragment extends BaseFragment
        implements TextWatcher, View.OnClickListener, OnKeyboardListener {

    private View divider;
    private TextView nameText;
    private TextView codeText;
    private TextView categoryText;
    private TextView brandText;
    private TextView priceText;
    private TextView profitText;
    private ImageView reduceButton;
    private EditText numEdit;
    private ImageView increaseButton;
    private TextView totalNumText;

    private ProductBannerAdapter bannerAdapter;
    private ArrayList<String> imageUrls;

    private TextView bannerPoint;

    /**
     * Upper bound for the quantity; it is 200 until a model supplies its own value.
     */
    private int stock; // 剩余库存
    /**
     * Current quantity; afterTextChanged keeps it in step with the text shown in numEdit.
     */
    private int buyNum; // 要购买的数量，会变

    /**
     * Last text handled by afterTextChanged, which stops the re-entry caused by setText inside
     * updateNumState.
     */
    private String lastText = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_product_goods;
    }

    @Override
    protected void initView() {
        nameText = rootView.findViewById(R.id.product_name_tv);
        codeText = rootView.findViewById(R.id.product_code_tv);
        categoryText = rootView.findViewById(R.id.product_category_tv);
        brandText = rootView.findViewById(R.id.product_brand_tv);
        priceText = rootView.findViewById(R.id.product_income_price_tv);
        profitText = rootView.findViewById(R.id.product_profit_tv);
        divider = rootView.findViewById(R.id.product_divider_2);
        reduceButton = rootView.findViewById(R.id.product_num_reduce_iv);
        numEdit = rootView.findViewById(R.id.product_num_tv);
        increaseButton = rootView.findViewById(R.id.product_num_increase_iv);
        totalNumText = rootView.findViewById(R.id.product_total_num_tv);

        // 设置image滑动相关
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        RecyclerView recyclerView = rootView.findViewById(R.id.detail_banner_rv);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        bannerAdapter = new ProductBannerAdapter(getActivity(), ProductBannerAdapter.TYPE_SINGLE_IMAGE);
        recyclerView.setAdapter(bannerAdapter);
        // The snap helper makes the horizontal list settle on one image at a time, so the first
        // visible position is the current image.
        pagerSnapHelper.attachToRecyclerView(recyclerView);
        bannerPoint = rootView.findViewById(R.id.detail_banner_point);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (imageUrls != null) {
                        // The position is reduced modulo the image count to give a 1-based label;
                        // for example, position 3 with 3 images gives 0, shown as "1/3".
                        int newIndex = layoutManager.findFirstVisibleItemPosition() % imageUrls.size();
                        bannerPoint.setText((newIndex + 1) + "/" + imageUrls.size());
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Updates the label during scrolling as well, and skips it when there are no
                // images.
                if (imageUrls != null && imageUrls.size() > 0) {
                    int newIndex = layoutManager.findFirstVisibleItemPosition() % imageUrls.size();
                    bannerPoint.setText((newIndex + 1) + "/" + imageUrls.size());
                }
            }
        });

        reduceButton.setOnClickListener(this);
        increaseButton.setOnClickListener(this);
        numEdit.addTextChangedListener(this);
    }

    /**
     * Binds views found in initView, so it must run after that method. A quantity of 1 and a stock
     * of 200 are the defaults used when there is no bundle or the model type matches neither
     * branch.
     */
    @Override
    protected void initData() {
        buyNum = 1;
        stock = 200;
        imageUrls = new ArrayList<>();

        Bundle bundle = getArguments();
        if (bundle != null) {
            bindBundle(bundle);
        }
    }

    /**
     * A missing model shows the no-data state. Otherwise the image list is emptied before binding,
     * because setBannerImages appends to it.
     */
    private void bindBundle(Bundle bundle) {
        BaseData model = (BaseData) bundle.getSerializable("model");
        if (model == null) {
            showNoData();
        } else {
            imageUrls.clear();
            if (model instanceof ProductKuCunDetailModel) {
                bindKuCunDetail(model);
            } else if (model instanceof ProductChaJiaDetailModel){
                bindChaJiaDetail(model);
            }
        }
    }

    /**
     * An empty name, category or brand is written as an empty string. A zero SKU id leaves the
     * code text untouched. The price text is parsed as a double and shown as a red, 18dp "¥"
     * amount.
     */
    private void bindKuCunDetail(BaseData model) {
        ProductKuCunDetailModel.DetailBean detail = ((ProductKuCunDetailModel)model).getDetail();
        if (detail == null) {
            showNoData();
        } else {
            nameText.setText(TextUtils.isEmpty(detail.getSkuName()) ? "" : detail.getSkuName());
            if (detail.getSkuId() != 0) {
                codeText.setText(getString(R.string.product_code_string,
                        detail.getSkuId()));
            }
            categoryText.setText(TextUtils.isEmpty(detail.getThirdCategoryName()) ?
                    "" : getString(R.string.product_category_string, detail.getThirdCategoryName()));
            brandText.setText(TextUtils.isEmpty(detail.getBrandName()) ? "" : detail.getBrandName());

            CharSequence priceStr;
            if (TextUtils.isEmpty(detail.getPrice())) {
                priceStr = "暂无报价";
            } else {
                Double priceD = Double.valueOf(detail.getPrice());
                priceStr = PriceFormatter.colorAndSizeSpan("¥" + PriceFormatter.formatAmount(
                        priceD), 0xffff0000, DensityUtils.dp2px(host, 18), 0);
            }
            priceText.setText(priceStr);

            // The stock limit here is the detail's stock, and the count label uses the kucun
            // format string.
            stock = detail.getStock();
            totalNumText.setText(getString(R.string.cart_kucun_finalLimit_count, stock));
            numEdit.setText(buyNum + "");
            // 默认的 -- 不可点击
            reduceButton.setEnabled(false);
            // When the stock is 1 or less, the starting quantity of 1 is already at the limit.
            increaseButton.setEnabled(stock > 1);

            // A null or empty image prefix becomes "", so the image paths are used unchanged.
            String imagePrefix = TextUtils.isEmpty(((ProductKuCunDetailModel) model).getPreUrl()) ?
                    "" : ((ProductKuCunDetailModel) model).getPreUrl();
            setBannerImages(detail.getImageList(), imagePrefix);
        }
    }

    /**
     * Fills code, category and brand from the item part and everything else from the extended
     * properties. If the properties are null, price, profit, quantity and banner stay unset.
     */
    private void bindChaJiaDetail(BaseData model) {
        ProductChaJiaDetailModel.DetailMsgBean detailMsg = ((ProductChaJiaDetailModel)model).getDetailMsg();
        if (detailMsg == null) {
            showNoData();
        } else {
            ProductChaJiaDetailModel.DetailMsgBean.ItemBean item = detailMsg.getItem();
            if (item != null) {
                if (item.getSkuid() != 0) {
                    codeText.setText(getString(R.string.product_code_string,
                            item.getSkuid()));
                }
                categoryText.setText(TextUtils.isEmpty(item.getThirdCategoryName()) ?
                        "" : getString(R.string.product_category_string, item.getThirdCategoryName()));
                brandText.setText(TextUtils.isEmpty(item.getBrandName()) ? "" : item.getBrandName());
            }
            ProductChaJiaDetailModel.DetailMsgBean.WjExterndPropBean wjExterndProp = detailMsg.getWjExterndProp();
            if (wjExterndProp != null) {
                nameText.setText(TextUtils.isEmpty(wjExterndProp.getSkuName()) ? "" : wjExterndProp.getSkuName());

                CharSequence priceStr;
                // Price falls back in order: final price, then JD price, then the "暂无报价" text when
                // both are empty.
                String incomeStr = wjExterndProp.getFinalPrice();
                if (!TextUtils.isEmpty(incomeStr)) {
                    Double incomeD = Double.valueOf(incomeStr);
                    priceStr = PriceFormatter.colorAndSizeSpan(
                            getString(R.string.product_income_price_string, "¥" + PriceFormatter.formatAmount(incomeD))
                            , 0xffff0000, DensityUtils.dp2px(host, 18), 6);
                } else {
                    String priceStr2 = wjExterndProp.getJdPrc();
                    if (!TextUtils.isEmpty(priceStr2)) {
                        Double priceD = Double.valueOf(priceStr2);
                        priceStr = PriceFormatter.colorAndSizeSpan(
                                getString(R.string.product_income_price_string, "¥" + PriceFormatter.formatAmount(priceD))
                                , 0xffff0000, DensityUtils.dp2px(host, 18), 6);
                    } else {
                        priceStr = "暂无报价";
                    }
                }
                priceText.setText(priceStr);

                CharSequence profitStr;
                String profitStr2 = wjExterndProp.getForecastProfit();
                // Only a positive forecast profit is shown as an amount. Zero, negative or empty
                // values show the red tip string instead.
                if (!TextUtils.isEmpty(profitStr2)) {
                    Double profitD = Double.valueOf(profitStr2);
                    if (profitD > 0) {
                        profitStr = getString(R.string.product_profit_string, "¥" + PriceFormatter.formatAmount(profitD));
                    } else {
                        profitStr = PriceFormatter.colorSpan(getString(R.string.product_profit_string_tip), 0xffff0000, 0);
                    }
                } else {
                    profitStr = PriceFormatter.colorSpan(getString(R.string.product_profit_string_tip), 0xffff0000, 0);
                }
                profitText.setText(profitStr);
                // The profit row and its divider are made visible only for this model type.
                profitText.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);

                // For this model the limit is the final limit, shown with the purchasing format
                // string.
                stock = wjExterndProp.getFinalLimit();
                totalNumText.setText(getString(R.string.cart_purchasing_finalLimit_count, stock));
                numEdit.setText(buyNum + "");
                // 默认的 -- 不可点击
                reduceButton.setEnabled(false);
                increaseButton.setEnabled(stock > 1);

                String imagePrefix = ((ProductChaJiaDetailModel) model).getPrdouctPrifixUrl();
                setBannerImages(detailMsg.getImageList(), imagePrefix);
            }
        }
    }

    /**
     * Prepends prefix to every path. For example, prefix "p/" with ["a.jpg", "b.jpg"] gives
     * ["p/a.jpg", "p/b.jpg"] and the label "1/2". A null or empty list adds one "" entry, so the
     * adapter still gets one item and the label is hidden.
     */
    private void setBannerImages(List<String> list, String prefix) {
        if (list != null && list.size() > 0) {
            imageUrls.addAll(list);
            for (int i = 0; i < imageUrls.size(); i++) {
                imageUrls.set(i, prefix + imageUrls.get(i));
            }
        } else {
            imageUrls.add("");
        }
        // With at most one image the indicator is hidden; otherwise it starts at the first image.
        if (imageUrls.size() <= 1) {
            bannerPoint.setVisibility(View.GONE);
        } else {
            bannerPoint.setText("1/" + imageUrls.size());
        }
        bannerAdapter.setImagePaths(imageUrls);
    }

    @Override
    public void loadData() {

    }

    /**
     * Both buttons change buyNum by one. The button states set by updateNumState keep clicks from
     * going below 1 or above stock.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.product_num_reduce_iv) {
            buyNum -= 1;
            updateNumState(buyNum);
        } else if (viewId == R.id.product_num_increase_iv) {
            buyNum += 1;
            updateNumState(buyNum);
        }
    }

    /**
     * Sets both buttons for num and writes num back into numEdit, which triggers afterTextChanged
     * once more. A num at or above stock is written as stock, so with stock 5 a value of 6 is
     * shown as 5 and the text handler then sets buyNum to 5. At 1 or below, minus is disabled and
     * plus is enabled only if stock is above 1.
     */
    private void updateNumState(int num) {
        if (num <= 1) {
            reduceButton.setEnabled(false);
            increaseButton.setEnabled(stock > 1);
        } else if (num >= stock) {
            num = stock;
            reduceButton.setEnabled(num > 1);
            increaseButton.setEnabled(false);
        } else {
            increaseButton.setEnabled(true);
            reduceButton.setEnabled(true);
        }
        numEdit.setText(num + "");
        // Moves the cursor to the end of the text just written.
        numEdit.setSelection(String.valueOf(num).length());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Turns typed text into buyNum, then calls updateNumState. The lastText check ends the loop
     * after the second pass, since the rewritten text then equals what was handled.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String numStr = s.toString().trim();
        if (!TextUtils.equals(lastText, numStr)) {
            lastText = numStr;
            // One leading zero is stripped, so "05" becomes 5. The stock cap is then applied by
            // updateNumState's rewrite rather than here, and "0" on its own falls to the branch
            // below.
            if (numStr.length() > 1 && numStr.startsWith("0")) {
                buyNum = Integer.parseInt(numStr.replaceFirst("0", ""));
            } else {
                // An empty field keeps the previous buyNum and skips the button update. Writing ""
                // again returns at once, because lastText is already "".
                if (TextUtils.isEmpty(numStr)) {
                    numEdit.setText("");
                    return;
                }
                int inputNum = Integer.parseInt(numStr);
                // Typed values above stock are capped, so typing 7 with stock 5 sets buyNum to 5.
                if (inputNum > stock) {
                    buyNum = stock;
                } else {
                    buyNum = inputNum;
                }
            }
            updateNumState(buyNum);
        }
    }

    /**
     * Quantity as last synced from the field or the buttons.
     */
    public int getBuyNum() {
        return buyNum;
    }

    @Override
    public void onKeyboardChange(boolean itemClick, int keyboardHeight) {
        // When itemClick is false, an empty or zero-led quantity is reset to 1. The cursor is
        // shown only while itemClick is true.
        if (!itemClick) {
            String textNum = numEdit.getText().toString().trim();
            if (TextUtils.isEmpty(textNum) || textNum.startsWith("0")) {
                numEdit.setText("1");
                buyNum = 1;
            }
        }
        numEdit.setCursorVisible(itemClick);
    }

    /**
     * Subtracts the chosen quantity from the remaining stock. If the quantity no longer fits, it
     * is lowered to the new stock: with stock 10 and buyNum 6, stock becomes 4 and the field shows
     * 4. At stock 0 the field shows 0 and both buttons are disabled.
     */
    public void reduceStockByBuyNum() {
        stock -= buyNum;
        if (buyNum >= stock) {
            updateNumState(stock);
        }
        totalNumText.setText(getString(R.string.cart_purchasing_finalLimit_count, stock));
    }

}
