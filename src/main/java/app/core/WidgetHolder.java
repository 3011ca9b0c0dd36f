/*
 * Holds one WidgetState reference in a mutable package-private field.
 */
package app.core;

class WidgetHolder {

    WidgetState target;

    WidgetHolder(WidgetState target) {
        this.target = target;
    }
}
