/*
 * Holds one WidgetState2 in a public mutable field that the constructor sets.
 */
package app.core;

public class ModelHolder {
    public ModelHolder(WidgetState2 model) {
        this.model = model;
    }

    public WidgetState2 model;
}
