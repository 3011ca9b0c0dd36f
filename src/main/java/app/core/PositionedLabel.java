/*
 * Holds a label with x and y coordinates and a scale, set once in the constructor and exposed only
 * through getters.
 */
package app.core;

import java.io.Serializable;

public class PositionedLabel implements Serializable{
	
	private String label;
	private Double x;
	private Double y;
	private Float scale;

	public PositionedLabel(String label, Double x, Double y, Float s) {
		this.label = label;
		this.x = x;
		this.y = y;
		scale = s;
	}

	public String getLabel() {
		return label;
	}

	public Double getX() {
		return x;
	}

	public Double getY() {
		return y;
	}

	public Float getScale() {
		return scale;
	}
}
