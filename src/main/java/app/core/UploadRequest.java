/*
 * Java peer of a script-side kony.net.Upload object that keeps ordered callback lists for eight
 * upload events. Callbacks arrive through addListener, or when an on<event> property is assigned
 * through setTable. getListeners hands out the list for one event. release frees the persistent VM
 * handle that the constructor created.
 */
package app.core;

import com.solvavo.js.api.KonyJSObject;
import com.solvavo.vm.Function;
import com.solvavo.vmintf.KonyJSVM;

import java.util.ArrayList;
import java.util.Hashtable;

public class UploadRequest extends KonyJSObject {

    /**
     * Keyed by interned event name. A list keeps registration order and may hold the same function
     * more than once.
     */
    private Hashtable<String, ArrayList<Function>> listeners = new Hashtable<>();

    public UploadRequest(long persistenHandle) {
        this.jsHandle = KonyJSVM.createPersistent(persistenHandle);
    }

    public static UploadRequest createUpload() {
        // The cast assumes the VM builds an UploadRequest for this type name, and it throws
        // ClassCastException otherwise.
        return (UploadRequest)KonyJSVM.createJSObject("kony.net.Upload", new Object[]{});
    }

    public void addListener(String event, Object func) {

        // Values that are not functions, null included, are ignored without error.
        if(!(func instanceof Function)) {
            return;
        }

        String tmpEvent = event.intern();
        Function function = (Function)func;

        // Identity comparison works because tmpEvent was interned. Names outside these eight are
        // dropped.
        if (tmpEvent != "loadstart" && tmpEvent != "progress" && tmpEvent != "load"
                && tmpEvent != "loadend" && tmpEvent != "readystatechange"
                && tmpEvent != "error" && tmpEvent != "abort" && tmpEvent != "timeout") {
            return;
        }

        ArrayList<Function> funcs = listeners.get(tmpEvent);

        if (funcs == null) {
            funcs = new ArrayList<>();
            listeners.put(tmpEvent, funcs);
        }

        funcs.add(function);
    }

    public void removeListener(String event, Object func) {
        ArrayList<Function> funcs = listeners.get(event);
        if (funcs != null) {
            // ArrayList.remove(Object) drops only the first equal entry, so a function added twice
            // stays registered once.
            funcs.remove(func);
        }
    }

    public ArrayList<Function> getListeners(String event) {
        // Returns the live list, so changes made by the caller affect this object, or null if the
        // event never had a listener.
        return listeners.get(event);
    }

    // Properties named "on<event>" also register the value as a listener for that event.
    @Override
    public void setTable(Object key, Object val) {
        // The value is stored on the base table first. The key must be a String, or the cast below
        // throws. Assigning the same on<event> property again adds another listener without
        // removing the earlier one.
        super.setTable(key, val);

        String tmpEvent = ((String) key).intern();
        if(tmpEvent == "onloadstart") {
            addListener("loadstart", val);
        } else if(tmpEvent == "onprogress") {
            addListener("progress", val);
        } else if(tmpEvent == "onload") {
            addListener("load", val);
        } else if(tmpEvent == "onloadend") {
            addListener("loadend", val);
        } else if(tmpEvent == "onreadystatechange") {
            addListener("readystatechange", val);
        } else if(tmpEvent == "ontimeout") {
            addListener("timeout", val);
        } else if(tmpEvent == "onerror") {
            addListener("error", val);
        } else if(tmpEvent == "onabort") {
            addListener("abort", val);
        }
    }

    public void release() {
        // Zero marks the handle as released, so repeated calls dispose it only once.
        if (jsHandle != 0L) {
            KonyJSVM.disposePersistent(jsHandle);
            jsHandle = 0L;
        }
    }
}
