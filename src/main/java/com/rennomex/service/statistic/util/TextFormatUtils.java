/*
 * Text helpers: styled spannable strings for TextViews, percent and large-number formatting with
 * Chinese unit suffixes, and emptiness checks. isEmpty treats null, empty strings, empty
 * collections and empty maps as empty. isNotEmpty, anyNotEmpty and allEmpty all build on it, and
 * CalendarDateHelper uses it as its null guard.
 */
package com.rennomex.service.statistic.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.boredream.bdcodehelper.util.g;
import com.rennomex.service.R;

import java.text.DecimalFormat;
import java.util.Collection;
import java.util.Map;

public class TextFormatUtils {

    /**
     * Writes value1 on the first line and label on the second. Both spans cover only characters 0
     * to value1.length(), so just the value is resized, to the size computed by g.b from 20f, and
     * coloured black. Empty inputs are replaced first, so the span range is never empty.
     */
    public static void setColoredText(Context context, TextView view, String label, String value1) {
        if (TextUtils.isEmpty(label)) {
            label = "未知指标";
        }
        if (TextUtils.isEmpty(value1)) {
            value1 = "0";
        }
        String rawText = value1 + "\n" + label;
        SpannableString styledText = new SpannableString(rawText);

        styledText.setSpan(new AbsoluteSizeSpan(g.b(context, 20f)), 0, value1.length(), Spannable
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.black)), 0, value1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(styledText);
    }

    /**
     * 用 resId 格式化文本，并给传入的文本部分着色
     *
     * @return SpannableString
     */
    public static SpannableString buildColoredString(Context context, String dateOfAppointmentSt, int resId, int mainColor) {
        if (isEmpty(dateOfAppointmentSt)) {
            dateOfAppointmentSt = "--";
        }
        String string = context.getString(resId, dateOfAppointmentSt);
        SpannableString spannableString = new SpannableString(string);
        // The span covers the last N characters of the formatted string, N being the length of the
        // inserted text, so it lines up with that text only when the format string ends with its
        // placeholder. mainColor is a colour resource id resolved through getResources.
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(mainColor)),
                string.length() - dateOfAppointmentSt.length(),
                string.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    public static String formatPercent(Double value) {

        if (value == null) {
            return "";
        }

        // 0.01 / 10 is 0.001 and 0.01 / 1000 is 0.00001. DecimalFormat's % pattern multiplies by
        // 100, so 0.1234 gives "12.3%" and 0.000456 gives "0.046%". Anything above zero up to
        // 0.00001 shows as the floor "0.001%". Negative values and NaN fail every test and return
        // "".
        if (value >= 0.01 / 10) {
            return new DecimalFormat("#0.0%").format(value);
        } else if (value > 0.01 / 1000) {
            return new DecimalFormat("#0.000%").format(value);
        } else if (value > 0) {
            return "0.001%";
        } else if (value == 0) {
            return "0%";
        } else {
            return "";
        }
    }

    /**
     * value must be non-null, since it is unboxed at the first comparison. The thresholds are
     * 10^8, 10^5 and 10^2. For example, 250,000,000 becomes 2.5 and gives "2.5亿". 123,456 is at
     * least 10^5, so it is divided by 10^4 and gives "12.3万", while 56,789 stays "56789". Below
     * 100, including negatives, the integer flag picks "##" or one decimal, so 3.46 gives "3" or
     * "3.5".
     */
    public static String formatNumber(Float value, boolean integer) {
        int m1 = 8;
        double i = Math.pow(10, m1);
        int n1 = 5;
        double i1 = Math.pow(10, n1);
        int m = 2;
        double i2 = Math.pow(10, m);
        if (value >= i) {

            DecimalFormat df = new DecimalFormat("#.##亿");
            double b = Math.pow(10, 8);
            return df.format(value / b);
        } else if (value >= i1) {

            DecimalFormat df = new DecimalFormat("##.#万");
            double b = Math.pow(10, 4);
            return df.format(value / b);
        } else if (value >= i2) {
            DecimalFormat df = new DecimalFormat("###");
            return df.format(value);
        } else if (value == 0) {
            return "0";
        } else if (integer) {
            DecimalFormat df = new DecimalFormat("##");
            return df.format(value);
        } else {
            DecimalFormat df = new DecimalFormat("##.#");
            return df.format(value);
        }
    }

    /**
     * TextUtils.equals is null-safe, so null counts as another type; only "1" and "5" return
     * false.
     */
    public static boolean isOtherType(String dataType) {
        return !TextUtils.equals(dataType, "1") && !TextUtils.equals(dataType, "5");
    }

    /**
     * 判断 null、空字符串、空集合、空 Map
     */
    public static boolean isEmpty(Object obj) {
        // Any other non-null object, such as an Integer, an empty array or an empty StringBuilder,
        // counts as not empty.
        boolean isEmpty = false;

        // 判空
        if (obj == null) {
            isEmpty = true;
        } else {

            // 集合
            if(obj instanceof Collection) {
                isEmpty = ((Collection)obj).isEmpty();
            }

            // Map
            else if(obj instanceof Map) {
                isEmpty = ((Map)obj).isEmpty();
            }

            // 字符串
            else if(obj instanceof  String){
                isEmpty = (((String) obj).length() == 0);
            }
        }

        return isEmpty;
    }


    /*
     * 只要有一个参数非空，就返回 true
     */
    public static boolean anyNotEmpty(Object... objects) {
        // Stops at the first non-empty argument; with no arguments the result stays false.
        boolean result = false;
        for (Object obj : objects) {
            if (isNotEmpty(obj)) {
                result = true;
                break;
            }
        }
        return result;
    }


    /*
     * 只要有一个参数非空，就返回 false
     */
    public static boolean allEmpty(Object... objects) {
        // With no arguments nothing is non-empty, so the result stays true. For the same
        // arguments, allEmpty always returns the negation of anyNotEmpty.
        boolean result = true;
        for (Object obj : objects) {
            if (isNotEmpty(obj)) {
                result = false;
                break;
            }
        }
        return result;
    }

    public static boolean isNotEmpty(Object obj) {
        return !isEmpty(obj);
    }

}
