package app.core;

import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;

/**
 * kony.worker: "new kony.worker.WorkerThread(script)" creates a ScriptWorker for the script. Its
 * methods take the worker first: dispatch(data) hands data to the worker script's onmessage,
 * fireMessage(data) (from the worker script) reaches the "message" callbacks that bindEvent(name,
 * callback) added and unbindEvent removes; release ends the worker.
 */
public class WorkerLibrary extends JSLibrary {
    private static final String[] methodNames = {"dispatch", "bindEvent", "unbindEvent", "release", "fireMessage"};

    @Override
    public String getNameSpace() {
        return "kony.worker";
    }

    @Override
    public String[] getMethods() {
        return methodNames;
    }

    @Override
    public Object createInstance(Object[] params, long ptr) {
        return new ScriptWorker(params, ptr);
    }

    @Override
    public Object[] execute(String methodName, Object[] args) {
        String name = methodName.intern();
        if (args == null || args.length < 1 || !(args[0] instanceof ScriptWorker)) {
            throw new LuaError(100, "Error", "Invalid worker passed to kony.worker." + name);
        }
        ScriptWorker worker = (ScriptWorker) args[0];
        Object data = args.length > 1 ? args[1] : null;
        if (name == "dispatch") {
            worker.dispatch(data);
        } else if (name == "fireMessage") {
            worker.fireMessage(data);
        } else if (name == "release") {
            worker.release();
        } else if (name == "bindEvent" || name == "unbindEvent") {
            if (!(data instanceof String) || args.length < 3 || !(args[2] instanceof Function)) {
                throw new LuaError(101, "Error", "Invalid types of parameters passed to kony.worker." + name);
            }
            if (name == "bindEvent") {
                worker.bindEvent((String) data, (Function) args[2]);
            } else {
                worker.unbindEvent((String) data, (Function) args[2]);
            }
        }
        return null;
    }
}
