/*
 * Treats only a status code of zero as success, and every other value as failure.
 */
package app.core;

public class StatusUtil {
    public static boolean isOk(int code) {
        return (code == 0);
    }
}
