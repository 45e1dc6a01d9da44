// Stand-in for com.boredream.bdcodehelper.util.m (BDCodeHelper, shrunk name; not served by any registry):
// b(phone) gives a phone number for display ("" for none).
package com.boredream.bdcodehelper.util;

public class m {
    public static String b(String phone) {
        return phone == null ? "" : phone.trim();
    }
}
