/*
 * Exposes image filtering to the script runtime under the namespace kony.filter.Filter.
 * createInstance binds a new ImageFilterObject to a script handle. execute expects that object as
 * its first argument and forwards applyFilter, getOutputImage or clearFilterData to it.
 */
package app.core;

import com.solvavo.android.KonyApplication;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.LuaTable;

import java.util.Map;

public class FilterLibrary2 extends JSLibrary {

	private static final String methodNames[] = { "applyFilter", "getOutputImage",
			"clearFilterData" };

	public FilterLibrary2() {

	}

	@Override
	public String[] getMethods() {
		return FilterLibrary2.methodNames;
	}

	/**
	 * The filter object is read from args[0]; a null or empty args array skips every operation and
	 * logs the invalid-arguments exit.
	 */
	@Override
	public Object[] execute(String methodName, Object[] args) {
		ImageFilterObject cClass = null;
		Object[] returnStatement = null;
		KonyApplication.getLogger().log(1, "JSFilterLib", " ENTRY  <filter object>." + methodName);

		if (args != null && args.length != 0) {
			cClass = (ImageFilterObject) args[0];
		}
		if(cClass != null) {
			// Interning lets the == comparisons below match the interned string literals by
			// reference.
			String tempMethod = methodName.intern();

			if (tempMethod == "applyFilter") {
				// applyFilter reads its parameters from the map part of the second argument's
				// table.
				LuaTable inputParam = (LuaTable) args[1];
				Map filterParameterMap = inputParam.map;
				cClass.applyFilter(filterParameterMap);
				KonyApplication.getLogger().log(1, "JSFilterLib", " EXIT  kony.filter." + methodName);
			} else if (tempMethod == "getOutputImage") {
				KonyImage image = cClass.getOutputImage();
				// Without a stored output image nothing is wrapped, so the caller gets null rather
				// than an empty array.
				returnStatement = image != null ? new Object[] { image } : returnStatement;
				KonyApplication.getLogger().log(1, "JSFilterLib", " EXIT  kony.filter." + methodName);
			} else if (tempMethod == "clearFilterData") {
				cClass.clear();
				KonyApplication.getLogger().log(1, "JSFilterLib", " EXIT  kony.filter." + methodName);
			}
		} else {
			KonyApplication.getLogger().log(1, "JSFilterLib", " EXIT  kony.filter." + methodName + "via invalid args where image filter is null");
		}
		// Stays null for applyFilter, clearFilterData, an unrecognised method name, a missing
		// filter object, or when no output image exists.
		return returnStatement;
	}

	@Override
	public Object createInstance(Object[] args, long objRef) {
		// objRef is the script object's handle, stored by the ImageFilterObject constructor.
		ImageFilterObject cClass = new ImageFilterObject(objRef);
		return cClass;
	}

	@Override
	public String getNameSpace() {
		return "kony.filter.Filter";
	}
}
