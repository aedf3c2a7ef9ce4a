package com.dratevan.network.communication;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trusts what the platform trusts; with pinning on, a server is trusted only when its chain holds a pinned certificate.
 */
public class MobiCustomSSLTrustManager implements X509TrustManager {

    private final X509TrustManager platform;
    private final ArrayList<X509Certificate> pinned;
    private final boolean pinning;

    private MobiCustomSSLTrustManager(X509TrustManager platform, ArrayList<X509Certificate> pinned, boolean pinning) {
        this.platform = platform;
        this.pinned = pinned;
        this.pinning = pinning;
    }

    public static TrustManager getInstance(ArrayList<X509Certificate> certificates, boolean isSSLPinningEnable, boolean isLogEnabled) {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return new MobiCustomSSLTrustManager((X509TrustManager) manager, certificates, isSSLPinningEnable);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No platform trust manager");
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        platform.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (!pinning) {
            platform.checkServerTrusted(chain, authType);
            return;
        }
        for (X509Certificate certificate : chain) {
            if (pinned != null && pinned.contains(certificate)) {
                return;
            }
        }
        throw new CertificateException("Server certificate is not pinned");
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return platform.getAcceptedIssuers();
    }
}
