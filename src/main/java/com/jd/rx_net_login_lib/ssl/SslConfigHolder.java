/*
 * Keeps the most recently constructed configured holder in a static field and loads its
 * SslConfig's certificates the first time they are requested. The two-argument constructor loads
 * them eagerly, then publishes itself; getInstance never stores the empty fallback it returns.
 */
package com.jd.rx_net_login_lib.ssl;

import android.content.Context;

public class SslConfigHolder {

    private static SslConfigHolder instance = null;
    private SslConfig config = null;
    private Context context;

    public SslConfigHolder() {
    }

    public SslConfigHolder(SslConfig config, Context context) {
        this.config = config;
        this.context = context;
        getSslConfig();
        instance = this;
    }

    /**
     * 返回最近创建的实例,没有时返回一个空配置的新实例
     */
    public static SslConfigHolder getInstance() {
        return instance == null?new SslConfigHolder():instance;
    }

    public SslConfig getSslConfig() {
        // After a successful load, certificates is non-null and loading is skipped; a failed load
        // leaves it null, so the next call tries again.
        if (config != null && config.certificates == null) {
            config.loadCertificates(context);
        }
        return config;
    }
}
