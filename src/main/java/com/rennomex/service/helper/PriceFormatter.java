package com.rennomex.service.helper;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Prices as shown on the mall screens: two decimals, "¥" before them, spans for colour and size.
 */
public class PriceFormatter {

    public static String formatAmount(double amount) {
        return formatAmount(BigDecimal.valueOf(amount));
    }

    /**
     * Null counts as zero.
     */
    public static String formatAmount(BigDecimal amount) {
        return (amount == null ? BigDecimal.ZERO : amount).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static void setPriceText(TextView view, BigDecimal price) {
        view.setText("¥" + formatAmount(price));
    }

    /**
     * The text from index start on in the colour.
     */
    public static CharSequence colorSpan(String text, int color, int start) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(color), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * The text from index start on in the colour and at the size in pixels.
     */
    public static CharSequence colorAndSizeSpan(String text, int color, int sizePx, int start) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(color), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(sizePx), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public static String firstNonEmpty(String text, String fallback) {
        return TextUtils.isEmpty(text) ? fallback : text;
    }
}
