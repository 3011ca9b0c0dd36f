package app.core;

/**
 * The script VM as the runtime holds it (KonyMain.G()); the engine's class,
 * com.solvavo.vmintf.KonyJavaScriptVM, implements it and callers cast to that for its calls.
 */
public interface ScriptVm {
}
