/*
 * Builds Android LinearGradient shaders for a box of a given width and height from colours and
 * stop positions. A factory picks a type code, and getShader maps it to a direction. The
 * angle-based type goes through linearShader, which sends multiples of 90 degrees to
 * rightAngleShader and other angles to diagonalShader. A new shader is built on every call.
 */
package app.core;

import android.graphics.LinearGradient;
import android.graphics.Shader;

public class Gradient {
	public int[] colors;
	public float[] positions;
	public int type;
	public int rightAngle = -1;
	public int angle = -1;

	/**
	 * Multiples of 90 go into rightAngle and other angles into angle, and the unused field keeps
	 * -1, which linearShader reads as unset; e.g. 450 gives rightAngle 90 and 405 gives angle 45,
	 * while -1 stays -1 because Java's % keeps the sign.
	 */
	private Gradient(int type, int angle, int[] colors, float positions[]) {

		// set rightAngle for multiples of 90 degrees, otherwise angle,
		// both reduced to the range of 360 degrees
		if (angle % 90 == 0) {
			rightAngle = angle % 360;
		}
		if (rightAngle == -1) {
			this.angle = angle % 360;
		}
		this.colors = colors;
		this.positions = positions;
		this.type = type;
	}

	public static Gradient create(int angle, int[] colors, float positions[]) {
		// Type 1000 is the only type whose shader reads the angle fields.
		int type = 1000;
		return new Gradient(type, angle, colors, positions);
	}

	/**
	 * Type 2000 draws top to bottom, and with both stops at 0.5 the colour switches sharply at
	 * half the height instead of blending.
	 */
	public static Gradient createTwoColor(int startcolor, int endcolor) {
		return new Gradient(2000, -1, new int[] { startcolor, endcolor },
				new float[] { 0.5f, 0.5f });
	}

	/**
	 * Types 3000 and 4000 run left to right across the vertical middle, 4000 using only the first
	 * two colours; any other code gives null.
	 */
	public Shader getShader(float width, float height) {
		if (type == 4000) {
			return horizontalTwoColor(width, height);
		} else if (type == 1000) {
			return linearShader(width, height);
		} else if (type == 2000) {
			return vertical(width, height);
		} else if (type == 3000) {
			return horizontal(width, height);
		}
		return null;
	}

	private Shader horizontal(float width, float height) {
		return new LinearGradient(0.0f, height / 2, width, height / 2, colors,
				positions, Shader.TileMode.CLAMP);
	}

	private Shader vertical(float width, float height) {
		return new LinearGradient(width / 2, 0.0f, width / 2, height, colors,
				positions, Shader.TileMode.CLAMP);
	}

	private Shader horizontalTwoColor(float width, float height) {
		return new LinearGradient(0.0f, height / 2, width, height / 2,
				colors[0], colors[1], Shader.TileMode.CLAMP);
	}

	private Shader linearShader(float width, float height) {
		if (rightAngle != -1)
			return rightAngleShader(width, height);
		else if (angle != -1)
			return diagonalShader(width, height);
		else
			return null;
	}

