/*
 * Checked exception that carries a numeric error code, its own message field and an optional map
 * of extra data, all of which can be replaced after construction; the message is not passed up to
 * Exception.
 */
package app.core;

import java.util.HashMap;

public class KonyException extends Exception{
	
	private int errorCode;
	private String errorMessage;
	
	private HashMap<String, Object> extras;
	
	public KonyException(int code, String message) {
		setErrorCode(code);
		setErrorMessage(message);
	}
	public void setErrorCode(int code) {
		errorCode = code;
	}
	
	public int getErrorCode(){
		return errorCode;
	}
	
	public void setErrorMessage(String message) {
		errorMessage = message;
	}
	
	public String getErrorMessage(){
		return errorMessage;
	}
	
	public void setExtras(HashMap<String, Object> data) {
		extras = data;
	}
	
	public HashMap<String, Object> getExtras() {
		return extras;
	}
}
