// Stand-in for com.boredream.bdcodehelper.util.PriceUtils (BDCodeHelper; not served by any registry):
// formats prices as yuan with two decimals.
package com.boredream.bdcodehelper.util;

import android.widget.TextView;

import java.math.BigDecimal;

public class PriceUtils {
    public static void setPriceText(TextView view, double price) {
        view.setText(format(price));
    }

    public static String formatProfit(double profit) {
        return format(profit);
    }

    /** A text that is not a number is shown as it is. */
    public static String formatPrice(String price) {
        if (price == null) return "";
        try {
            return format(new BigDecimal(price.trim()).doubleValue());
        } catch (NumberFormatException e) {
            return price;
        }
    }

    static String format(double price) {
        return "¥" + new BigDecimal(price).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
