/*
 * Marker interface with no members; implementing types become java.io.Serializable.
 */
package app.core;

import java.io.Serializable;

public interface SerializableData
  extends Serializable
{}
