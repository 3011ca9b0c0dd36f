/*
 * Exposes the "kony.ui.DataGrid" namespace to scripts by forwarding every execute call, unchanged,
 * to one static Library delegate fetched from LibraryProvider, which later instances reuse.
 */
package app.core;

import android.content.IntentSender;

import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;

public class DataGridLibrary extends JSLibrary{
	// Shared delegate, created by the first instance only
	private static Library library = null;
	public DataGridLibrary() {
		if (library != null) {
			return;
		}
		library = LibraryProvider.getDataGridLibrary();
}
	@Override
	final public Object[] execute(String name, Object[] args) throws IntentSender.SendIntentException {
		name = name.intern();

		try {
			// Any SendIntentException from the delegate is rethrown as is; results pass back
			// untouched.
			Object[] libResp =  library.execute(name, args);
			return libResp;
		} 
		catch(IntentSender.SendIntentException sie) {
			throw sie;
		}
	}

	

	@Override
	public String getNameSpace() {	
		return "kony.ui.DataGrid";
	}
}
