package com.dratevan.network.communication;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trusts what the platform trusts; with pinning on, the pinned certificates are the only trust anchors, so a server is
 * trusted only when its chain leads to a pinned certificate, each certificate signed by the next.
 */
public class MobiCustomSSLTrustManager implements X509TrustManager {

    private final X509TrustManager platform;
    /** Null unless pinning is on. */
    private final X509TrustManager pinned;

    private MobiCustomSSLTrustManager(X509TrustManager platform, X509TrustManager pinned) {
        this.platform = platform;
        this.pinned = pinned;
    }

    public static TrustManager getInstance(ArrayList<X509Certificate> certificates, boolean isSSLPinningEnable, boolean isLogEnabled) {
        try {
            KeyStore pinnedStore = null;
            if (isSSLPinningEnable) {
                pinnedStore = KeyStore.getInstance(KeyStore.getDefaultType());
                pinnedStore.load(null, null);
                for (int i = 0; certificates != null && i < certificates.size(); i++) {
                    pinnedStore.setCertificateEntry("pinned" + i, certificates.get(i));
                }
            }
            return new MobiCustomSSLTrustManager(x509(null), isSSLPinningEnable ? x509(pinnedStore) : null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The trust manager whose anchors are a key store's certificates, or the platform's when the store is null. */
    private static X509TrustManager x509(KeyStore store) throws Exception {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init(store);
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                return (X509TrustManager) manager;
            }
        }
        throw new IllegalStateException("No X509 trust manager");
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        platform.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (pinned == null) {
            platform.checkServerTrusted(chain, authType);
            return;
        }
        pinned.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return platform.getAcceptedIssuers();
    }
}
