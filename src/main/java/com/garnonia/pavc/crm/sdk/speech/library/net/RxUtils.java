/*
 * Builds the SSL socket factory used for the speech service's TLS connections.
 */
package com.garnonia.pavc.crm.sdk.speech.library.net;

import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/** TLS for the speech service: the platform's default trust. */
public class RxUtils {

    public static SSLSocketFactory createSSLSocketFactory() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers, trust managers and random source make the context use the
            // platform's default ones.
            context.init(null, null, null);
            return context.getSocketFactory();
        } catch (GeneralSecurityException e) {
            // If a TLS context can't be set up, it falls back to the JVM-wide default factory.
            return (SSLSocketFactory) SSLSocketFactory.getDefault();
        }
    }
}
