package app.core;

import java.io.Serializable;

/**
 * Receives the events the script VM raises towards the native side (KonyStartupInitializer
 * registers itself through KonyJavaScriptVM.setEventListener).
 */
public interface SerializableTag extends Serializable {
    void onLibraryEvent(Object destination, Object value);
}
