/*
 * Creates media objects for scripts under kony.media. execute routes createFromFile, createFromUri
 * and record to helpers. Each helper checks the first argument's type and then asks the script VM
 * to construct the matching JS object from the same argument array. Bad input raises LuaError,
 * while an empty argument list yields null.
 */
package app.core;

import com.solvavo.android.KonyApplication;
import com.solvavo.js.api.KonyJSObject;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import com.solvavo.vmintf.KonyJSVM;

public class MediaFactoryLibrary extends JSLibrary {
	public MediaFactoryLibrary() {
	}

	@Override
	public String getNameSpace() {
		return null;
	}

	@Override
	public Object[] execute(String methodname, Object[] args) {
		// Interned so the == tests below match the interned literals by reference.
		String tempMethod = methodname.intern();
		KonyJSObject returnObj = null;
		KonyApplication.getLogger().log(1, "JSMediaFactoryLib", " ENTER kony.media." + methodname);
		if (tempMethod == "createFromFile") {
			returnObj = this.createFileMedia(args);
			KonyApplication.getLogger().log(1, "JSMediaFactoryLib", " EXIT kony.media." + methodname);
		} else if (tempMethod == "createFromUri") {
			returnObj = this.createUriMedia(args);
			KonyApplication.getLogger().log(1, "JSMediaFactoryLib", " EXIT kony.media." + methodname);
		} else if (tempMethod == "record") {
			returnObj = this.createRecord(args);
			KonyApplication.getLogger().log(1, "JSMediaFactoryLib", " EXIT kony.media." + methodname);
		}
		// Always a one-element array; the element is null for unrecognised names or when a helper
		// got no arguments.
		return new Object[]{returnObj};
	}

	private MediaPlayerWrapper createFileMedia(Object args[]) {

		if (args != null && args.length != 0) {

			if (args[0] != null && args[0] instanceof KonyFile) {
				// The whole args array, not just the file, is handed to the kony.media.Media
				// constructor.
				MediaPlayerWrapper returnObj = (MediaPlayerWrapper) KonyJSVM.createJSObject("kony.media.Media", args);
				return returnObj;
			} else {
				throw new LuaError(100, "Error", "Input is null or Invalid input type " +
						"passed to createFromFile,Expected :Object of type KonyFile");
			}
		} else {
			return null;
		}
	}

	private MediaPlayerWrapper createUriMedia(Object args[]) {

		if (args != null && args.length != 0) {

			if (args[0] != null && args[0] instanceof String) {
				// Same Media constructor as createFileMedia, chosen here by a String first
				// argument.
				MediaPlayerWrapper returnObj = (MediaPlayerWrapper) KonyJSVM.createJSObject("kony.media.Media", args);
				return returnObj;
			} else {
				throw new LuaError(100, "Error",
						"Input is null or Invalid input passed to createFromUri,Expected :Object of type String");
			}
		} else {
			return null;
		}
	}

	private AudioRecorder createRecord(Object args[]) {

		if (args != null && args.length != 0) {

			if (args[0] != null && args[0] instanceof KonyFile) {

				// The callback table is optional; when args[1] is absent or not a LuaTable, no
				// callback check is made and args still go to the constructor unchanged.
				if (args.length > 1) {
					if (args[1] != null && args[1] instanceof LuaTable) {
						LuaTable callbackTable = (LuaTable) args[1];
						Object onSuccessCallback = callbackTable.getTable("onSuccess");
						Object onFailureCallback = callbackTable.getTable("onFailure");
						// A missing key (nil) is allowed, but any other non-Function value is
						// rejected.
						if (onSuccessCallback != LuaNil.nil && !(onSuccessCallback instanceof Function)) {
							throw new LuaError(100, "Error", "onSuccess" +
									"callback is null or invalid callback object  passed to record,Expected:Type Function ");
						}
						if (onFailureCallback != LuaNil.nil && !(onFailureCallback instanceof Function)) {
							/*
							 * if instance of onFailureCallback is not type
							 * function
							 */
							throw new LuaError(100, "Error",
									"OnFailureCallback is null or invalid callback object  passed" +
											" to record,Expected:Type Function");

						}
					}
				}

				// Built only after the file and any callbacks pass validation.
				AudioRecorder returnObj = (AudioRecorder) KonyJSVM.createJSObject("kony.media.Record", args);
				return returnObj;
			} else {
				throw new LuaError(100, "Error",
						"Input is null or Invalid input type passed to record,Expected:Type KonyFile");
			}
		} else {
			return null;
		}
	}
}
