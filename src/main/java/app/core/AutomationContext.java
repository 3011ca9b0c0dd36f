package app.core;

/**
 * State of the automation client for script code run under automation.
 */
public class AutomationContext {

    private boolean jsDebugging;

    /** Turns on script debugging in the automation context. */
    public void enableJSDebugging() {
        jsDebugging = true;
    }
}
