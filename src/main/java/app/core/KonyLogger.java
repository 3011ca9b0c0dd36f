package app.core;

/**
 * The runtime's logger, as KonyApplication.getLogger() hands it out. Levels:
 * 0 debug, 1 info, 2 error, 3 warning, 4 verbose.
 */
public interface KonyLogger {
    void log(int level, String tag, String message);
}
