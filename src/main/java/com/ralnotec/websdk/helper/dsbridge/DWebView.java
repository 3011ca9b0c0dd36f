/*
 * Native side of a two-way JS bridge on WebView. A synchronous call from the page reaches call(),
 * which splits "ns.method", finds the object registered under ns, picks the method by reflection
 * and returns a JSON string. An asynchronous method gets a CompletionHandler that later evaluates
 * the page's callback script. In the other direction, callHandler numbers each call and keeps its
 * OnReturnValue in handlerMap until the page's _dsb.returnValue answers that id. Both directions
 * share the namespace map, and all scripts are evaluated on the main thread.
 */
package com.ralnotec.websdk.helper.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * WebView with the two-way JS bridge the web screens use. Native objects are registered under a
 * namespace; the page calls them through the "_dsbridge" interface as
 * call("namespace.method", "{\"data\": arg, \"_dscbstub\": \"callbackName\"}"). A method taking
 * (Object, CompletionHandler) answers asynchronously by calling the page's callback; a method
 * taking (Object) or nothing answers at once. Native code calls page handlers with callHandler; the page
 * sends their results back through "_dsb.returnValue".
 */
public class DWebView extends WebView {
    private static final String BRIDGE_NAME = "_dsbridge";
    private static final String TAG = "DWebView";

