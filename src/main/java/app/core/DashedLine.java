/*
 * Draws a straight line between two points given as tables of strings, and can make it dashed. The
 * setters only store the style, intervals, width and points. resolveEndpoints then converts the
 * points to pixels against the container size and chooses the path effect. It must run before
 * drawDashedLine, which only draws with the pixels already stored.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;

import com.solvavo.vm.LuaTable;

public class DashedLine extends BaseDrawable {
	
	// 1 applies the dash intervals as a path effect
	private int dashStyle = 0;
	/**
	 * Kept only so the getter can return it; drawing uses dashArray, which setDashIntervals fills
	 * from it.
	 */
	private LuaTable dashIntervals; 
	private LuaTable endpoints;
	private float[] dashArray;
	
	private int startX;
	private int startY;
	private int endX;
	private int endY;
	
	public DashedLine() {
		drawableType = 0;
	}
	
	public int getDashStyle() {
		return dashStyle;
	}
	public void setDashStyle(int dashStyle) {
		this.dashStyle = dashStyle;
	}
	
	/**
	 * Call this before resolveEndpoints, because the dash effect is built there from whatever
	 * dashArray holds at that moment.
	 */
	public void setDashIntervals(LuaTable arr) {
		dashIntervals = arr;
		
		int size = arr.list.size();
		dashArray = new float[size];
		for (int i = 0; i < size; i++) {
			String intValString = arr.list.elementAt(i).toString();
			// Each entry is converted from its string form with base 0, so the dash and gap
			// lengths are whole pixels.
			int intVal = com.solvavo.api.util.CommonUtil.toPixels(intValString, 0);
			dashArray[i] = intVal;
		}
	}
	public LuaTable getDashIntervals() {
		return dashIntervals;
	}
	
	public void setStrokeWidth (String wth) {
		int width = com.solvavo.api.util.CommonUtil.toPixels(wth, -1);
		paint.setStrokeWidth(width);
	}
	
	public void setEndpoints(LuaTable points) {
		endpoints = points;
	}
	
	@Override
	public void resolveEndpoints(int containerWidth, int containerHeight) {
		// endpoints must hold two tables, start then end, each with an x string and a y string. x
		// values convert against containerWidth and y values against containerHeight.
		LuaTable start = (LuaTable)endpoints.list.elementAt(0);
		
		startX = com.solvavo.api.util.CommonUtil.toPixels((String)start.list.elementAt(0), containerWidth);
		startY = com.solvavo.api.util.CommonUtil.toPixels((String)start.list.elementAt(1), containerHeight);
		LuaTable end = (LuaTable)endpoints.list.elementAt(1);
		endX = com.solvavo.api.util.CommonUtil.toPixels((String)end.list.elementAt(0), containerWidth);
		endY = com.solvavo.api.util.CommonUtil.toPixels((String)end.list.elementAt(1), containerHeight);		
		
		// With style 1 and no intervals set, dashArray is null. Android's DashPathEffect needs at
		// least two intervals.
		if (dashStyle == 1) {
			paint.setPathEffect(new DashPathEffect(dashArray, 0));
		} else {
			paint.setPathEffect(null);
		}
	}
	// The names CanvasWidget calls the members above by.
	public void setLineStyle(int style) {
		setDashStyle(style);
	}
	public int getLineStyle() {
		return getDashStyle();
	}
	public void setLineStyleConfig(LuaTable arr) {
		setDashIntervals(arr);
	}
	public LuaTable getLineStyleConfig() {
		return getDashIntervals();
	}
	public void setThickness(String wth) {
		setStrokeWidth(wth);
	}
	public void setPoints(LuaTable points) {
		setEndpoints(points);
	}

	@Override
	public void drawDashedLine(Canvas cvs) {
		cvs.drawLine(startX, startY, endX, endY, paint);
	}

}
