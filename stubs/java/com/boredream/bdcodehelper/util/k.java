// Stand-in for com.boredream.bdcodehelper.util.k (BDCodeHelper, shrunk name; not served by any registry):
// price text: b(price) formats a price as yuan with two decimals, a(view, price) shows it.
package com.boredream.bdcodehelper.util;

import android.widget.TextView;

public class k {
    public static void a(TextView view, String price) {
        view.setText(b(price));
    }

    public static String b(String price) {
        return PriceUtils.formatPrice(price);
    }
}
