/*
 * Checks HTTPS server certificates against public-key pins read from a JSON asset. loadConfig
 * reads the application properties and, when NetworkTrustConfig is Allow Pinned, turns pinning on
 * and fills the static exact-host and wildcard pin maps. For each connection, verifyConnection can
 * first validate the chain with the platform trust manager, then hashes every certificate's public
 * key with SHA-256 and encodes the hash in Base64. The connection passes only if one of those
 * hashes is listed for the exact host or its wildcard domain; otherwise SSLPeerUnverifiedException
 * is thrown. The pin maps are static and shared by all instances, and wildcard lookups are cached
 * per host.
 */
package app.core;

import android.net.http.X509TrustManagerExtensions;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.util.CommonUtil;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class CertPinner
{
    private static String TAG = "KonyPublicKeyPinningManager";
   
    /**
     * Maps each exact host name, lowercased, to its set of Base64 SHA-256 public-key pins.
     */
    private static HashMap<String, Set<String>> pinsByHost = new HashMap<String, Set<String>>();
    
    /**
     * Holds pins from entries written as *.domain, keyed by the lowercased domain without its
     * leading label; for example, *.Example.com is stored under example.com.
     */
    private static HashMap<String, Set<String>> wildcardPins = new HashMap<String, Set<String>>();

    /**
     * Caches wildcard pin sets already resolved per full host name, filled only when a wildcard
     * match exists; reads and writes are synchronized on this map.
     */
    private static HashMap<String, Set<String>> pinCache = new HashMap<String, Set<String>>();

    /**
     * Set only by loadConfig; while it is false, verifyConnection does nothing.
     */
    private static boolean pinningEnabled = false;

    /**
     * Stays null below API 17 or when trust manager setup fails.
     */
    private X509TrustManagerExtensions trustExtensions = null;

    CertPinner()
    {

        // X509TrustManagerExtensions exists only from API 17, so devices reporting an older SDK
        // version skip the platform chain check.
        if(KonyMain.sdkVersion >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            initTrustExtensions();
    }

    private  void verifyPins(List<X509Certificate> chain, String hostname) throws SSLException
    {
        // Lowercasing matches the lowercased keys stored by loadPinsFromAssets.
        hostname = hostname.toLowerCase(Locale.ENGLISH);
        boolean isPinValid = false;
        ArrayList<String> generatedPins = computeHashes(chain);
        Set<String> pins  = pinsByHost.get(hostname);
        if(pins != null)
        {
            isPinValid = containsAny(generatedPins, pins);
        }

        // dotsCount holds the number of dot-separated labels, so example.com gives 2 and
        // api.example.com gives 3; single-label hosts never reach the wildcard lookup.
        int dotsCount = hostname.split("\\.").length;
        if ((!isPinValid) && (dotsCount >= 2))
        {
            synchronized (pinCache)
            {
                Set<String> cachedPins = pinCache.get(hostname);
                if (cachedPins == null)
                {
                    Set<String> widecardPinsForHostname = new HashSet<String>();
                    Set<String> wildcardKeys = wildcardPins.keySet();
                    // A two-label host is compared as is, so *.example.com also covers
                    // example.com. Longer hosts drop their first label, so api.example.com maps to
                    // example.com, while a.b.example.com maps to b.example.com and does not match
                    // example.com.
                    String hostNameWildcard = dotsCount == 2 ? hostname : hostname.substring(hostname.indexOf(".") + 1);
                    for (String key : wildcardKeys)
                    {
                      if (hostNameWildcard.equals(key))
                      {
                        widecardPinsForHostname.addAll(wildcardPins.get(key));
                        break;
                      }
                    }
                    // An empty result is not cached, so the search repeats on the next call for
                    // that host.
                    if (widecardPinsForHostname.size() != 0)
                    {
                      pinCache.put(hostname, widecardPinsForHostname);
                      isPinValid = containsAny(generatedPins, widecardPinsForHostname);
                    }
                }
                else
                {
                    isPinValid = containsAny(generatedPins, cachedPins);
                }
            }
        }

        // No match, including the case of an empty hash list, ends the check with an exception.
        if (!isPinValid)
        {
            String exception = "Pin verification failed\n";
            throw new SSLPeerUnverifiedException(exception);
        }

    }
    
    /**
     * Returns true when at least one computed hash is among the configured pins.
     */
    private boolean containsAny(ArrayList<String> certPins, Set<String> konyPins)
    {
        boolean pinFound = false;
        for (String genratedPin : certPins)
        {
            if (konyPins.contains(genratedPin))
            {
                pinFound = true;
            }
        }
        return pinFound;
    }

    private ArrayList<String> computeHashes(List<X509Certificate> chain)
    {
        // public key pins
        ArrayList<String> pins = new ArrayList<String>();

        MessageDigest sha = null;
        try
        {
            sha = MessageDigest.getInstance("SHA-256");
            // digest() resets the MessageDigest, so each certificate's public-key encoding is
            // hashed on its own and the list keeps chain order.
            for (X509Certificate cert : chain)
            {
                byte[] publicKey = cert.getPublicKey().getEncoded();
                sha.update(publicKey, 0, publicKey.length);
                String hash = Base64.encodeToString(sha.digest(), Base64.NO_WRAP);
                pins.add(hash);
            }
        }
        catch (NoSuchAlgorithmException nsaex)
        {
            // If SHA-256 is unavailable, the list comes back empty and verifyPins rejects the
            // connection.
            KonyApplication.getLogger().log(0, TAG, Log.getStackTraceString(nsaex));
        }

        return pins;
    }

    private List<X509Certificate> checkTrusted(X509TrustManagerExtensions trustExtensions, X509Certificate[] chainCerts, String hostName) throws CertificateException
    {
        // Throws CertificateException when the platform trust store rejects the chain for this
        // host. Otherwise it returns the validated chain, which verifyPins hashes instead of the
        // chain the server sent.
        return trustExtensions.checkServerTrusted(chainCerts, "RSA", hostName);
    }

    private static void loadPinsFromAssets()
    {
        String PINS_FILE_NAME = "certs/public_keys.json";
        // Universal apps on tablets read the copy under the tab/ folder.
        if (KonyApplication.isUniversalApp && KonyApplication.isTabletDevice)
        {
          PINS_FILE_NAME = "tab/" + PINS_FILE_NAME;
        }
        String pinsData = null;
        try
        {
            InputStream inputStream = KonyMain.getAppContext().getAssets().open(PINS_FILE_NAME);
            // Reads the asset in one call sized by available(); a read of no bytes leaves the
            // current pins in place.
            byte[] buffer = new byte[inputStream.available()];
            int bytesRead = inputStream.read(buffer);
            inputStream.close();
            if (bytesRead <= 0)
            {
                KonyApplication
                        .getLogger()
                        .log(2, TAG,
                                "Error while reading " + PINS_FILE_NAME + ". File is empty");
                return;
            }
            // Pins are cleared only after a nonempty read. If parsing fails from here on, the maps
            // keep only the entries parsed before the failure.
            clearPins();

            pinsData = new String(buffer, "UTF-8");
            JSONObject jsonObj = new JSONObject(pinsData);
            Iterator<String> jsonItr = jsonObj.keys();
            while (jsonItr.hasNext())
            {
                String keyDomain = jsonItr.next();

                // Keys rejected by HttpIntegrityUtil.isValidHostEntry are skipped without a log
                // entry.
                if (!HttpIntegrityUtil.isValidHostEntry(keyDomain))
                {
                    continue;
                }

                Set<String> publicKeysSet = new HashSet<String>();
                Object possibleValueSet = jsonObj.get(keyDomain);
                // A value may be an array of strings or a single string; for example,
                // {"api.example.com": ["pinA", "pinB"]} gives that host two pins.
                if ((possibleValueSet instanceof JSONArray))
                {
                    JSONArray pinsArray = jsonObj.getJSONArray(keyDomain);
                    int len = pinsArray.length();
                    for (int i = 0; i < len; i++)
                    {
                        Object pinValue;
                        try
                        {
                            pinValue = pinsArray.get(i);
                        }
                        catch (Exception exp)
                        {
                            // An unreadable element is skipped, and the rest of the array still
                            // loads.
                            continue;
                        }
                        if ((pinValue instanceof String))
                        {
                            publicKeysSet.add(pinValue.toString());
                        }
                        else if (pinValue != null)
                        {
                            KonyApplication
                                    .getLogger()
                                    .log(0, TAG,
                                            "Provided Pin value = " + pinValue.toString() +
                                                    " should be of type string for domain :: " + keyDomain);
                        }
                    }
                }
                else if ((possibleValueSet instanceof String))
                {
                    publicKeysSet.add(possibleValueSet.toString());
                }
                else
                {
                    if (possibleValueSet != null)
                    {
                        KonyApplication
                                .getLogger()
                                .log(0, TAG,
                                        "Provided Pin/Pins set = " + possibleValueSet.toString() +
                                                " should be of type array or string for domain :: " + keyDomain);
                    }
                    // Any other value type drops the whole key.
                    continue;
                }
                // An array with no string elements still stores an empty set, which no hash can
                // match.
                if (keyDomain.startsWith("*."))
                {
                    wildcardPins.put(keyDomain.substring(keyDomain.indexOf(".") + 1).toLowerCase(Locale.ENGLISH),
                            publicKeysSet);
                }
                else
                {
                    pinsByHost.put(keyDomain.toLowerCase(Locale.ENGLISH), publicKeysSet);
                }
            }
        }
        catch (Exception ex)
        {
            KonyApplication.getLogger().log(2, TAG,
                    "Error while reading " + PINS_FILE_NAME +
                            " , " + ex.getMessage());
        }
    }

    private static void clearPins()
    {
        pinsByHost.clear();
        wildcardPins.clear();
        pinCache.clear();
    }

    private void initTrustExtensions()
    {
        try {
            TrustManagerFactory trustManagerFactory;
            // The default factory initialised with a null KeyStore uses the system trust store;
            // the first X509TrustManager it returns backs the extensions.
            trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            X509TrustManager x509TrustManager = null;
            for (TrustManager trustManager : trustManagers) {
                if (trustManager instanceof X509TrustManager) {
                    x509TrustManager = (X509TrustManager) trustManager;
                    break;
                }
            }
            trustExtensions = new X509TrustManagerExtensions(x509TrustManager);
        }
        catch (Exception ex)
        {
            KonyApplication
                    .getLogger()
                    .log(2, TAG,
                            "Error while configuring " + TAG +
                                    ". " + ex.getMessage());
        }


    }


    /**
     * Reads application.properties from the app package when app type 3 provides one; otherwise it
     * reads it from assets, under tab/ for universal apps on tablets. An IOException from opening
     * or loading propagates after the finally block closes the stream.
     */
    public static void loadConfig() throws IOException {
        InputStream is = null;
        Properties properties = new Properties();

        try
        {
            if (KonyMain.getAppType() == 3)
            {
                is = ZipUtil.openAppProperties();
            }
            if (is == null)
            {
                if (KonyApplication.isUniversalApp && KonyApplication.isTabletDevice)
                {
                    is = KonyApplication.getAppContext().getAssets().open("tab/" + "application.properties");
                }
                else
                {
                    is = KonyApplication.getAppContext().getAssets().open("application.properties");
                }
            }
            properties.load(is);
            String pinningValue = properties.getProperty("NetworkTrustConfig");
            // Only the exact value Allow Pinned, ignoring surrounding spaces, turns pinning on;
            // any other value leaves the current state unchanged.
            if ((pinningValue != null) && (pinningValue.trim().equals("Allow Pinned")))
            {
                pinningEnabled = true;
                loadPinsFromAssets();

            }
        }
        finally
        {
            CommonUtil.closeQuietly((Closeable) is);
        }

    }

    /**
     * Must be given a connected HttpsURLConnection, since getServerCertificates needs an
     * established session.
     */
    void verifyConnection(HttpsURLConnection urlConnection)throws Exception
    {
        if (pinningEnabled)
        {
            String hostname = urlConnection.getURL().getHost();
            Certificate[] chain = urlConnection.getServerCertificates();
            // Copying into an X509Certificate array fails with ArrayStoreException if any
            // certificate is of another type.
            X509Certificate[] chainCerts = Arrays.copyOf(chain,  chain.length, X509Certificate[].class);
            List<X509Certificate> chainCertsList = Arrays.asList(chainCerts);
            if (KonyMain.sdkVersion >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            {
                // The trusted chain returned here replaces the server-sent list before the pin
                // check.
                chainCertsList = checkTrusted(trustExtensions, chainCerts, hostname);
            }
            verifyPins(chainCertsList, hostname);
        }
    }
    static boolean isEnabled()
    {
        return pinningEnabled;
    }
}
