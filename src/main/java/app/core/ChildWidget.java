package app.core;

/**
 * A widget held inside another widget (a map's pins, a label's parts).
 */
public interface ChildWidget {
}
