package app.core;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.io.RawBytes;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaTable;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.apache.http.NameValuePair;

/**
 * The script's kony.net.HttpRequest object. open(method, url[, async]) and send([formData]) run
 * the request through RequestManager2, on its own thread or, when async is false, on the caller's;
 * the form's fields go as parameters and its files as "filename=" parts. The request takes the
 * same on<event> listeners as its upload object (UploadRequest); both are told readystatechange,
 * loadstart, progress (the bytes of a multipart body as ProgressHttpEntity writes them), load or
 * error, and loadend, on the VM thread. readyState, status (the HTTP status, or the runtime's error
 * code), response and upload are read as properties.
 */
public class HttpRequestObject extends UploadRequest implements ProgressCallback {
    private final UploadRequest upload = UploadRequest.createUpload();
    private final Hashtable<Object, Object> headers = new Hashtable<>();
    private String method;
    private String url;
    private boolean async;
    private int readyState;
    private Object status = 0.0;
    private Object response;

    public HttpRequestObject(long persistentHandle) {
        super(persistentHandle);
    }

    @Override
    public Object getTable(Object key) {
        if ("readyState".equals(key)) {
            return (double) readyState;
        } else if ("status".equals(key)) {
            return status;
        } else if ("response".equals(key)) {
            return response;
        } else if ("upload".equals(key)) {
            return upload;
        }
        return super.getTable(key);
    }

    boolean isOpened() {
        return url != null;
    }

    void open(String method, String url, boolean async) {
        this.method = method;
        this.url = url;
        this.async = async;
        setReadyState(1);
    }

    void setRequestHeader(String name, String value) {
        headers.put(name, value);
    }

    void send(RequestParams form) {
        ArrayList<Map.Entry<Object, Object>> params = new ArrayList<>();
        if (form != null) {
            synchronized (form.getParams()) {
                for (NameValuePair pair : form.getParams()) {
                    params.add(new AbstractMap.SimpleEntry<Object, Object>(pair.getName(), pair.getValue()));
                }
            }
            if (form.getFiles() != null) {
                // a file held only in memory has no path; the multipart body skips it like a missing file
                for (Map.Entry<String, RawBytes> file : form.getFiles().entrySet()) {
                    Object path = file.getValue().getResourcePath();
                    params.add(new AbstractMap.SimpleEntry<Object, Object>("filename=" + file.getKey(), path != null ? path : ""));
                }
            }
        }
        Hashtable<Object, Object> options = new Hashtable<>();
        options.put("method", method);
        options.put("progressListener", this);
        fire("loadstart", new LuaTable());
        if (async) {
            RequestManager2.getInstance().startAsync(url, params.iterator(), headers.entrySet().iterator(), options, KonyMain.getJsMessageRouter(), new Outcome());
            return;
        }
        try {
            Object[] result = RequestManager2.getInstance().execute(url, params.iterator(), headers.entrySet().iterator(), options);
            // a success is 200 or 304; an empty body comes without the result map
            finish(result[1] instanceof Map ? ((Map) result[1]).get("responsecode") : 200.0, result[0], true);
        } catch (KonyException e) {
            finish(e.getExtras().get("responsecode"), e.getErrorMessage(), false);
        }
    }

    /** The request thread's outcome, on the VM thread. */
    private class Outcome extends CallbackTask {
        @Override
        protected void handleSuccess(String body, HashMap<String, Object> result) {
            finish(result.get("responsecode"), body, true);
        }

        @Override
        protected void handleFailure(int errorCode, String message, HashMap<String, Object> result) {
            finish(result != null ? result.get("responsecode") : (double) errorCode, message, false);
        }

        @Override
        protected void handleStatus(int statusCode) {
        }

        @Override
        protected CallbackTask copyTask() {
            return new Outcome();
        }
    }

    private void finish(Object status, Object response, boolean loaded) {
        this.status = status;
        this.response = response;
        setReadyState(4);
        fire(loaded ? "load" : "error", new LuaTable());
        fire("loadend", new LuaTable());
    }

    private void setReadyState(int state) {
        readyState = state;
        LuaTable event = new LuaTable();
        event.setTable("readyState", (double) state);
        fire("readystatechange", event);
    }

    @Override
    public void onProgress(long bytesWritten, long contentLength) {
        LuaTable event = new LuaTable();
        event.setTable("loaded", (double) bytesWritten);
        event.setTable("total", (double) contentLength);
        fire("progress", event);
    }

    /** Calls the event's listeners of the upload object, then of the request, on the VM thread. */
    private void fire(final String type, final LuaTable event) {
        if (Thread.currentThread() != KonyMain.getJsMessageRouter().getThread2()) {
            KonyMain.getJsMessageRouter().post(new Runnable() {
                @Override
                public void run() {
                    fire(type, event);
                }
            });
            return;
        }
        event.setTable("type", type);
        for (UploadRequest target : new UploadRequest[]{upload, this}) {
            ArrayList<Function> listeners = target.getListeners(type);
            if (listeners == null) {
                continue;
            }
            for (Function listener : new ArrayList<>(listeners)) {
                try {
                    listener.execute(new Object[]{event});
                } catch (Exception e) {
                    KonyApplication.getLogger().log(2, "KonyHttpRequest", type + " listener failed: " + e);
                }
            }
        }
    }
}
