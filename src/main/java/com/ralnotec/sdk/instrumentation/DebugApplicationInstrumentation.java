/*
 * Makes application-level initialization delegate directly to the wrapped Instrumentation's init.
 */
package com.ralnotec.sdk.instrumentation;

public class DebugApplicationInstrumentation implements ApplicationInstrumentation {

    public final Instrumentation instrumentation;

    public DebugApplicationInstrumentation(Instrumentation instrumentation) {
        this.instrumentation = instrumentation;
    }

    @Override
    public void init() {
        this.instrumentation.init();
    }
}
