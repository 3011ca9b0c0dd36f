/*
 * Runs HTTP requests through HttpServiceConnection, either on the calling thread with execute or
 * on a new RequestThread with startAsync. Both paths first copy request parameters, minus the
 * httpheaders and httpconfig keys, and headers onto the connection. execute keeps a count of
 * synchronous calls in flight so isBusy can report them.
 */
package app.core;

import android.os.Message;

import com.solvavo.android.KonyMain;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

public class RequestManager2 {
    private static RequestManager2 instance = null;

    private RequestManager2() {
        // For Singleton only
    }

    /**
     * Creates the single instance lazily on the first call.
     */
    public static RequestManager2 getInstance() {
        if (instance == null)
            instance = new RequestManager2();
        return instance;
    }

    /* ---------------- Internal ----------------- */
    private final Object busyLock = new Object();
    /**
     * Counts execute calls that are between their increment and their finally block; guarded by
     * busyLock.
     */
    private int busyCount = 0;

    public Object[] execute(final String url, Iterator<Map.Entry<Object, Object>> entries, Iterator<Map.Entry<Object, Object>> headers, Hashtable<Object, Object> optns) throws KonyException {
        final HttpServiceConnection conn = new HttpServiceConnection(url);
        conn.setOptions(optns);
        // Records whether this call raised busyCount, so a failure while adding params or headers
        // does not lower it.
        boolean counted = false;
        try {
            while (entries.hasNext()) {
                final Map.Entry<Object,Object> e = entries.next();
                // The httpheaders and httpconfig entries are not sent as params; headers come only
                // from the separate iterator, which may be null.
                if(!e.getKey().equals("httpheaders") && !e.getKey().equals("httpconfig"))
					conn.addParam(e.getKey(), e.getValue());
            }
            if (null != headers) {
                while (headers.hasNext()) {
                    final Map.Entry<Object,Object> head = headers.next();
                    conn.addHeader(head.getKey().toString(), head.getValue().toString());
                }
            }
            synchronized (busyLock) { busyCount++; counted = true; }
            conn.execute();
            return HttpServiceConnection.processResponse(conn);
        } finally {
            // Runs on success and on error: the connection is released, busy cleared once no other
            // execute runs, and message 6 jumps to the front of the main handler queue.
            conn.release();
            synchronized (busyLock) { if (counted) busyCount--; }
            // notify that the HTTP response was delivered
            final Message delieverdHttp = Message.obtain();
            delieverdHttp.what = 6;
            KonyMain.getMainHandler().sendAtFront(delieverdHttp);
        }
    }

    public RequestHandle startAsync(final String url, Iterator<Map.Entry<Object, Object>> entries, Iterator<Map.Entry<Object, Object>> headers, Hashtable<Object, Object> optns, HandlerHolder handler, CallbackTask task) {
        final HttpServiceConnection conn = new HttpServiceConnection(url);
        conn.setOptions(optns);
        while (entries.hasNext()) {
            final Map.Entry<Object,Object> e = entries.next();
			if(!e.getKey().equals("httpheaders") && !e.getKey().equals("httpconfig"))
				conn.addParam(e.getKey(), e.getValue());
        }
        if (null != headers) {
            while (headers.hasNext()) {
                final Map.Entry<Object,Object> head = headers.next();
                conn.addHeader(head.getKey().toString(), head.getValue().toString());
            }
        }
        // The async path leaves busyCount alone, so isBusy reports only synchronous requests.
        final RequestThread thread = new RequestThread(conn, handler, task);
        thread.setManager(this);
        thread.start();
        return thread;
    }

    public boolean isBusy() {
        synchronized (busyLock) {
            return busyCount > 0;
        }
    }
}
