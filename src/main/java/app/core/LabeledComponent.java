package app.core;

/**
 * A component that names itself (for logs).
 */
public interface LabeledComponent {
    String getLabel();
}
