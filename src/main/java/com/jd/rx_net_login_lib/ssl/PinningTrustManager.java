/*
 * Decides whether server certificate chains are trusted for TLS, according to an SslConfig. When
 * verification is enabled, the subject name of the first certificate is compared with the
 * configured host names. A chain that matches a host must verify against one of the certificates
 * loaded into the config, which certificateMatches checks. Every other chain goes to the
 * platform's default X509 trust manager, which the config creates lazily on first need. With a
 * null config or verification switched off, checkServerTrusted returns without throwing. Client
 * chains are not checked, and no accepted issuers are advertised.
 */
package com.jd.rx_net_login_lib.ssl;

import com.jd.rx_net_login_lib.net.LogUtils;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

public class PinningTrustManager implements X509TrustManager {

    String tag = this.getClass().getSimpleName();

    /**
     * Shared with whoever built this manager; its certificates and trustManager fields are read
     * and filled in during each check.
     */
    SslConfig config;

    public PinningTrustManager(SslConfig config) {
        this.config = config;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
        if (config != null && config.verifyEnabled) {
            if(LogUtils.infoEnabled){
                LogUtils.logInfo("https","https verify begin");
            }
            boolean isPinnedValidated = false;
            boolean inWhieHost = false;
            // When no certificates are loaded, inWhieHost stays false, so every host falls through
            // to the system trust manager.
            if (config.certificates != null) {
                try {
                    if(chain.length > 0){
                        // getName returns the RFC 2253 form, e.g. "CN=api.example.com,O=Org", and
                        // the host test below is a plain substring match, so "example.com" matches
                        // it.
                        String name = chain[0].getSubjectX500Principal().getName();
                        if(LogUtils.infoEnabled){
                            LogUtils.logInfo("https",name);
                        }
                        String[] array = config.hostNames;
                        // A null hostNames array throws here; the catch below swallows it and
                        // leaves inWhieHost false, sending the chain to the system check.
                        for (String host : array) {
                            inWhieHost = name.contains(host);
                            if(inWhieHost){
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                   e.printStackTrace();
                }
            }
            // without pinned certificates, or for hosts not in the list, use the system trust store
            if(!inWhieHost){
                // The platform trust manager is created on the first unpinned check and reused
                // afterwards through the config.
                if(config.trustManager == null){
                    config.initTrustManager();
                }
                if(config.trustManager == null){
                    throw new CertificateException("no system trust manager available");
                }
                // CertificateException passes through unchanged, and any other failure is wrapped
                // so callers only ever see the exception type the interface declares.
                try{
                    config.trustManager.checkServerTrusted(chain, authType);
                }catch (CertificateException ignore){
                    throw ignore;
                }catch (Exception e){
                    e.printStackTrace();
                    throw new CertificateException(e);
                }
            }else {
                if (config.certificates != null) {
                    // One matching pinned certificate is enough; an empty list leaves
                    // isPinnedValidated false, which rejects the chain.
                    for (int i = 0; i < config.certificates.size(); i++) {
                        if (certificateMatches(config.certificates.get(i), chain)) {
                            isPinnedValidated = true;
                            if(LogUtils.infoEnabled){
                                LogUtils.logInfo("https","--- verify success:" + i + "----" + isPinnedValidated);
                            }
                            break;
                        } else {
                            if(LogUtils.infoEnabled){
                                LogUtils.logInfo("https"," customize https verify failed:" + i + "----");
                            }
                        }
                    }
                }
                if (isPinnedValidated == false) {
                    throw new CertificateException();
                }
            }
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }


    /**
     * Returns true as soon as any certificate in the chain is currently within its validity period
     * and carries a signature that verifies with the pinned certificate's public key. For example,
     * a leaf signed by a pinned intermediate passes at index 0. An empty chain returns false.
     */
    public boolean certificateMatches(Certificate localCertificate, X509Certificate[] chain) {
        boolean isRightHost = false;
        String message = "";
        for (int i = 0; i < chain.length; i++) {
            X509Certificate remoteCertificate = chain[i];
            // expired becomes true on any failure from either check, including key, algorithm,
            // provider and signature errors, not only date errors.
            boolean expired = false;
            try {
                remoteCertificate.checkValidity();
                remoteCertificate.verify(localCertificate.getPublicKey());
            } catch(CertificateExpiredException e) {
                expired = true;
                if(LogUtils.infoEnabled){
                    LogUtils.logInfo("https","--cert Expired");
                }
            } catch(CertificateNotYetValidException e) {
                expired = true;
                if(LogUtils.infoEnabled){
                    LogUtils.logInfo("https","--cert NotYetValid");
                }
            } catch(InvalidKeyException e) {
                expired = true;
                // message keeps the text of the latest key, algorithm, provider or signature
                // failure; a date failure leaves the text from an earlier entry in place.
                message = e.getMessage();
            } catch(NoSuchAlgorithmException e) {
                expired = true;
                message = e.getMessage();
            } catch(NoSuchProviderException e) {
                expired = true;
                message = e.getMessage();
            } catch(SignatureException e) {
                expired = true;
                message = e.getMessage();
            } catch (Exception e) {
                e.printStackTrace();
                expired = true;
            }
            if (expired == false) {
                if(LogUtils.infoEnabled){
                    LogUtils.logInfo("https","--- verify success:----" + remoteCertificate.getSubjectDN());
                }
                isRightHost = true;
                break;
            } else {
                if(LogUtils.infoEnabled){
                    LogUtils.logInfo("https"," customize https verify failed:----" + message);
                }
            }
        }
        return isRightHost;
    }
}
