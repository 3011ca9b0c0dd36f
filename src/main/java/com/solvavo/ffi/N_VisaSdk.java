/*
 * Exposes two script methods under "VisaSdk", each taking a request object and a callback and
 * handing them to VisaSdkWrapper: initializeVisaSdk goes through its own method, while
 * initializeVisaSubsSdk is called inline within execute. Both return {nil, 0.0} after the call and
 * {100.0, "Invalid Params"} when the argument count is not two.
 */
package com.solvavo.ffi;

import com.example.visasdkandroid.VisaSdkWrapper;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaNil;

public class N_VisaSdk extends JSLibrary {

	public static final String initializeVisaSdk = "initializeVisaSdk";
	public static final String initializeVisaSubsSdk = "initializeVisaSubsSdk";
	String methods[] = { initializeVisaSdk, initializeVisaSubsSdk };
	Library libs[] = null;

	public N_VisaSdk() {
	}

	public Library[] getClasses() {
		libs = new com.solvavo.libintf.Library[0];
		return libs;
	}

	public Object[] execute(int methodId, Object[] params) {
		int paramCount = params.length;
		Function callback = null;
		Object[] ret = null;
		// Ids 0 and 1 are initializeVisaSdk's and initializeVisaSubsSdk's indexes in methods;
		// other ids return null.
		if (methodId == 1) {
			if (paramCount != 2)
				return new Object[] { new Double(100), "Invalid Params" };
			// Nil or null arguments become Java null; a non-nil second argument that is not a
			// Function throws ClassCastException on the cast.
			VisaSdkWrapper.initializeVisaSubsSdk(params[0] == null || params[0] == LuaNil.nil ? null : params[0],params[1] == null || params[1] == LuaNil.nil ? callback : (Function) params[1]);
			ret = new Object[] { LuaNil.nil, new Double(0) };
		}
		// The two id checks are separate ifs, but each id matches only one of them, so at most one
		// branch runs.
		if (methodId == 0) {
			if (paramCount != 2)
				return new Object[] { new Double(100), "Invalid Params" };
			ret=initializeVisaSdk(params[0] == null || params[0] == LuaNil.nil ? null : params[0],params[1] == null || params[1] == LuaNil.nil ? callback : (Function) params[1]);
		}
		return ret;
	}

	public String[] getMethods() {
		return methods;
	}

	public final Object[] initializeVisaSdk(Object requestString, Function callback) {
		VisaSdkWrapper.initializeVisaSdk(requestString,callback);

		return new Object[] { LuaNil.nil, new Double(0) };
	}

	@Override
	public String getNameSpace() {
		return "VisaSdk";
	}

}