    /**
     * One object per namespace, and a later add replaces the earlier one; "_dsb" is taken by the
     * bridge's own object during init.
     */
    private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<>();
    /**
     * Pending native-to-page calls by id; an entry stays until the page reports complete, and
     * calls made without a handler never enter.
     */
    private final Map<Integer, OnReturnValue> handlerMap = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Advances once per callHandler, with or without a handler, so each message carries a new id.
     */
    private int callID = 0;

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        // Only this one object goes through WebView's own interface mechanism; every registered
        // object is reached by name through call().
        super.addJavascriptInterface(new BridgeInterface(), BRIDGE_NAME);
        // Registered during construction, so hasNativeMethod and returnValue are there from the
        // first page load.
        addInternalJavascriptObject();
    }

    /**
     * Registers object under namespace; a null namespace means the root ("").
     */
    public void addJavascriptObject(Object object, String namespace) {
        if (namespace == null) {
            namespace = "";
        }
        // A null object is ignored rather than clearing the namespace; removeJavascriptObject does
        // that.
        if (object != null) {
            javaScriptNamespaceInterfaces.put(namespace, object);
        }
    }

    public void removeJavascriptObject(String namespace) {
        if (namespace == null) {
            namespace = "";
        }
        javaScriptNamespaceInterfaces.remove(namespace);
    }

    public Object getJavascriptObject(String namespace) {
        return javaScriptNamespaceInterfaces.get(namespace == null ? "" : namespace);
    }

    /**
     * Can be called from bridge threads, since the script always runs on the main thread; no
     * result comes back to native code.
     */
    public void evaluateJavascript(final String script) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                DWebView.super.evaluateJavascript(script, null);
            }
        });
    }

    public void callHandler(String method, Object[] args) {
        callHandler(method, args, null);
    }

    public <T> void callHandler(String method, Object[] args, OnReturnValue<T> handler) {
        // The first call gets id 0, the next 1, and so on; that id is what the page echoes back in
        // returnValue.
        int id = callID++;
        if (handler != null) {
            handlerMap.put(id, handler);
        }
        JSONArray data = new JSONArray();
        if (args != null) {
            for (Object arg : args) {
                data.put(arg);
            }
        }
        JSONObject info = new JSONObject();
        try {
            info.put("method", method);
            info.put("callbackId", id);
            // data is sent as a JSON string, not as an array: args {1, "x"} give data as the text
            // [1,"x"], which the page parses again.
            info.put("data", data.toString());
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        // JSONObject.toString gives a JS object literal, so the page function receives an object,
        // not a string.
        evaluateJavascript(String.format("window._handleMessageFromNative(%s)", info));
    }

    /**
     * Runs one call of the page. Returns the JSON answer {"code": 0, "data": value} of a
     * synchronous method, or {"code": -1, "data": ""} when the method is missing or fails.
     */
    String call(String methodName, String argStr) {
        String error = "Js bridge  called, but can't find a corresponded JavascriptInterface object , please check your code!";
        // Splits at the last dot: "a.b.getX" gives namespace "a.b" and method "getX"; with no dot
        // the namespace is the root "".
        String[] nameStr = parseNamespace(methodName.trim());
        methodName = nameStr[1];
        Object jsb = javaScriptNamespaceInterfaces.get(nameStr[0]);
        JSONObject ret = new JSONObject();
        try {
            // The failure answer is built first and returned unchanged by every early exit below.
            ret.put("code", -1);
            ret.put("data", "");
        } catch (Exception ignored) {
            // a fixed key cannot fail
        }
        if (jsb == null) {
            Log.e(TAG, error);
            return ret.toString();
        }
        Object arg = null;
        String callback = null;
        try {
            // argStr must be a JSON object. A missing data key leaves arg null, and a missing
            // _dscbstub leaves callback null, in which case an async method's results are not
            // sent.
            JSONObject args = new JSONObject(argStr);
            if (args.has("_dscbstub")) {
                callback = args.getString("_dscbstub");
            }
            if (args.has("data")) {
                arg = args.get("data");
            }
        } catch (Exception e) {
            Log.e(TAG, String.format("The argument of \"%s\" must be a JSON object string!", methodName));
            return ret.toString();
        }
        Class<?> cls = jsb.getClass();
        boolean asyn = false;
        boolean noArgument = false;
        Method method = null;
        try {
            // Lookup order decides the kind: (Object, CompletionHandler) wins over (Object), which
            // wins over no argument. getMethod finds only public methods, inherited ones included.
            method = cls.getMethod(methodName, Object.class, CompletionHandler.class);
            asyn = true;
        } catch (NoSuchMethodException e) {
            try {
                method = cls.getMethod(methodName, Object.class);
            } catch (NoSuchMethodException ignored) {
                // a getter of the screen takes no argument at all
                try {
                    method = cls.getMethod(methodName);
                    noArgument = true;
                } catch (NoSuchMethodException missing) {
                    // reported below
                }
            }
        }
        // Only methods marked with @JavascriptInterface may be called, whatever their signature.
        if (method == null || method.getAnnotation(JavascriptInterface.class) == null) {
            Log.e(TAG, "Not find method \"" + methodName + "\" implementation! please check if the  signature or namespace of the method is right ");
            return ret.toString();
        }
        // Lets public methods declared in private or anonymous classes be invoked by reflection.
        method.setAccessible(true);
        try {
            if (asyn) {
                final String cb = callback;
                method.invoke(jsb, arg, new CompletionHandler<Object>() {
                    @Override
                    public void complete(Object retValue) {
                        complete(retValue, true);
                    }

                    @Override
                    public void complete() {
                        complete(null, true);
                    }

                    @Override
                    public void setProgressData(Object value) {
                        complete(value, false);
                    }

                    private void complete(Object retValue, boolean complete) {
                        if (cb == null) {
                            return;
                        }
                        try {
                            JSONObject answer = new JSONObject();
                            answer.put("code", 0);
                            // put with a null value removes the key, so complete() sends
                            // {"code":0} and the page reads data as undefined.
                            answer.put("data", retValue);
                            // With stub "cb1" and value 5 the script is
                            // cb1({"code":0,"data":5}.data); a final complete also deletes
                            // window.cb1.
                            String script = String.format("%s(%s.data);", cb, answer);
                            if (complete) {
                                script += "delete window." + cb;
                            }
                            evaluateJavascript(script);
                        } catch (Exception e) {
                            Log.e(TAG, e.toString());
                        }
                    }
                });
                // For async methods only code 0 is returned at once, data stays "", and the real
                // answer follows through the callback script.
                ret.put("code", 0);
            } else {
                // A void method returns null, which put removes, leaving {"code":0}.
                Object retData = noArgument ? method.invoke(jsb) : method.invoke(jsb, arg);
                ret.put("code", 0);
                ret.put("data", retData);
            }
        } catch (Exception e) {
            // An exception thrown by the invoked method lands here before code is set, so the page
            // gets code -1.
            Log.e(TAG, String.format("Call failed：The parameter of \"%s\" in Java is invalid.", methodName));
        }
        return ret.toString();
    }

    private static String[] parseNamespace(String method) {
        int pos = method.lastIndexOf('.');
        String namespace = "";
        if (pos != -1) {
            namespace = method.substring(0, pos);
            method = method.substring(pos + 1);
        }
        return new String[]{namespace, method};
    }

    private void addInternalJavascriptObject() {
        addJavascriptObject(new InnerJavascriptObject(), "_dsb");
    }

    private void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable runs inline, keeping its order with the caller's work;
        // from any other thread it is posted.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    private class BridgeInterface {
        @JavascriptInterface
        public String call(String methodName, String argStr) {
            return DWebView.this.call(methodName, argStr);
        }
    }

    /**
     * Calls the page makes on the bridge itself.
     */
    private class InnerJavascriptObject {
        @JavascriptInterface
        public boolean hasNativeMethod(Object args) {
            try {
                // args is the JSONObject from call()'s data field, shaped {name: "ns.method"}; any
                // parameter list counts as long as the name matches and the method is annotated.
                JSONObject jsonObject = (JSONObject) args;
                String[] nameStr = parseNamespace(jsonObject.getString("name").trim());
                Object jsb = javaScriptNamespaceInterfaces.get(nameStr[0]);
                if (jsb == null) {
                    return false;
                }
                for (Method method : jsb.getClass().getMethods()) {
                    if (method.getName().equals(nameStr[1]) && method.getAnnotation(JavascriptInterface.class) != null) {
                        return true;
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
            return false;
        }

        @JavascriptInterface
        @SuppressWarnings("unchecked")
        public void returnValue(Object obj) {
            try {
                // Expects {id, complete, data}; an answer that is not complete keeps the handler
                // for more values from the same call.
                JSONObject jsonObject = (JSONObject) obj;
                int id = jsonObject.getInt("id");
                boolean isCompleted = jsonObject.getBoolean("complete");
                OnReturnValue handler = handlerMap.get(id);
                Object data = jsonObject.has("data") ? jsonObject.get("data") : null;
                if (handler != null) {
                    handler.onValue(data);
                    if (isCompleted) {
                        handlerMap.remove(id);
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
        }

        @JavascriptInterface
        public void dsinit(Object jsonObject) {
            // the page's script is ready; handlers called before this are sent anyway
        }
    }
}
