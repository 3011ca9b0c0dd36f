/*
 * Executes one HTTP connection on its own thread, turns the response or failure into a code,
 * message, error code and extras on a CallbackTask, releases the connection, and then runs the
 * task on the handler's thread when there is one, or directly on this thread otherwise. cancel
 * forwards to the connection.
 */
package app.core;

import com.solvavo.android.KonyApplication;

import java.util.HashMap;

/**
 * Runs one HttpServiceConnection off the caller's thread and hands the outcome to a CallbackTask
 * on the given handler: code 400 with the response text on success, 500 with the error code and
 * message on failure.
 */
public class RequestThread extends Thread implements RequestHandle {
    private final HttpServiceConnection connection;
    private final HandlerHolder handler;
    private final CallbackTask task;
    private RequestManager2 manager;

    public RequestThread(HttpServiceConnection connection, HandlerHolder handler, CallbackTask task) {
        super("KonyRequestThread");
        this.connection = connection;
        this.handler = handler;
        this.task = task;
    }

    public void setManager(RequestManager2 manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            connection.execute();
            Object[] result = HttpServiceConnection.processResponse(connection);
            Object body = result != null && result.length > 0 ? result[0] : null;
            // Byte bodies are decoded as UTF-8, other bodies through toString, and a missing body
            // gives null text.
            String text = body instanceof byte[] ? new String((byte[]) body, "UTF-8") : (body != null ? body.toString() : null);
            HashMap<String, Object> params = connection.buildResultMap();
            task.configure(400, text, 0, params);
        } catch (KonyException e) {
            task.configure(500, e.getErrorMessage(), e.getErrorCode(), e.getExtras());
        } catch (Exception e) {
            KonyApplication.getLogger().log(2, "KonyRequestThread", "request failed: " + e);
            // Failures other than KonyException are reported with error code 1000 and the
            // exception message, which becomes the text "null" when the exception has none.
            task.configure(500, String.valueOf(e.getMessage()), 1000, null);
        } finally {
            // Released before the callback runs, whatever the outcome.
            connection.release();
        }
        if (handler != null && handler.hasHandler()) {
            handler.post(task);
        } else {
            task.run();
        }
    }

    @Override
    public void cancel() {
        connection.onCancel();
    }
}
