package app.core;

import java.util.HashMap;

/**
 *
 * It is a callback task represent class to server as the base class for
 * callback tasks that may require overriding.
 *
 */

public abstract class CallbackTask implements Runnable{

    private int code;
    private String message;
    private int errorCode;
    private HashMap<String, Object> params;

    /**
     * This is responsible to implement the task handling for
     * different status codes, based on the result status.
     */
    @Override
    public void run() {
        // configure must run first. Codes 100, 200 and 300 are status updates, 400 is success and
        // 500 is failure; any other code does nothing.
        switch (code) {
            case 100:
            case 200:
            case 300:
                handleStatus(code);
                break;
            case 400:
                // The message is passed as the action argument.
                handleSuccess(message, params);
                break;
            case 500:
                handleFailure(errorCode, message, params);
                break;
            default:
                break;
        }
    }

    /**
     * This will be responsible of handling a failure with its error code.
     */
    protected abstract void handleFailure(int errorCode, String message, HashMap<String, Object> params);

    /**
     * This will be responsible for handling the status code changes
     */
    protected abstract void handleStatus(int statusCode);

    /**
     * This will be responsible for handling a success.
     */
    protected abstract void handleSuccess(String action, HashMap<String, Object> params);

    protected abstract CallbackTask copyTask();


    /**
     * Sets the values that run() dispatches on.
     */
    void configure(int datam, String msg, int errorCode, HashMap<String, Object> p) {
        code = datam;
        message = msg;
        this.errorCode = errorCode;
        params = p;
    }

}
