/*
 * Holds the TLS settings read by PinningTrustManager: host names whose certificates are pinned,
 * the asset file holding those certificates, the loaded certificates, an on/off switch and a
 * lazily created platform trust manager. loadCertificates must be called with a Context before
 * pinning can apply; until then certificates stays null and every host falls back to the system
 * trust manager. loadCertificates logs any failure and leaves certificates unchanged.
 */
package com.jd.rx_net_login_lib.ssl;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * SSL证书配置类
 */
public class SslConfig {

    /**
     * 证书在assets中的文件名
     */
    String assetName = null;
    /**
     * SSL是否开启认证
     */
    public boolean verifyEnabled = true;

    /**
     * Null until loadCertificates succeeds; PinningTrustManager treats null as no pinning at all.
     */
    public ArrayList<Certificate> certificates;
    public X509TrustManager trustManager;
    public String[] hostNames;

    /**
     * Nothing is loaded here; the asset is read only when loadCertificates is called.
     */
    public SslConfig(String[] hostName,String assetName) {
        this.hostNames = hostName;
        this.assetName = assetName;
    }

    public void loadCertificates(Context context) {
        InputStream cerInput = null;
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            cerInput = context.getAssets().open(assetName);
            // One asset may hold several certificates, for example concatenated PEM blocks, and
            // each becomes its own entry in the list.
            certificates = (ArrayList<Certificate>) factory.generateCertificates(cerInput);
        } catch(CertificateException e) {
            e.printStackTrace();
        } catch(IOException e) {
            e.printStackTrace();
        } catch(Throwable e) {
            e.printStackTrace();
        } finally {
            if(cerInput != null) {
                try {
                    cerInput.close();
                } catch(IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void initTrustManager(){
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trust anchors.
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            if (trustManagers.length > 0) {
                // Only the first manager is kept; when none is returned, trustManager stays null
                // and PinningTrustManager rejects unpinned chains.
                trustManager = (X509TrustManager) trustManagers[0];
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }
    }
}
