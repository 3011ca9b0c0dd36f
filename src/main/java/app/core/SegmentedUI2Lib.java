/*
 * Forwards segmented UI calls to one Library held in a static field, which the first constructor
 * call fetches from LibraryRegistry. Widgets are built through WidgetFactory, using the template
 * form when more than two arguments are given.
 */
package app.core;

import android.content.IntentSender;

import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;
import com.solvavo.vm.LuaTable;

public class SegmentedUI2Lib extends JSLibrary{

	private static Library library;
	
	public SegmentedUI2Lib(){
		// Later instances skip the lookup and reuse the stored library.
		if(library!=null){
			return;
		}else{
			library=LibraryRegistry.getLibrary();			
		}
	}
	
	@Override
	public Object[] execute(String funcName, Object[] args)
			throws IntentSender.SendIntentException {
		Object[] result = null;
		funcName = funcName.intern();
		result = library.execute(funcName, args);		
		return result;
	}

	/** The segment widget of the table's viewType; the row template and its context may come apart. */
	@Override
	public Object createInstance(Object[] args, long prefID) {
		// In the template form, the first three arguments are all cast to LuaTable.
		if (args.length > 2) {
			return WidgetFactory.createWithTemplates((LuaTable) args[0], (LuaTable) args[1], (LuaTable) args[2], prefID);
		}
		return WidgetFactory.create((LuaTable) args[0], prefID);
	}

	@Override
	public String getNameSpace() {
		return "kony.ui.SegmentedUI2";
	}

}
