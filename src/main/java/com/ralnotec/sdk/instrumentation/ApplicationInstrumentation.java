package com.ralnotec.sdk.instrumentation;

/**
 * The instrumentation the application starts once it is created.
 */
public interface ApplicationInstrumentation extends Instrumentation {
}
