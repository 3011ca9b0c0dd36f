/*
 * Stand-in for the script engine's VM object. The engine is a host program (native code with its
 * own JavaScript interpreter) that is not part of this source tree and is not rebuilt. This plain
 * stand-in does the engine's share that the runtime relies on: it holds the libraries the runtime
 * registers (the registry app.core.KonyLibraryProxy and the com.solvavo.ffi.N_* libraries), lets a
 * caller call one by namespace and method (by name, or by method index for the N_* libraries),
 * runs the Functions that messages carry, and keeps a table of global script functions. It runs no
 * script source.
 */
package com.solvavo.vmintf;

import android.os.Bundle;
import android.os.Message;

import com.solvavo.android.KonyMain;
import com.solvavo.libintf.Library;
import com.solvavo.vm.Function;
import com.solvavo.vm.KonyJSException;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import app.core.HandlerHolder;
import app.core.ScriptVm;
import app.core.SerializableTag;

public class KonyJavaScriptVM implements ScriptVm {
    /** Number of libraries in the runtime's registry; KonyLibraryProxy sets it. */
    public static int librariesLength;

    /** The registry the engine asks for the runtime's libraries (name -> library proxy). */
    static final String REGISTRY = "app.core.KonyLibraryProxy";
    /** The FFI libraries, which the registry does not list; the engine registers them itself. */
    static final String[] FFI_LIBRARIES = {
            "com.solvavo.ffi.N_Barcode", "com.solvavo.ffi.N_LocationSettings", "com.solvavo.ffi.N_NucleiSDK",
            "com.solvavo.ffi.N_UqudoSDK", "com.solvavo.ffi.N_VisaSdk", "com.solvavo.ffi.N_NorvivoNfi"};

    static volatile KonyJavaScriptVM current;

    /** Libraries by registry name (KonyLibraryProxy) or by namespace (N_*). */
    private final Hashtable<String, Library> libraries = new Hashtable<>();
    /** Global script functions by path ("_kony.mvc.navigate"), as the loaded scripts define them. */
    private final Hashtable<String, KonyJSVM.ScriptFunction> globals = new Hashtable<>();
    /** The FFI libraries, called by method index. */
    private final List<Library> ffi = new ArrayList<>();
    /** Child widgets attached to a parent widget's script object. */
    private final Map<Object, List<Object>> attached = new IdentityHashMap<>();
    private SerializableTag eventListener;
    private volatile boolean started;

    /** Called back when the engine has compiled a script file it was asked to load. */
    public interface i {
        void a(String statusMsg, int statusCode, KonyJSException exception);
    }

    public KonyJavaScriptVM() {
        current = this;
    }

    public void setEventListener(SerializableTag listener) {
        this.eventListener = listener;
    }

    /**
     * Starts the program: registers the libraries and reports the end of startup to the listener.
     */
    public void loadStartupScript() {
        registerLibraries();
        started = true;
        if (eventListener != null) {
            eventListener.onLibraryEvent(null, null);
        }
    }

    public boolean isStarted() {
        return started;
    }

    private void registerLibraries() {
        try {
            Method getCache = Class.forName(REGISTRY).getMethod("getLibraryCache");
            Map<?, ?> cache = (Map<?, ?>) getCache.invoke(null);
            for (Map.Entry<?, ?> e : cache.entrySet()) {
                libraries.put((String) e.getKey(), (Library) e.getValue());
            }
        } catch (ReflectiveOperationException | LinkageError e) {
            // the registry is not in this build: only the FFI libraries are there
        }
        for (String className : FFI_LIBRARIES) {
            try {
                Library lib = (Library) Class.forName(className).getConstructor().newInstance();
                libraries.put(lib.getNameSpace(), lib);
                ffi.add(lib);
            } catch (ReflectiveOperationException | LinkageError e) {
                // not in this build
            }
        }
    }

    /** The registered names (registry names and FFI namespaces). */
    public List<String> getLibraryNames() {
        return new ArrayList<>(libraries.keySet());
    }

