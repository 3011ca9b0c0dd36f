/*
 * Presents a File array to the JS VM as an array-like object: getTable reports its length, and
 * each element is wrapped on request as a kony.io.File object.
 */
package app.core;

import com.solvavo.js.api.KonyJSObject;
import com.solvavo.vmintf.KonyJSVM;

import java.io.File;

public class FileArrayObject extends KonyJSObject {
	
	private File[] files;

	public FileArrayObject(File[] files, long jsVM){
		this.files = files;
		this.jsHandle = jsVM;
	}
	
	public KonyFile getFileAt(int index){
		// An out-of-range index returns null instead of throwing.
		if(index>=0 && index<files.length){
			return (KonyFile)KonyJSVM.createJSObject("kony.io.File", new Object[]{files[index]});
		}
		return null;
	}
	
	@Override
	public Object getTable(Object key) {
		Object retVal = null;
		String jsField = ((String)key).intern();
		if(jsField == "length"){
			retVal = (files!=null?files.length:0);
		}
		return retVal;
	}
}
