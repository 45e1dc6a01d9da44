/*
 * Application class that prepares the process before other library code runs. attachBaseContext
 * installs multidex and hands the preferences store its context, which happens before onCreate, so
 * preference reads work from then on. onCreate publishes the instance as a static singleton and
 * builds an SSL configuration for four domains with the certificate file "cacert.pem" and
 * verification on. getInstance returns null until onCreate has run.
 */
package com.jd.rx_net_login_lib.app;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.jd.rx_net_login_lib.bean.DnsCacheEntry;
import com.jd.rx_net_login_lib.ssl.SslConfig;
import com.jd.rx_net_login_lib.ssl.SslConfigHolder;
import com.jd.rx_net_login_lib.util.PrefsStore;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class NetApplication extends MultiDexApplication {
    private static NetApplication application;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(base);
        PrefsStore.init(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        initDnsConfig();
    }
    public static NetApplication getInstance(){
        return application;
    }

    public void startLoginActivity(){
    }
    public void cleanLoginStatus(){
    }
    /**
     * Public flag, true by default; nothing in this class reads it.
     */
    public boolean isdns=true;

    /**
     * Shared DNS cache keyed by string; a ConcurrentHashMap lets threads read and write without
     * locks but rejects null keys and values.
     */
    public ConcurrentHashMap<String, DnsCacheEntry> dnsCacheMap = new ConcurrentHashMap<String, DnsCacheEntry>();
    public void initDnsConfig() {

        List<String> signDomainList=new ArrayList<>();

        signDomainList.add("m.360buy.com");
        signDomainList.add("jd.com");
        signDomainList.add("m.jd.com");
        signDomainList.add("360buy.com");

        // The array is sized to the list, so toArray fills it in place and returns it with four
        // entries.
        String[] urlKeysArr=new String[signDomainList.size()];
        SslConfig httpsConfig = new SslConfig(signDomainList.toArray(urlKeysArr), "cacert.pem");
        httpsConfig.verifyEnabled = true;
        new SslConfigHolder(httpsConfig, this);
    }
}
