/*
 * An exception that carries a JavaScript error's location (file, line, column, source line), its
 * message and stack text, plus a native object handle. setCoreException merges the wrapped Java
 * throwable's frames with frames parsed from the JS stack text, or with one frame built from
 * fileName and sourceLine when there is no stack text. getStackTrace returns that merged array
 * once it exists. Both constructors capture the runtime so that finalize can post a JsObjectRef to
 * release a nonzero handle.
 */
package com.solvavo.vm;

import com.solvavo.android.KonyMain;

import java.util.ArrayList;
import java.util.Arrays;

import app.core.HandlerHolder;
import app.core.JsObjectRef;

public class KonyJSException extends Exception {
    public String fileName = null;
    public String message = null;
    public String sourceLine = null;
    public int lineNumber = -1;
    public int columnPos = -1;
    public Throwable javaException;
    /**
     * Native handle; 0 means none, and finalize then posts nothing.
     */
    private long jsObject = 0;
    public String stackTrack = null;
    /**
     * Transient, so it is not serialized; finalize needs it to post the release.
     */
    transient HandlerHolder runtime = null;
    private StackTraceElement[] stackTraceElements = null;
    /**
     * Creates a new <code>KonyJSException</code> with the specified detail message.
     * @param   message   The detail message.
     */
    public KonyJSException(String message) {
        super(message);
        this.message = message;
        this.runtime = KonyMain.getRuntime();
    }

    public KonyJSException(String message, String fileName, String sourceLine,
                           String exceptionMessage,
                           int lineNumber, int columnPos, String stackTrack) {
        super(message);
        this.fileName = fileName;
        this.sourceLine = sourceLine;
        // The superclass gets message while this field gets exceptionMessage, so getMessage and
        // toString can differ.
        this.message = exceptionMessage;
        this.lineNumber = lineNumber;
        this.columnPos = columnPos;
        this.stackTrack = stackTrack;
        this.runtime = KonyMain.getRuntime();
    }

    public String stackTrace() {
        return stackTrack;
    }

    public void setJSObject(long o) {
        jsObject = o;
    }

    public long getJSObject(){
        return jsObject;
    }

    public void setCoreException(Throwable exception) {
        this.javaException = exception;
        if (javaException != null) {
        	StackTraceElement[] ste = exception.getStackTrace();
        	ArrayList<StackTraceElement> newList = new ArrayList<StackTraceElement>(Arrays.asList(ste));
            if(this.stackTrack != null){
                // Each line becomes one frame; a single-line trace is parsed whole.
                String[] steArr = this.stackTrack.split("\\n");
                if(steArr.length > 1){
                	for(String st:steArr){
                		newList.add(parseStackLine(st));
                    }
                }else{
                	newList.add(parseStackLine(this.stackTrack));
                }
            }else{
            	String fName = this.fileName;
                // Keeps only the last path segment, e.g. "js/app/main.js" becomes "main.js".
                String[] fileNameSplit = fName != null ? fName.split("/") : new String[0];
                if(fileNameSplit.length > 1){
                	fName = fileNameSplit[fileNameSplit.length-1];
                }
                
                String className = " ";
                String line = this.sourceLine != null ? this.sourceLine : "";
                // Whitespace is removed before splitting, so "obj.run( 1 )" gives class "obj" and
                // method "run".
                line = line.replaceAll("\\s", "");
                String methodName = line;
                String[] lineSplit = line.split("\\.");
                
                if (lineSplit.length > 1) {
                    className = lineSplit[lineSplit.length - 2];
                    methodName = lineSplit[lineSplit.length - 1];
                    if(methodName.contains("(")){
                        methodName = methodName.split("\\(")[0];
                    }
                }
                newList.add(new StackTraceElement(className, methodName, fName, this.lineNumber));
            }
            
            this.stackTraceElements = newList.toArray(new StackTraceElement[newList.size()]);
        }
    }
    
    // Parses a JS stack line of the form "method(path/file:line:column)"
    private StackTraceElement parseStackLine(String st){
    	String methodName = st;
    	String className = " ";
        String fName = " ";
        String[] lineSplit = st.split("\\(");
        if(lineSplit.length > 1){
            methodName = lineSplit[lineSplit.length-2];
            lineSplit = lineSplit[lineSplit.length-1].split(":");
            if(lineSplit.length > 1){
                int lineNo = 0;
            	String lineNoStr = null;
            	if(lineSplit.length > 2){
            		className = lineSplit[lineSplit.length - 3];
                    lineNoStr = lineSplit[lineSplit.length - 2];
                    	
            	}else{
            		className = lineSplit[lineSplit.length - 2];
            	}
                	
            	if(lineNoStr != null){
            		try{
            			lineNo = Integer.parseInt(lineNoStr);
            		}catch(NumberFormatException nfe){
            			lineNo = 0;
            		}
            	}
                	
            	lineSplit = className.split("/");
            	if(lineSplit.length > 1){
            		className = lineSplit[lineSplit.length-1];
            	}else{
            		className = lineSplit[0];
            	}
            
                return new StackTraceElement(" ", methodName, className, lineNo); 
            }
            
            // Without a colon the file name is the raw text after "(", including the closing
            // parenthesis.
            fName = lineSplit[0];
        }

        return new StackTraceElement(" ", methodName, fName, 0);
    }

    public Throwable getCoreException() {
        return this.javaException;
    }
    
    @Override
    public StackTraceElement[] getStackTrace() {
    	// Until setCoreException runs with a non-null throwable, Throwable's own trace is
    	// returned.
    	if(this.stackTraceElements != null){
    		return this.stackTraceElements;
    	}
    	
    	return super.getStackTrace();
    }
    
    @Override
    public String toString(){
    	String str = "";
    	if(this.fileName != null){
    		str = str + this.fileName + " : ";
    	}
    	if(this.lineNumber != -1){
    		str = str + this.lineNumber + "\n";
    	}
    	if(this.sourceLine != null){
    		str = str + this.sourceLine + "\n";
    	}
    	if(this.message != null){
    		str = str + this.message;
    	}
    	return str;
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // Posts the release only when the runtime can still take a message.
        if(jsObject != 0 && runtime != null && runtime.hasHandler()){
            runtime.post(new JsObjectRef(jsObject));
        }
    }
}
