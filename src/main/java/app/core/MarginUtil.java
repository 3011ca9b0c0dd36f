package app.core;

/**
 * Margin arithmetic of the flex containers; margins are {left, top, right, bottom} in pixels.
 */
public class MarginUtil {
    /** A height plus the top and bottom margins. */
    public static int applyMargins(int height, int[] margins) {
        return height + margins[1] + margins[3];
    }
}
