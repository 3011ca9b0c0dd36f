package app.core;

import android.content.IntentSender;

import com.solvavo.libintf.JSLibrary;
import com.solvavo.libintf.Library;

public class SegmentedUiLib extends JSLibrary {
    
	/*This library is a wrapper: all kony.ui.SegmentedUI.<xyz> 
      calls are passed on to the library obtained from LibraryRegistry
    */
	
	private static Library library;
	
	/**
	 * The delegate is static, so only the first instance fetches it from LibraryRegistry and later
	 * instances reuse it.
	 */
	public SegmentedUiLib(){
		if(library != null ){
			return;
		}
		library = LibraryRegistry.getSegmentedUiLibrary();
	}
    
	@Override
	public Object[] execute(String methodName, Object[] args) throws IntentSender.SendIntentException {
		String intmethodName = methodName.intern();
		return library.execute(intmethodName, args);
	}

	/** Made as kony.ui.SegmentedUI2 makes its widgets. */
	@Override
	public Object createInstance(Object[] args, long prefID) {
		return new SegmentedUI2Lib().createInstance(args, prefID);
	}

	@Override
	public String getNameSpace() {
		return "kony.ui.SegmentedUI";
	}

}
