/*
 * Forwards two overlay calls to a shared image library and builds image widgets from a script
 * property table; the library is fetched once, by the first constructor call, and kept in a static
 * field for all instances.
 */
package app.core;

import android.content.IntentSender;

import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;
import com.solvavo.vm.LuaTable;

public class ImageOverlayLibrary extends JSLibrary{
	
	private static Library library = null;
	
	public ImageOverlayLibrary(){
		if (library != null)
			return;
		library = LibraryRegistry.getImageLibrary();
	}

	@Override
	public final Object[] execute(String methodName, Object[] params) throws IntentSender.SendIntentException {
		// Interning makes the == checks match the literals; other names return null.
		methodName = methodName.intern();
		Object[] ret = null;
		if (methodName == "addOverlayWidgets") {
			ret = library.execute("addOverlayWidgets", params);
		}
		else if (methodName == "removeOverlayWidgets") {
			ret = library.execute("removeOverlayWidgets", params);
		}
		return ret;
		
	}

	/** The image widget of the script's property table. */
	@Override
	public Object createInstance(Object[] args, long handle) {
		return new com.solvavo.api.ui.ImageWidget((LuaTable) args[0]);
	}

	@Override
	public String getNameSpace() {
		return "kony.ui.Image2";
	}

	

}
