/*
 * Plain holder pairing a WidgetState2 vertices value with an optional fill and a vector of
 * ModelHolder points, all public and set directly.
 */
package app.core;

import java.util.Vector;

public class ShapeData {
	public WidgetState2 vertices;
	public WidgetState2 fill;
	public Vector<ModelHolder> points;
	public ShapeData() {}
	public ShapeData(WidgetState2 sw) {
		vertices = sw;
	}
	public void setFill(WidgetState2 fW) {
		fill = fW;
	}
}
