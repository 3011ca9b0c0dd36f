/*
 * Exposes one method, open, under "LocationSettings": execute accepts id 0 with no arguments,
 * calls StartLocationSettings.startLocationActivity and returns {nil, 0.0}.
 */
package com.solvavo.ffi;

import com.wellato.location.StartLocationSettings;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;
import com.solvavo.vm.LuaNil;

public class N_LocationSettings extends JSLibrary {

	public static final String open = "open";
	String methods[] = { open };
	Library libs[] = null;

	public N_LocationSettings() {
	}

	public Library[] getClasses() {
		// Allocates a new empty array on each call, so no nested libraries are ever reported.
		libs = new com.solvavo.libintf.Library[0];
		return libs;
	}

	public Object[] execute(int methodId, Object[] params) {
		int paramCount = params.length;
		Object[] ret = null;

		if (methodId == 0) {
			// Passing any argument returns {100.0, "Invalid Params"} without calling open; ids
			// other than 0 return null.
			if (paramCount != 0)
				return new Object[] { new Double(100), "Invalid Params" };
			ret=open();
		}
		return ret;
	}

	public String[] getMethods() {
		return methods;
	}

	public final Object[] open() {
		StartLocationSettings.startLocationActivity();
		return new Object[] { LuaNil.nil, new Double(0) };
	}

	@Override
	public String getNameSpace() {
		
		return "LocationSettings";
	}

}
