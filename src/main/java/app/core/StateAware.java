package app.core;

/**
 * A view that reports its state (sizes, offsets) to the widget through a StateStore.
 */
public interface StateAware {
    void setStateStore(StateStore store);
}
