/*
 * Shared row rendering and input handling for cart lists whose item type is set by a subclass.
 * Before each row is drawn, bindHolder calls the subclass's bindItem, which loads that row's
 * values into the shared fields and records its wanted count and stock limit in two position-keyed
 * maps. The row is then styled as in stock, with checkbox, count stepper and limit text, or as
 * unavailable, which is greyed out with no controls. Clicks and typed counts are not applied here.
 * They are passed to an OnCartItemListener as positions and counts, and the count shown changes
 * only after the data is rebound.
 */
package com.rennomex.service.mall.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.boredream.bdcodehelper.util.ClickUtils;
import com.rennomex.service.R;
import com.rennomex.service.helper.PriceFormatter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import imageloader.ImageLoader;

/**
 * 购物车产品列表
 */
@SuppressLint("UseSparseArrays")
public abstract class BaseCartAdapter<T> extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private Context context;

    private OnCartItemListener listener;
    private boolean locked;

    /**
     * Set by subclasses; a null list reports zero rows.
     */
    List<T> items;
    // 当前期望购买数量 <position, skuCount>
    Map<Integer, Integer> skuCounts = new HashMap<>();
    // 库存(此规格sku期望购买数量需小于库存数量)
    Map<Integer, Integer> stockCounts = new HashMap<>();
    // 是否有货:1-有货 0-没货
    int hasStock = 0;

    BaseCartAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((CartViewHolder) holder, position);
    }

    public CartViewHolder createHolder(ViewGroup parent, int viewType) {
        return new CartViewHolder(inflater.inflate(R.layout.activity_cart_item, parent, false));
    }

    @SuppressLint("SetTextI18n")
    public void bindHolder(CartViewHolder holder, int position) {
        // Must run first: the fields and the two map entries read below come from this call for
        // the same position.
        bindItem(position);
        if (hasStock == 1) {
            // 现货
            holder.noStockView.setVisibility(View.INVISIBLE);
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.countLayout.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(checked);

            Integer stockCount = stockCounts.get(position);// 库存数量
            Integer skuCount = skuCounts.get(position);// 期望购买数量
            String countEditText;
            // Example: wanted 5 with stock 3 takes the second branch, which shows "3", enables
            // reduce and disables add. Wanted 0 or 1 shows "1", and add stays enabled unless stock
            // is exactly 1.
            if (skuCount <= 1) {
                // 期望购买数量<=1
                holder.reduceView.setEnabled(false);
                holder.addView.setEnabled(stockCount != 1);
                countEditText = "1";
            } else if (skuCount >= stockCount) {
                // 期望购买数量>=库存数量
                holder.reduceView.setEnabled(skuCount > 1);// 超卖
                holder.addView.setEnabled(false);
                countEditText = String.valueOf(stockCount);
            } else {
                holder.reduceView.setEnabled(true);
                holder.addView.setEnabled(true);
                countEditText = String.valueOf(skuCount);
            }
            holder.countEdit.setText(countEditText);

            // Only the types "100" and "200" get a limit line; any other type leaves that view
            // with its previous text.
            if(TextUtils.equals(cartType,"100")){
                holder.stockCountView.setText(PriceFormatter.colorSpan(context.getString(R.string.cart_purchasing_finalLimit_count, stockCount), context.getResources().getColor(R.color.black), 3));
            } else if(TextUtils.equals(cartType,"200")){
                holder.stockCountView.setText(PriceFormatter.colorSpan(context.getString(R.string.cart_kucun_finalLimit_count, stockCount), context.getResources().getColor(R.color.black), 3));
            }

            int textColor = context.getResources().getColor(R.color.text_red);
            holder.moneyView.setTextColor(textColor);
            textColor =  context.getResources().getColor(R.color.text_black);
            holder.titleView.setTextColor(textColor);
            holder.imageView.setAlpha(1f);
        } else {
            // 其他（无货等状态的sku无法选中、不显示数量按钮）
            holder.noStockView.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.GONE);
            holder.countLayout.setVisibility(View.GONE);
            // 切换无货状态
            holder.stockCountView.setText(context.getString(R.string.cart_purchasing_finalLimit_count, 0));
            int textColor = context.getResources().getColor(R.color.text_color_ab);
            holder.moneyView.setTextColor(textColor);
            holder.titleView.setTextColor(textColor);
            holder.imageView.setAlpha(0.5f);
        }

        ImageLoader.load(context, holder.imageView,  imageUrl);// 商品图片
        holder.titleView.setText(TextUtils.isEmpty(skuName) ? "" : skuName);// 商品标题
        // With an empty price the money text is left unchanged; otherwise the string is parsed as
        // a double and formatted with a leading yuan sign.
        if (!TextUtils.isEmpty(price)) {
            holder.moneyView.setText("¥" + PriceFormatter.formatAmount(Double.valueOf(price)));
        }
    }



    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * When locked, the add and reduce buttons stop reporting count changes; check, delete and row
     * clicks still work.
     */
    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setListener(OnCartItemListener listener) {
        this.listener = listener;
    }

    /**
     * Per-row values filled by bindItem just before bindHolder reads them; they are shared across
     * all rows.
     */
    String price;
    String skuName;
    String imageUrl;
    String cartType;
    boolean checked;

    /**
     * Implementations must set cartType, price, skuName, imageUrl, checked and hasStock, and put
     * entries in skuCounts and stockCounts for this position.
     */
    public abstract void bindItem(int position);

    /**
     * 产品列表选择状态
     */
    public interface OnCartItemListener {
        void onItemClick(int position);

        void onItemDelete(int position, int count);

        void onCountChanged(int position, int count, boolean isUserInput);

        void onCheckedChanged(int position, boolean checked);
    }

    class CartViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private CheckBox checkBox;
        private TextView noStockView;
        private ImageView imageView;
        private TextView titleView;
        private TextView stockCountView;
        private TextView moneyView;
        private EditText countEdit;
        private ImageView reduceView;
        private ImageView addView;
        private LinearLayout countLayout;


        /**
         * Count captured when the edit box gains focus; it is restored when focus is lost and used
         * to detect unchanged input.
         */
        private int lastCount = 0;
        /**
         * Attached only while the count box has focus, so the setText calls made during binding do
         * not reach it.
         */
        private TextWatcher countWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String countStr = editable.toString().trim();
                // A leading zero is stripped one at a time: setText re-enters this watcher, so
                // "007" becomes "07" and then "7".
                if (countStr.length() > 1 && countStr.startsWith("0") && countEdit != null) {
                    String removeZero = countStr.replaceFirst("0", "");
                    countEdit.setText(removeZero);
                    countEdit.setSelection(removeZero.length());
                    return;
                }

                // The pattern also accepts an empty string, so the emptiness check must come
                // first.
                if (!TextUtils.isEmpty(countStr) && isNumeric(countStr) && listener != null) {
                    int count = Integer.parseInt(countStr);
                    // Typing back the same value reports it as not user input.
                    if (count == lastCount) {
                        listener.onCountChanged(getAdapterPosition(), count, false);
                        return;
                    }

                    // 判断购物车中缓存的库存
                    Integer stockCount = stockCounts.get(getAdapterPosition());
                    // 商品编辑的数量大于库存，顶格显示
                    if (count > stockCount) {
                        // Example: with stock 10, typing "25" rewrites the box to "10", and that
                        // setText re-runs this watcher, which then reports 10 unless it equals
                        // lastCount.
                        count = stockCount;
                        countEdit.setText(String.valueOf(count));
                        countEdit.setSelection(String.valueOf(count).length());
                        return;
                    }
                    listener.onCountChanged(getAdapterPosition(), count, true);
                }
            }
        };

        private CartViewHolder(View itemView) {
            super(itemView);

            checkBox = itemView.findViewById(R.id.cart_item_check);
            noStockView = itemView.findViewById(R.id.cart_item_no_stock);
            imageView = itemView.findViewById(R.id.cart_item_image);
            titleView = itemView.findViewById(R.id.cart_item_title);
            stockCountView = itemView.findViewById(R.id.cart_item_stock_count);
            moneyView = itemView.findViewById(R.id.cart_item_money);
            countEdit = itemView.findViewById(R.id.cart_item_goods_count);
            reduceView = itemView.findViewById(R.id.cart_item_reduce_count);
            addView = itemView.findViewById(R.id.cart_item_add_count);
            countLayout = itemView.findViewById(R.id.cart_item_count_rl);
            TextView deleteView = itemView.findViewById(R.id.cart_item_delete_tv);
            RelativeLayout itemLayout = itemView.findViewById(R.id.cart_item_layout);

            checkBox.setOnClickListener(this);
            reduceView.setOnClickListener(this);
            addView.setOnClickListener(this);
            deleteView.setOnClickListener(this);
            itemLayout.setOnClickListener(this);


            countEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // On focus gain the current text is saved as lastCount before the watcher is
                    // attached.
                    if (hasFocus) {
                        countEdit.setCursorVisible(true);
                        if (!TextUtils.isEmpty(countEdit.getText().toString().trim())) {
                            // 保留上一次输入的数量
                            lastCount = Integer.parseInt(countEdit.getText().toString().trim());
                        }
                        countEdit.addTextChangedListener(countWatcher);
                    } else {
                        // The watcher is removed before the text is reset, so restoring lastCount
                        // does not fire another count change; the listener is then told with count
                        // 0 and isUserInput false.
                        countEdit.removeTextChangedListener(countWatcher);
                        countEdit.setText(String.valueOf(lastCount));
                        listener.onCountChanged(getAdapterPosition(), 0, false);
                    }
                }
            });
        }

        @Override
        public void onClick(View v) {
            // Taps that ClickUtils treats as too fast are ignored for every control on the row.
            if (!ClickUtils.isFastClick()) {
                int i = v.getId();
                if (i == R.id.cart_item_check) {
                    boolean check = checkBox.isChecked();
                    if (listener != null) {
                        listener.onCheckedChanged(getAdapterPosition(), check);
                    }

                } else if (i == R.id.cart_item_reduce_count) {
                    if (listener != null && !locked) {
                        // Reads the count recorded when this row was last bound; the new value is
                        // only proposed to the listener and is not stored.
                        int count = skuCounts.get(getAdapterPosition()) - 1;
                        listener.onCountChanged(getAdapterPosition(), count, true);
                    }

                } else if (i == R.id.cart_item_add_count) {
                    if (!locked) {
                        if (listener != null) {
                            int count = skuCounts.get(getAdapterPosition()) + 1;
                            listener.onCountChanged(getAdapterPosition(), count, true);
                        }
                    }

                } else if (i == R.id.cart_item_delete_tv) {
                    if (listener != null) {
                        // Passes the currently wanted count along with the position so the
                        // listener knows how many units are being removed.
                        int skuNum = skuCounts.get(getAdapterPosition());
                        listener.onItemDelete(getAdapterPosition(), skuNum);
                    }

                } else if (i == R.id.cart_item_layout) {
                    if (listener != null) {
                        listener.onItemClick(getAdapterPosition());
                    }

                }
            }

        }
    }

    /**
     * 检测是否有效数字
     */
    private boolean isNumeric(String str) {
        Matcher isNum = Pattern.compile("[0-9]*").matcher(str);
        return isNum.matches();
    }
}
