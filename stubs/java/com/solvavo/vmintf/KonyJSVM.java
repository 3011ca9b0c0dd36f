/*
 * Stand-in for the static (JNI) side of the script engine, a host program that is not part of this
 * source tree and is not rebuilt. It keeps the engine's handles to script objects in a table,
 * creates script objects through the library that the runtime registered for their class, and
 * calls script functions that the stand-in VM holds. Keychain data passes through parseData
 * unchanged (the engine's own transform is not available).
 */
package com.solvavo.vmintf;

import com.solvavo.js.api.KonyJSObject;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;
import com.solvavo.vm.LuaTable;

import java.util.Hashtable;
import java.util.concurrent.atomic.AtomicLong;

public class KonyJSVM {
    /** A script function as the stand-in engine holds it. */
    public interface ScriptFunction {
        Object[] call(Object[] args) throws Exception;
    }

    private static final AtomicLong nextHandle = new AtomicLong(1);
    private static final Hashtable<Long, Object> handles = new Hashtable<>();

    private KonyJSVM() {
    }

    /**
     * Creates a script object of the named class ("kony.io.File", "kony.types.RawBytes", ...):
     * the library registered for the class creates the native object.
     */
    public static KonyJSObject createJSObject(String className, Object[] args) {
        KonyJavaScriptVM vm = KonyJavaScriptVM.current;
        Library lib = vm == null ? null : vm.getLibrary(className);
        if (!(lib instanceof JSLibrary)) {
            throw new IllegalStateException("no script class " + className);
        }
        KonyJSObject obj = (KonyJSObject) ((JSLibrary) lib).createInstance(args);
        if (obj == null) {
            // libraries whose objects keep their script twin's handle take it at creation
            long handle = nextHandle.getAndIncrement();
            obj = (KonyJSObject) ((JSLibrary) lib).createInstance(args, handle);
            if (obj != null) {
                handles.put(handle, obj);
            }
        }
        if (obj != null && obj.getJSObject() == 0L) {
            obj.setJSObject(createV8Object(obj));
        }
        return obj;
    }

    /** Makes a handle that keeps the script object alive until disposePersistent. */
    public static long createPersistent(long handle) {
        long persistent = nextHandle.getAndIncrement();
        Object target = handles.get(handle);
        handles.put(persistent, target != null ? target : Long.valueOf(handle));
        return persistent;
    }

    public static void disposePersistent(long handle) {
        handles.remove(handle);
    }

    /** Gives a native object a script twin and returns its handle. */
    public static long createV8Object(Object nativeObject) {
        long handle = nextHandle.getAndIncrement();
        handles.put(handle, nativeObject);
        return handle;
    }

    /** Reads a property of a script object's model; null when the object has none. */
    public static Object getModelProperty(Object jsObject, String name) {
        Object target = jsObject instanceof Long ? handles.get(jsObject) : jsObject;
        if (target instanceof LuaTable) {
            return ((LuaTable) target).getTable(name);
        }
        return null;
    }

    /** The engine's keychain data transform (mode 1 encode, 0 decode); the stand-in keeps the data. */
    public static byte[] parseData(byte[] data, int mode, int kind) {
        return data == null ? null : data.clone();
    }

    /** The engine's native crash handler writes its dumps under dir; the stand-in installs none. */
    public static void registerSignalHandler(String dir) {
    }

    /** Calls a script function that the stand-in engine holds. */
    public static Object[] invokeFunction(Object jsCallback, Object[] args, int flags) throws Exception {
        if (jsCallback instanceof ScriptFunction) {
            return ((ScriptFunction) jsCallback).call(args);
        }
        throw new IllegalArgumentException("not a script function: " + jsCallback);
    }
}
