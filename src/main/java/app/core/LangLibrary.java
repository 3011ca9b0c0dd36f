/*
 * Serves two kony.lang calls that set or read the uncaught-exception handler stored by KonyMain,
 * logging entry and exit.
 */
package app.core;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.libintf.JSLibrary;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaNil;

public class LangLibrary extends JSLibrary{
   public LangLibrary() {
   }
	@Override
	public Object[] execute(String name, Object[] args) {
		KonyApplication.getLogger().log(1, "JSLanguageLib", " ENTER kony.lang."+name);
		name = name.intern();
		// Identity comparison with literals works only because the name was interned above.
		if ( name == "setUncaughtExceptionHandler") {
			// Null or empty arguments leave the handler unchanged.
			if(args != null && args.length > 0) {
			    // Null or LuaNil clears the handler; any other non-Function value is ignored.
			    if(args[0] != null && args[0] != LuaNil.nil) {
			        if(args[0] instanceof Function) {
			            KonyMain.setUncaughtExceptionHandler((Function)args[0]);
			        }
			    } else {
			        KonyMain.setUncaughtExceptionHandler(null);
			    }
			}
			KonyApplication.getLogger().log(1, "JSLanguageLib", " EXIT kony.lang."+name);
		} else if (name == "getUncaughtExceptionHandler") {
			Function tempHandler = KonyMain.getUncaughtExceptionHandler();
			if(tempHandler != null) {
				KonyApplication.getLogger().log(1, "JSLanguageLib", " EXIT kony.lang."+name);
				return new Object[] {tempHandler};
			}
			KonyApplication.getLogger().log(1, "JSLanguageLib", " EXIT kony.lang."+name);
		}
		// Reached for set calls, unknown names, or no stored handler.
		return null;
	}

	@Override
	public String getNameSpace() {	
		return "kony.lang";
	}
}
