// Stand-in for com.gyf.barlibrary.f (ImmersionBar's OS check, shrunk name; not served by any registry):
// k() tells whether the system is Huawei's EMUI 3.x, where the status bar cannot be tinted.
package com.gyf.barlibrary;

public class f {
    public static boolean k() {
        String emui;
        try {
            emui = (String) Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class, String.class)
                    .invoke(null, "ro.build.version.emui", "");
        } catch (Exception e) {
            emui = "";
        }
        return emui != null && emui.contains("EmotionUI_3");
    }
}
