package app.core;

import com.solvavo.vmintf.KonyJSVM;

/**
 * Releases the engine's persistent handle of a script object. Posted to the VM thread by the
 * finalizers of native objects that had a script twin.
 */
public class JsObjectRef implements Runnable {
    private final long handle;

    public JsObjectRef(long handle) {
        this.handle = handle;
    }

    @Override
    public void run() {
        KonyJSVM.disposePersistent(handle);
    }
}
