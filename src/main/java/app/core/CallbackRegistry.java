/*
 * Contract for binding and unbinding script callbacks by event name, dispatching events, and
 * releasing them.
 */
package app.core;

import com.solvavo.vm.Function;

public interface CallbackRegistry {
    void bindEvent(String eventName, Function callback);

    boolean canHandle(Object eventObject[]);

    void dispatch(Object obj);

    void release();

    void unbindEvent(String eventName, Function callback);
}
