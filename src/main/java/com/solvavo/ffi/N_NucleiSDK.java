/*
 * Bridges one script method, openNucleiSDK (id 0 in methods), to Wrapper.openNuclei: execute
 * requires exactly two arguments, turns nil or null into Java null, and forwards the request
 * object and callback, returning {nil, 0.0} right after the call.
 */
package com.solvavo.ffi;

import com.example.nucleisdk.Wrapper;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaNil;

public class N_NucleiSDK extends JSLibrary {

	public static final String openNucleiSDK = "openNucleiSDK";
	String methods[] = { openNucleiSDK };
	Library libs[] = null;

	public N_NucleiSDK() {
	}

	public Library[] getClasses() {
		libs = new com.solvavo.libintf.Library[0];
		return libs;
	}

	public Object[] execute(int methodId, Object[] params) {
		int paramCount = params.length;
		Function callback = null;
		Object[] ret = null;
		if (methodId == 0) {
			if (paramCount != 2)
				return new Object[] { new Double(100), "Invalid Params" };
			// The first argument is passed through untyped; the second must be a Function when it
			// is not nil, otherwise the cast throws ClassCastException.
			ret=openNucleiSDK(params[0] == null || params[0] == LuaNil.nil ? null : params[0],params[1] == null || params[1] == LuaNil.nil ? callback : (Function) params[1]);
		}
		return ret;
	}

	public String[] getMethods() {
		return methods;
	}

	public final Object[] openNucleiSDK(Object requestString, Function callback) {
		Wrapper.openNuclei(requestString,callback);

		return new Object[] { LuaNil.nil, new Double(0) };
	}

	@Override
	public String getNameSpace() {
		return "NucleiSDK";
	}

}
