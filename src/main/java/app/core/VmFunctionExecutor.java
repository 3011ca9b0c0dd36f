/*
 * Runs a script Function with arguments taken from a LuaTable's list, either posted to the main
 * thread or on the script message router's thread. Any exception from execute is logged with its
 * stack trace and not rethrown.
 */
package app.core;

import android.util.Log;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaTable;

public class VmFunctionExecutor {

	public static void postToMainThread(final Function function, final Object arg) {
		KonyMain.runOnMainThread(new Runnable() {
			@Override public void run() {
				try {
					// Any argument that is not a LuaTable, including null, makes execute receive
					// null instead of an array.
					Object[] params = arg != null && arg instanceof LuaTable ? ((LuaTable)arg).list
							.toArray() : null;
					function.execute(params);
				} catch (Exception ex) {
					KonyApplication.getLogger().log(2, "KonyVMFunctionExecutor",
										 Log.getStackTraceString(ex));
				}
			}
		});
	}

	public static void executeOnVmThread(final Function function, final Object arg) {
		// Runs inline when the caller is already on the router's thread (getThread2()). Otherwise
		// the call is queued through KonyMain.getJsMessageRouter().post().
		if (Thread.currentThread() == KonyMain.getJsMessageRouter().getThread2()) {
			try {
				Object[] params = arg != null && arg instanceof LuaTable ? ((LuaTable)arg).list
						.toArray() : null;
				function.execute(params);
			} catch (Exception ex) {
				KonyApplication.getLogger().log(2, "KonyVMFunctionExecutor",
									 Log.getStackTraceString(ex));
			}
		} else {
			// The queued task builds the argument array when it runs, so changes to the table's
			// list made before then are seen.
			KonyMain.getJsMessageRouter().post(new Runnable() {
				@Override public void run() {
					try {
						Object[] params = arg != null && arg instanceof LuaTable ? ((LuaTable)arg).list
								.toArray() : null;
						function.execute(params);
					} catch (Exception ex) {
						KonyApplication.getLogger().log(2, "KonyVMFunctionExecutor",
											 Log.getStackTraceString(ex));
					}
				}
			});
		}
	}
}
