/*
 * Accepts a server chain only if every certificate is inside its validity period right now and the
 * platform's default trust manager also accepts the chain. Any failure, including a null array, is
 * rethrown as a CertificateException. Client checks do nothing, and no issuers are advertised.
 */
package app.bootstrap;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class ValidityTrustManager implements X509TrustManager {
    @Override // javax.net.ssl.X509TrustManager
    public final void checkClientTrusted(X509Certificate[] certificates, String authType) {
    }

    @Override // javax.net.ssl.X509TrustManager
    public final void checkServerTrusted(X509Certificate[] certificates, String authType) throws CertificateException {
        try {
            // checkValidity throws if a certificate has expired or is not yet valid, so an expired
            // leaf is rejected before the CA check runs.
            for (X509Certificate x509Cert : certificates) {
                x509Cert.checkValidity();
            }
            // Also verify the chain against the platform's trusted CAs; it refuses an empty chain
            defaultTrustManager().checkServerTrusted(certificates, authType);
        } catch (Exception e) {
            // Wrapping keeps the single declared exception type and preserves the original failure
            // as the cause.
            throw new CertificateException(e);
        }
    }

    @Override // javax.net.ssl.X509TrustManager
    public final X509Certificate[] getAcceptedIssuers() {
        // An empty array advertises no acceptable issuers.
        return new X509Certificate[0];
    }

    /**
     * Builds a new factory on each call, so each server check reloads the default trust store.
     */
    private static X509TrustManager defaultTrustManager() throws Exception {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory use the platform's default trusted CA store.
        factory.init((KeyStore) null);
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                return (X509TrustManager) manager;
            }
        }
        throw new CertificateException("No default X509TrustManager");
    }
}