    /**
     * The library for a namespace as a script names it: "kony.ui.Toast", "kony.os", "Barcode"; the
     * registry knows the last part ("Toast", "os"), the FFI libraries their whole namespace.
     */
    public Library getLibrary(String namespace) {
        Library lib = libraries.get(namespace);
        if (lib == null) {
            lib = libraries.get(namespace.substring(namespace.lastIndexOf('.') + 1));
        }
        return lib;
    }

    /**
     * Calls namespace.method(args) as a script would. The registry's libraries take the method
     * name; the FFI libraries take the method's index in their getMethods().
     */
    public Object[] callLibrary(String namespace, String method, Object[] args) throws Exception {
        Library lib = library(namespace);
        if (ffi.contains(lib)) {
            String[] methods = lib.getMethods();
            for (int index = 0; index < methods.length; index++) {
                if (methods[index].equals(method)) {
                    return lib.execute(index, args);
                }
            }
            throw new IllegalArgumentException("no method " + namespace + "." + method);
        }
        return lib.execute(method, args);
    }

    /** Calls the method with the given index in the library's getMethods(). */
    public Object[] callLibrary(String namespace, int methodIndex, Object[] args) {
        return library(namespace).execute(methodIndex, args);
    }

    private Library library(String namespace) {
        Library lib = getLibrary(namespace);
        if (lib == null) {
            throw new IllegalArgumentException("no library " + namespace);
        }
        return lib;
    }

    /**
     * Handles a message for the VM thread: what 1 or 7 carries a Function in obj and its
     * arguments in the data as key0, key1, ...
     */
    public void processMessage(Message msg) {
        if (msg.obj instanceof Function) {
            Bundle data = msg.getData();
            ArrayList<Object> args = new ArrayList<>();
            while (data != null && data.containsKey("key" + args.size())) {
                args.add(data.get("key" + args.size()));
            }
            try {
                ((Function) msg.obj).execute(args.toArray());
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        } else if (msg.obj instanceof Runnable) {
            ((Runnable) msg.obj).run();
        }
    }

    public void a(Message msg) {
        processMessage(msg);
    }

    /**
     * Loads a script file ("require" of a worker or importScripts) and reports the outcome: the
     * stand-in cannot compile script source, so it reports whether the packaged file exists, or
     * whether functions were defined under the file's name ("worker.js.onmessage"), as the loaded
     * file would define them.
     */
    public void a(String how, String file, i callback) {
        boolean found;
        try {
            android.content.Context context = KonyMain.getAppContext();
            context.getAssets().open(file).close();
            found = true;
        } catch (Exception e) {
            found = false;
        }
        for (String path : globals.keySet()) {
            found |= path.startsWith(file + ".");
        }
        if (callback != null) {
            if (found) {
                callback.a("compiled " + file, 0, null);
            } else {
                callback.a("file not found: " + file, 1, new KonyJSException("file not found: " + file));
            }
        }
    }

    /** Defines a global script function, as a loaded script would. */
    public void defineFunction(String path, KonyJSVM.ScriptFunction function) {
        globals.put(path, function);
    }

    /** The global script function at path ("_kony.mvc.navigate"), or null. */
    public Function b(String path) {
        KonyJSVM.ScriptFunction fn = globals.get(path);
        return fn == null ? null : new Function(fn, path);
    }

    /** Attaches child widgets to a parent widget's script object. */
    public void a(Object parent, Object children) {
        List<Object> list = attached.computeIfAbsent(parent, k -> new ArrayList<>());
        if (children instanceof List) {
            list.addAll((List<?>) children);
        } else {
            list.add(children);
        }
    }

    /** Detaches a child widget from a parent widget's script object. */
    public void b(Object parent, Object child) {
        List<Object> list = attached.get(parent);
        if (list != null) {
            list.remove(child);
        }
    }

    /** Registers a library that a script defined at run time (a user widget class). */
    public void a(Object library, int kind, boolean global) {
        if (library instanceof Library) {
            String ns = ((Library) library).getNameSpace();
            if (ns != null) {
                libraries.put(ns, (Library) library);
            }
        }
    }

    /** Runs the engine's idle work (released handles); the stand-in has none queued. */
    public void a(HandlerHolder holder) {
    }
}
