/*
 * A checked exception type whose only state is the message passed on to Exception.
 */
package app.core;

public class AnimationException extends Exception {
    public AnimationException(String msg) {
        super(msg);
    }
}
