/*
 * Declares one contract: an implementer supplies a string label.
 */
package app.core;

public abstract interface Labeled {
  public abstract String getLabel();
}
