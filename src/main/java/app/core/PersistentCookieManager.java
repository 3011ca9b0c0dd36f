package app.core;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.URI;

/**
 * Cookie handler of the runtime's HTTP connections: every connection keeps its cookies in the one
 * shared HttpCookieStore, so a session cookie set by one request goes with the next.
 */
public class PersistentCookieManager extends CookieManager {
    private static final HttpCookieStore cookieStore = new HttpCookieStore();

    public PersistentCookieManager(CookieStore store, CookiePolicy policy) {
        super(store, policy);
    }

    /** The store for a URL; all URLs share one store. */
    public static CookieStore getCookieStore(String url) {
        return cookieStore;
    }

    /**
     * Copies the cookies of the runtime's HTTP requests into the web views' cookie manager and
     * writes it out, so a page loaded in a browser widget goes with the app's session.
     */
    public static void syncCookies() {
        android.webkit.CookieManager webCookies = android.webkit.CookieManager.getInstance();
        for (URI uri : cookieStore.getURIs()) {
            for (java.net.HttpCookie cookie : cookieStore.get(uri)) {
                webCookies.setCookie(uri.toString(), cookie.getName() + "=" + cookie.getValue());
            }
        }
        webCookies.flush();
    }

    /** The same as {@link #syncCookies()}, under the name the browser calls. */
    public static void flush() {
        syncCookies();
    }

    /** Makes the shared store the process-wide cookie handler before a request to uri. */
    public static void attachCookies(URI uri) {
        if (!(CookieHandler.getDefault() instanceof PersistentCookieManager)) {
            CookieHandler.setDefault(new PersistentCookieManager(cookieStore, CookiePolicy.ACCEPT_ORIGINAL_SERVER));
        }
    }
}
