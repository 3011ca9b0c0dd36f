package com.solvavo.api.worker;

import android.os.Handler;
import android.os.Looper;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJavaScriptVM;

import java.util.Vector;

import app.core.ScriptWorker;

/**
 * The thread a kony.worker.WorkerThread script runs on. It loads the worker's script through the
 * VM (a script that does not load is reported to the owner's error callbacks and ends the thread),
 * then loops on its own Looper: messages handed in with postMessage(data) reach the script's
 * "onmessage" handler there, and workers created on this thread are its children (getOwner()
 * names the ScriptWorker that owns this thread, so their errors bubble up to it). terminate() ends
 * the thread and its children.
 */
public class WorkerThread extends Thread {
    private final ScriptWorker owner;
    private final Vector<WorkerThread> children = new Vector<WorkerThread>();
    private Handler handler;
    private final Vector<Object> pending = new Vector<Object>();
    private volatile boolean terminated;

    public WorkerThread(ScriptWorker owner) {
        super("KonyWorkerThread-" + owner.scriptName);
        this.owner = owner;
    }

    @Override
    public void run() {
        Looper.prepare();
        synchronized (this) {
            if (terminated) {
                return;
            }
            handler = new Handler(Looper.myLooper());
        }
        String file = owner.scriptName.endsWith(".js") ? owner.scriptName : owner.scriptName + ".js";
        KonyJavaScriptVM vm = (KonyJavaScriptVM) KonyMain.getScriptVm();
        final boolean[] loaded = new boolean[1];
        vm.a("require", file, new KonyJavaScriptVM.i() {
            @Override
            public void a(String statusMsg, int statusCode, com.solvavo.vm.KonyJSException exception) {
                loaded[0] = statusCode == 0;
                if (!loaded[0]) {
                    LuaTable t = new LuaTable(0, 1);
                    t.setTable("message", "WorkerThread: " + statusMsg);
                    owner.dispatchError(t);
                }
            }
        });
        synchronized (this) {
            if (!loaded[0]) {
                // a worker whose script did not load takes no messages
                terminated = true;
                pending.clear();
                return;
            }
            for (Object data : pending) {
                post(data);
            }
            pending.clear();
        }
        Looper.loop();
    }

    /** The worker object that owns this thread. */
    public ScriptWorker getOwner() {
        return owner;
    }

    /** A worker created by this worker's script: ended together with this one. */
    public void addChild(WorkerThread child) {
        children.add(child);
    }

    /** Hands data to the worker script's "onmessage" handler, on this thread. */
    public synchronized void postMessage(Object data) {
        if (terminated) {
            return;
        }
        if (handler == null) {
            pending.add(data);
        } else {
            post(data);
        }
    }

    private void post(final Object data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                KonyJavaScriptVM vm = (KonyJavaScriptVM) KonyMain.getScriptVm();
                Function onmessage = vm.b(owner.scriptName + ".onmessage");
                if (onmessage == null) {
                    return;
                }
                LuaTable event = new LuaTable(0, 1);
                event.setTable("data", data);
                try {
                    onmessage.execute(new Object[]{event}, owner);
                } catch (Exception e) {
                    KonyApplication.getLogger().log(2, "KonyWorkerThread", "onmessage failed: " + e);
                    LuaTable t = new LuaTable(0, 1);
                    t.setTable("message", String.valueOf(e.getMessage()));
                    owner.dispatchError(t);
                }
            }
        });
    }

    /** Ends this worker and the workers it created; the owner's script handle is released. */
    public void terminate() {
        synchronized (this) {
            terminated = true;
            pending.clear();
            if (handler != null) {
                handler.getLooper().quitSafely();
            }
        }
        WorkerThread[] ended;
        synchronized (children) {
            ended = children.toArray(new WorkerThread[0]);
            children.clear();
        }
        for (WorkerThread child : ended) {
            child.terminate();
        }
        owner.cleanup();
    }
}
