// Stand-in for com.boredream.bdcodehelper.util.NumberUtils (BDCodeHelper; not served by any registry):
// formats a number with two decimals.
package com.boredream.bdcodehelper.util;

import java.text.DecimalFormat;

public class NumberUtils {
    public static String formatDecimal(float value) {
        return new DecimalFormat("0.00").format(value);
    }
}
