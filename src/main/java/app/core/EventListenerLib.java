package app.core;

import com.solvavo.libintf.JSLibrary;

/**
 * JS mapping lib for the addEventListener and removeEventListener APIs.
 *
 */
public class EventListenerLib extends JSLibrary {
	/**
	 * Index 0 is the JS name for addEventListener and index 1 for removeEventListener.
	 */
	public static final String[] methodNames = new String[] { "addEventListener", "removeEventListener" };

	/**
	 * To map the methods
	 *
	 * @see com.solvavo.libintf.JSLibrary#getMethods()
	 */
	public String[] getMethods() {
		return methodNames;
	}

	/**
	 * To execute the methods
	 *
	 * @see com.solvavo.libintf.JSLibrary#execute(java.lang.String,
	 *      java.lang.Object[])
	 */
	public Object[] execute(String lpszMethod, Object[] arguments) {

		// arguments[0] must be the UploadRequest, arguments[1] the event name and arguments[2] the
		// listener. Unknown method names do nothing and return null.
		UploadRequest request = (UploadRequest) arguments[0];
		switch (lpszMethod.intern()) {
			case "addEventListener":
				request.addListener((String) arguments[1], arguments[2]);
				break;
			case "removeEventListener":
				request.removeListener((String)arguments[1],arguments[2]);
				break;
		}
		return null;
	}
	
	@Override
	public Object createInstance(Object[] params,long rawTableHash) {
		// Each JS instance gets a new UploadRequest built from rawTableHash.
		return new UploadRequest(rawTableHash);
	}

	/* (non-Javadoc)
	* @see com.solvavo.libintf.JSLibrary#getNameSpace()
	*/
	public String getNameSpace() {
		return null;
	}
}
