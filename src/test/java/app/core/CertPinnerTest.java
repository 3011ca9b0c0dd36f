package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.solvavo.android.KonyMain;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * Public-key pinning: NetworkTrustConfig=Allow Pinned (here in a wrapper app's bundled
 * application.properties) turns it on at the start, and the HTTP client then refuses an HTTPS
 * server that the platform trusts but whose key is not pinned for its host, after the handshake
 * and before the request is sent, with error 1000. The app ships no certs/public_keys.json, so
 * no key is pinned for any host.
 */
@RunWith(RobolectricTestRunner.class)
public class CertPinnerTest {
    private static final char[] PASSWORD = "changeit".toCharArray();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HttpsServer server;

    @After
    public void stop() {
        if (server != null) {
            server.stop(0);
        }
        System.clearProperty("javax.net.ssl.trustStore");
        System.clearProperty("javax.net.ssl.trustStoreType");
        System.clearProperty("javax.net.ssl.trustStorePassword");
    }

    @Test
    public void trustedServerWithAnUnpinnedKeyIsRefused() throws Exception {
        // a loopback HTTPS server with a self-signed certificate; the JVM's trust store, which the
        // platform trust check and the TLS handshake read here, holds that certificate
        File dir = folder.getRoot();
        File serverKeys = new File(dir, "server.p12");
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=127.0.0.1",
                "-ext", "san=ip:127.0.0.1", "-validity", "2", "-storetype", "PKCS12",
                "-keystore", serverKeys.getPath(), "-storepass", "changeit").inheritIO().start();
        assertEquals(0, keytool.waitFor());
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(serverKeys)) {
            keys.load(in, PASSWORD);
        }
        KeyStore trusted = KeyStore.getInstance("PKCS12");
        trusted.load(null, PASSWORD);
        trusted.setCertificateEntry("test-ca", keys.getCertificate("server"));
        File trustFile = new File(dir, "trust.p12");
        try (FileOutputStream out = new FileOutputStream(trustFile)) {
            trusted.store(out, PASSWORD);
        }
        System.setProperty("javax.net.ssl.trustStore", trustFile.getPath());
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");

        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASSWORD);
        SSLContext serverTls = SSLContext.getInstance("TLS");
        serverTls.init(kmf.getKeyManagers(), null, null);
        AtomicInteger requests = new AtomicInteger();
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(serverTls));
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        String url = "https://127.0.0.1:" + server.getAddress().getPort() + "/accounts";

        // a wrapper app's bundled properties turn pinning on
        File bundle = new File(RuntimeEnvironment.getApplication().getFilesDir(), "konyapp");
        bundle.mkdirs();
        Files.write(new File(bundle, "application.properties").toPath(),
                "AppID=app\nBUILD=release\nAppMode=wrapper\nNetworkTrustConfig=Allow Pinned\n".getBytes(StandardCharsets.UTF_8));
        KonyMain.setAppMode(3);
        RunningProgram.start();
        assertTrue(CertPinner.isEnabled());

        // the HTTP client connects, then the pin check stops the request before it is sent
        HttpServiceConnection client = new HttpServiceConnection(url);
        client.setOptions(new Hashtable<Object, Object>(Map.of("method", "GET")));
        client.execute();
        assertEquals(1000, client.getErrorCode());
        assertEquals(0, requests.get());
        client.release();

        // the platform accepts the chain; the key's pin is what is missing
        HttpsURLConnection connection = (HttpsURLConnection) new URL(url).openConnection();
        connection.setSSLSocketFactory(SslConfigurer.getSocketFactory());
        connection.connect();
        try {
            new CertPinner().verifyConnection(connection);
            fail();
        } catch (SSLPeerUnverifiedException e) {
            assertEquals("Pin verification failed\n", e.getMessage());
        } finally {
            connection.disconnect();
        }
    }
}