	private Shader diagonalShader(float width, float height) {

		// calculating quadrant
		int quad = (int) angle / 90;
		double quadAngle = angle % 90;
		// corner that is projected onto the gradient line to find its end
		float x0, y0;
		x0 = y0 = 0.0F;
		// calculate 'a' and 'b'
		double ang1 = Math.toRadians(quadAngle);
		double ang2 = Math.toRadians(90.0 - quadAngle);
		float halfWidth = (width / 2);
		float halfHeight = (height / 2);

		float a1 = (float) Math.abs(Math.tan(ang1) * halfHeight);
		float b1 = (float) Math.abs(Math.tan(ang2) * halfWidth);
		float a2 = (float) Math.abs(halfHeight * Math.tan(ang2));
		float b2 = (float) Math.abs(halfWidth * Math.tan(ang1));

		double ainit = 0.0;

		// gradient line from (xax, yax) to (xbx, ybx)
		float xax, yax, xbx, ybx;
		xax = yax = xbx = ybx = 0.0F;

		switch (quad) {
		case 0:
			// ainit is the angle at which the line would join opposite corners, and the branch
			// depends on whether quadAngle is below, above or equal to it.
			ainit = (double) Math.toDegrees(Math.atan2((double) width,
					(double) height));
			x0 = width;
			// For a 100 by 100 box at 30 degrees, ainit is 45 and a1 is about 28.87, so the line
			// runs from (21.13, 100) to (78.87, 0).
			if (quadAngle < ainit) {
				xax = halfWidth - a1;
				yax = height;
				xbx = halfWidth + a1;
			} else if (quadAngle > ainit) {
				yax = halfHeight + b1;
				xbx = width;
				ybx = halfHeight - b1;
			} else {
				yax = height;
				xbx = width;
			}

			break;
		case 1:
			ainit = (double) Math.toDegrees(Math.atan2((double) height,
					(double) width));
			x0 = width;
			y0 = height;
			if (quadAngle < ainit) {
				yax = halfHeight - b2;
				xbx = width;
				ybx = halfHeight + b2;
			} else if (quadAngle > ainit) {
				xax = halfWidth - a2;
				xbx = halfWidth + a2;
				ybx = height;
			} else {
				xbx = width;
				ybx = height;
			}

			break;
		case 2:
			ainit = (double) Math.toDegrees(Math.atan2((double) width,
					(double) height));
			y0 = height;
			if (quadAngle < ainit) {
				xax = halfWidth + a1;
				xbx = halfWidth - a1;
				ybx = height;
			} else if (quadAngle > ainit) {
				xax = width;
				yax = halfHeight - b1;
				ybx = halfHeight + b1;
			} else {
				xax = width;
				ybx = height;
			}
			break;
		case 3:
			ainit = (double) Math.toDegrees(Math.atan2(height, width));
			if (quadAngle < ainit) {
				xax = width;
				yax = halfHeight + b2;
				ybx = halfHeight - b2;
			} else if (quadAngle > ainit) {
				xax = halfWidth + a2;
				yax = height;
				xbx = halfWidth - a2;
			} else {
				xax = width;
				yax = height;
			}
			break;
		default:
			ainit = 0.0;
			break;
		}

		// When the line already joins two corners no projection is needed; e.g. 135 degrees on a
		// square gives a line from (0, 0) to (width, height).
		if (quadAngle != ainit) {

			// In the 30 degree example slope is about -1.732, so sqr_sl_term is 3 and corner (100,
			// 0) projects to about (84.15, -9.15).
			float slope = (ybx - yax) / (xbx - xax);
			float sqr_sl_term = slope * slope;
			// foot of the perpendicular from (x0, y0) onto the gradient line
			float x = (sqr_sl_term * xbx + x0 + (y0 - ybx) * slope)
					/ (sqr_sl_term + 1.0F);
			float diffX = x - xbx;
			float y = slope * diffX + ybx;
			float diffoverX = Math.abs(diffX);
			float diffoverY = Math.abs(y - ybx);

			// The start point moves outward by the same offsets, keeping the line centred; in the
			// example it becomes about (15.85, 109.15).
			switch (quad) {
			case 0:
				xax -= diffoverX;
				yax += diffoverY;
				break;
			case 1:
				xax -= diffoverX;
				yax -= diffoverY;
				break;
			case 2:
				xax += diffoverX;
				yax -= diffoverY;
				break;
			case 3:
				xax += diffoverX;
				yax += diffoverY;
				break;
			}
			return new LinearGradient(xax, yax, x, y, colors, positions,
					Shader.TileMode.CLAMP);

		} else {
			return new LinearGradient(xax, yax, xbx, ybx, colors, positions,
					Shader.TileMode.CLAMP);
		}

	}

	private Shader rightAngleShader(float width, float height) {
		// 0 runs bottom to top, 90 left to right, 180 top to bottom and 270 right to left; other
		// values give null.
		switch (rightAngle) {
		case 0:
			return new LinearGradient(width / 2, height, width / 2, 0.0F,
					colors, positions, Shader.TileMode.CLAMP);
		case 90:
			return new LinearGradient(0.0f, height / 2, width, height / 2,
					colors, positions, Shader.TileMode.CLAMP);
		case 180:
			return new LinearGradient(width / 2, 0.0F, width / 2, height,
					colors, positions, Shader.TileMode.CLAMP);
		case 270:
			return new LinearGradient(width, height / 2, 0.0f, height / 2,
					colors, positions, Shader.TileMode.CLAMP);
		default:
			return null;

		}
	}
}
