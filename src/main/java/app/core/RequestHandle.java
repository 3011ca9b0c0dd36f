package app.core;

/**
 * A started asynchronous request (RequestManager2.startAsync).
 */
public interface RequestHandle {
    void cancel();
}
