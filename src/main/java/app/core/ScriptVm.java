package app.core;

/**
 * The script VM as the runtime holds it (KonyMain.getScriptVm()); the engine's class,
 * com.solvavo.vmintf.KonyJavaScriptVM, implements it and callers cast to that for its calls.
 */
public interface ScriptVm {
}
