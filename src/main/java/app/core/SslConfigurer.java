package app.core;

import com.solvavo.android.KonyApplication;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * TLS set-up of the runtime's HTTPS connections. configure() builds the socket factory once (at
 * startup, when the app has a network trust configuration); every HTTPS connection then gets that
 * factory and the default host name check.
 */
public class SslConfigurer {
    private static final String logTag = "KonySslConfigurer";
    private static SSLSocketFactory socketFactory;

    public static synchronized void configure() {
        if (socketFactory != null) {
            return;
        }
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, null, null);
            socketFactory = context.getSocketFactory();
        } catch (Exception e) {
            KonyApplication.getLogger().log(2, logTag, "TLS set-up failed: " + e);
            socketFactory = HttpsURLConnection.getDefaultSSLSocketFactory();
        }
    }

    public static void configure(HttpsURLConnection connection) {
        configure();
        connection.setSSLSocketFactory(socketFactory);
        connection.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
    }

    public static SSLSocketFactory getSocketFactory() {
        configure();
        return socketFactory;
    }
}
