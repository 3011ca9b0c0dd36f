package app.core;

/**
 * A container that serves as a segment's row template: a clone of it is scanned for doLayout and
 * touch registrations (WidgetCloner.getCloneFlags) and cloned with them when it has doLayout.
 */
public interface TemplateContainer {
}
