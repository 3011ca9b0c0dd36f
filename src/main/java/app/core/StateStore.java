/*
 * Declares a store of objects kept and replaced by string key.
 */
package app.core;

public interface StateStore {
    Object getState(String key);

    void updateState(String key, Object state);
}
