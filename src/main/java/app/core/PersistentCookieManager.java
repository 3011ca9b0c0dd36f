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

    /** Makes the shared store the process-wide cookie handler before a request to uri. */
    public static void attachCookies(URI uri) {
        if (!(CookieHandler.getDefault() instanceof PersistentCookieManager)) {
            CookieHandler.setDefault(new PersistentCookieManager(cookieStore, CookiePolicy.ACCEPT_ORIGINAL_SERVER));
        }
    }
}
