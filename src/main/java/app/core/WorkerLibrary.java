package app.core;

import com.solvavo.libintf.JSLibrary;

/**
 * kony.worker: "new kony.worker.WorkerThread(script)" creates a ScriptWorker for the script.
 */
public class WorkerLibrary extends JSLibrary {
    @Override
    public String getNameSpace() {
        return "kony.worker";
    }

    @Override
    public Object createInstance(Object[] params, long ptr) {
        return new ScriptWorker(params, ptr);
    }
}
