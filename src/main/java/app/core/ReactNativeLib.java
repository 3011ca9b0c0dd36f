/*
 * Script library that lets JavaScript register one callback Function and send result tables back
 * to React Native through KonyReactNativeModule. execute dispatches setCallback and sendResult by
 * name, logs any other name, and always returns null.
 */
package app.core;

import com.solvavo.android.KonyApplication;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.reactNative.bridge.KonyReactNativeModule;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

public class ReactNativeLib extends JSLibrary {
	private String logTag = "JSReactNativeLib";
	/**
	 * Static, so every instance shares one callback, and each successful setCallback replaces the
	 * previous one.
	 */
	public static Function callback;

	public ReactNativeLib() {
		String[] methods = { "setCallback", "sendResult" };
	}

	@Override
	public Object[] execute(String methodName, Object[] params) {
		switch (methodName.intern()) {
		case "setCallback":
			setCallback(params);
			break;

		case "sendResult":
			sendResult(params);
			break;


		default:
			KonyApplication.getLogger().log(0, logTag, "no method index matching");
		}
		return null;
	}

	public void setCallback(Object[] params) {
		KonyApplication.getLogger().log(0, logTag, "setCallback API is called ");
		if ((params == null) || (params.length < 1) || (params[0] == LuaNil.nil) || (params[0] == null)
				|| (!(params[0] instanceof Function))) {
			throw new LuaError(101, "Error",
					"kony.reactNative.setCallback: invalid no. of arguments passed or \"callback\" argument is null or argument is not a Function type ");
		}
		callback = (Function) params[0];
	}

	public void sendResult(Object[] params) {

		KonyApplication.getLogger().log(0, logTag, "sendResult API is called ");
		if ((params == null) || (params.length < 2) || (params[0] == LuaNil.nil) || (params[0] == null)) {
			throw new LuaError(101, "Error",
					"kony.reactNative.sendResult :invalid no. of arguments passed or \"id\" argument is null ");
		}
		// The id is checked only for being non-null and non-nil; turning it into a String is left
		// to CommonUtil.convertToType.
		String id = (String) CommonUtil.convertToType(params[0], 2);
		// resultData must be a LuaTable, and it is passed on to KonyReactNativeModule unchanged.
		if ((params[1] == LuaNil.nil) || (params[1] == null) || (!(params[1] instanceof LuaTable))) {
			throw new LuaError(101, "Error",
					"resultData argument is null or invalid argument is passed to kony.reactNative.sendResult()");
		} else {
			LuaTable resultData = (LuaTable) params[1];
			KonyReactNativeModule.sendResultToReactNative(id, resultData);
		}
	}
}
