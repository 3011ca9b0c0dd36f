/*
 * Runs a script on a background WorkerThread and relays its traffic. The constructor checks the
 * script name, then starts the thread or queues an error report. dispatch sends data to the
 * thread. fireMessage and dispatchError post to a Handler on the constructing thread's looper and
 * run there the callbacks bound under "message" or "error". Errors also go up to the parent worker
 * when one created this object. release stops the thread, and cleanup frees the persistent handle.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.solvavo.android.KonyMain;
import com.solvavo.api.worker.WorkerThread;
import com.solvavo.js.api.KonyJSObject;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJSVM;
import com.solvavo.vmintf.KonyJavaScriptVM;

import java.util.Vector;

public class ScriptWorker extends KonyJSObject implements CallbackRegistry{
	WorkerThread workerThread=null;
	ScriptWorker parentWorker=null;
		
	/** Script name **/
	public String scriptName=null;
	
	Vector<Function> messageCallbacks = new Vector<Function>();
	Vector<Function> errorCallbacks = new Vector<Function>();
	
	private Handler handler;
	
	public ScriptWorker(final Object[] args, long ptr) {
		super(); 
		// The handler is bound to the constructing thread's looper, so every posted callback runs
		// on that thread, and that thread needs a Looper.
		handler = new Handler(Looper.myLooper()){
			@Override
			public void handleMessage(Message msg) {
				switch(msg.what){
					case 1:
					case 7:
						KonyJavaScriptVM vm = (KonyJavaScriptVM) KonyMain.getScriptVm();
						vm.a(msg);
						break;
						
					// drop the pending worker messages that carry the same object
					case 6:
						handler.removeMessages(1, msg.obj);
						break;
				}
			}
		};
		
		this.jsHandle = KonyJSVM.createPersistent(ptr);

		scriptName=(String)args[0];
		Thread t = Thread.currentThread();
		boolean isWorker = t instanceof WorkerThread;
		if (isWorker) {
			// Kept so that dispatchError can pass each error up to the enclosing worker.
			parentWorker = ((WorkerThread)t).getOwner();
		}

		// The error is posted, not dispatched at once, so error callbacks bound after the
		// constructor returns still receive it; workerThread stays null, which turns dispatch and
		// release into no-ops.
		if (!isValidScript(scriptName)) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					LuaTable t = new LuaTable(0, 1);
					t.setTable("message", "WorkerThread: InvalidParameter. WorkerThread script not found");
					dispatchError(t);
				}
			});
			return;
		}

		workerThread = new WorkerThread(this);
		if (isWorker) {
			((WorkerThread)t).addChild(workerThread);
		}

		workerThread.start();
	}

	/**
	 * For example, "task.js" passes by its suffix alone, while null, "" or "   " fail; any other
	 * name is left to ScriptChecker.
	 */
	private boolean isValidScript(String strScript) {
		boolean isScript = false;
		if(strScript==null || strScript.trim().length()==0){
			isScript = false;
		}
		else if (strScript.endsWith(".js")) {
			isScript = true;
		} else {
			isScript = ScriptChecker.isPackagedScript(strScript);
		}
		return isScript;
	}
	
	@Override
	public void setTable(Object name, Object value) {
		super.setTable(name, value);
	}
	
	public void fireMessage(final Object data) {
		// A null payload is dropped without notifying anyone.
		if(data==null){
			return;
		}
		
		handler.post(new Runnable() {
			public void run() {
				LuaTable table = new LuaTable(0, 1);
				table.setTable("data", data);
				// The callbacks are copied into an array so that binding or unbinding during
				// notification cannot disturb the loop.
				final Function[] callbacks = messageCallbacks.toArray(new Function[0]);
				int sz = callbacks.length;
				for (int i = 0; i < sz; i++) {
					final Function callback = callbacks[i];
					try {
						//notifying the callbacks.
						callback.execute(new Object[]{table}, ScriptWorker.this);
					} catch (Exception e) {
						// Other exceptions are wrapped with code 605; any throw stops the
						// callbacks after it.
						if (e instanceof LuaError)
							throw (LuaError) e;
						else throw new LuaError("Error in JavaScript callback invocation at "+e.getMessage(), 605);
					}
				} 
			}
		});

	}
	
	public void dispatchError(final LuaTable table) {
		handler.post(new Runnable() {
			public void run() {
				final Function[] callbacks = errorCallbacks.toArray(new Function[0]);
				int sz = callbacks.length;
				for (int i = 0; i < sz; i++) {
					final Function callback = callbacks[i];
					try {
						//notifying the callbacks.
						callback.execute(new Object[]{table}, ScriptWorker.this);
					} catch (Exception e) {
						if (e instanceof LuaError)
							throw (LuaError) e;
						else throw new LuaError("Error in JavaScript callback invocation at "+e.getMessage(), 605);
					}
				} 	
			}
		});
		
		// This call runs at once, but the parent posts to its own handler, so its callbacks run
		// later on its thread.
		if (parentWorker != null) {
			// bubble up error to parent worker
			parentWorker.dispatchError(table);
		}
	}

	@Override
	public void dispatch(Object data) {
		if (workerThread == null) {
			return;
		}

		workerThread.postMessage(data);
	}

	@Override
	public void bindEvent(String name, Function callback) {
		// Other names are ignored, and the same callback may be added twice.
		if (name.equals("message")){
			messageCallbacks.add(callback);
		}
		else if(name.equals("error")){
			errorCallbacks.add(callback);
		} 
	}

	@Override
	public boolean canHandle(Object[] params) {
		return false;
	}

	@Override
	public void unbindEvent(String name, Function callback) {
		Vector<Function> vCallbacks = null;
		if (name.equals("message")) {
			vCallbacks = this.messageCallbacks;
		} else if (name.equals("error")) {
			vCallbacks = this.errorCallbacks;
		}

		// remove the callback from the event
		if (vCallbacks != null && vCallbacks.size() > 0) {
			int sz = vCallbacks.size();
			// Only the first matching entry is removed, so a callback added twice needs two
			// unbinds.
			for (int i = 0; i < sz; i++) {
				if (callback.equals(vCallbacks.get(i))) {
					vCallbacks.remove(i);
					break;
				}
			}
		}
	}

	@Override
	public void release() {
		if (workerThread == null) {
			return;
		}
		workerThread.terminate();
		// Clearing the field turns later dispatch and release calls into no-ops.
		workerThread = null;
	}
	
	public void cleanup() {
		if (handler != null) {
			handler.post(new Runnable() {
				public void run() {
					// Disposal is queued behind any callbacks already posted, so those still see a
					// valid handle.
					KonyJSVM.disposePersistent(jsHandle);
					jsHandle = 0;
				}
			});
		}
	}
	
	public void setHandler(Handler handler) {
		this.handler = handler; 
	}
}
