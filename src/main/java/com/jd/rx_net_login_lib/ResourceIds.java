/*
 * Re-exports some view ids, layouts, a string and a style from the app's R class under the
 * library's package, so that library code can refer to ResourceIds.
 */
package com.jd.rx_net_login_lib;

import com.rennomex.service.R;

/**
 * The network library's resources, which the app's resource package holds.
 */
public final class ResourceIds {
    /**
     * Each constant copies the matching R value, so renaming or removing that resource in the app
     * breaks compilation here.
     */
    public static final class id {
        public static final int ImageView = R.id.ImageView;
        public static final int message = R.id.message;
        public static final int message_toast = R.id.message_toast;
        public static final int icon = R.id.icon;
    }

    public static final class layout {
        public static final int new_loading_layout = R.layout.new_loading_layout;
        public static final int toast_hud = R.layout.toast_hud;
    }

    public static final class string {
        public static final int net_err = R.string.net_err;
    }

    public static final class style {
        public static final int Custom_Progress = R.style.Custom_Progress;
    }
}
