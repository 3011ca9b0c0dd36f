package app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.solvavo.android.KonyMain;

/**
 * Draws a rounded badge with text near the view's right edge. It falls back to the left margin
 * when it doesn't fit.
 */
public class BadgeOverlay {

	/**
	 * Read once when the class loads, so the app context must already exist before this class is
	 * first used.
	 */
	private static final Context appContext = KonyMain.getAppContext();

	private String text;
	private View view;
	private Paint textPaint;
	private Paint fillPaint;
	private Paint borderPaint;
	private Drawable background;
	private int textAscent;
	private int textDescent;
	private com.solvavo.api.ui.Skin widget = null;

	private int padding = com.solvavo.api.ui.DimenUtil.dpToPx(5);
	private int margin = com.solvavo.api.ui.DimenUtil.dpToPx(2);
	private int radius = com.solvavo.api.ui.DimenUtil.dpToPx(6);


	public BadgeOverlay(View view) {
		this.view = view;
		initPaints();
	}

	/**
	 * Initializes the look and feel (paint) for the view.
	 */
	private final void initPaints() {
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTypeface(Typeface.DEFAULT_BOLD);
		// 12 scaled by screen density: at density 2.0 the text is 24 px.
		textPaint.setTextSize(appContext.getResources().getDisplayMetrics().density* 12);
		textPaint.setColor(Color.WHITE);

		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);
		fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		fillPaint.setColor(Color.RED);

		borderPaint = new Paint();
		borderPaint.setAntiAlias(true);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setColor(Color.WHITE);
		borderPaint.setStrokeWidth(2);

	}

	/**
	 * The badge text
	 * 
	 * @param t
	 */
	public void setText(String t) {
		text = t;
	}

	/**
	 * A null widget keeps the current look. A widget without a background image keeps any earlier
	 * drawable.
	 */
	public void setWidget(com.solvavo.api.ui.Skin w){
		widget = w;
		if (widget != null){
			String bgImage = widget.getBackgroundImage();
			if (bgImage != null){
				background = com.solvavo.api.ui.DimenUtil.drawableFromImage(bgImage);
			}
			textPaint.setTextSize(widget.getFontSize() * appContext.getResources().getDisplayMetrics().density);
			textPaint.setColor(widget.getFontColor());
			fillPaint.setColor(widget.getBackgroundColor());
			borderPaint.setColor(widget.getBorderColor());
			borderPaint.setStrokeWidth(widget.getBorderWidth());			
		}
	}
	/**
	 * Draws the view on the canvas.
	 * 
	 * @param canvas
	 */
	public void draw(Canvas canvas) {

		// text must be non-null; measuring and drawing it throw otherwise.
		textAscent = (int) textPaint.ascent();
		textDescent = (int) textPaint.descent();

		textPaint.measureText(text);
		text.length();

		// drawBadge may switch alignment to LEFT on overflow. Resetting it here keeps that switch
		// from sticking to later draws.
		textPaint.setTextAlign(Paint.Align.CENTER);
		drawBadge(canvas);
	}


	/**
	 * Draw the badge with the current configuration
	 * 
	 * @param canvas
	 *                the canvas to draw the badge.
	 */
	protected void drawBadge(Canvas canvas) {

		int viewWidth = view.getRight();
		int viewHeight = view.getTop();

		int textWidth = getTextWidth(text, textPaint);
		int textHeight = getTextHeight(text, textPaint);

		// Example: with right edge 300, margin 4, padding 10 and text width 20, the badge spans
		// 266 to 296, and text centers at x 281.
		int r_left = viewWidth - margin - (textWidth + padding);
		int r_top = viewHeight + margin;
		int r_right = viewWidth - margin;
		int r_bottom = viewHeight + margin + textHeight + padding;

		int centerX = (r_left + r_right) / 2;
		int centerY = (r_bottom + r_top) / 2;

		int textPositionLeft = centerX;
		// Ascent is negative, so this moves the baseline down to center the glyphs. Ascent -18 and
		// descent 5 give centerY + 6.
		int textPositionTop = (int) (centerY - (textPaint.descent() + textPaint.ascent()) / 2);

		// When the badge would start left of 0, it is pinned at the margin. r_right is unchanged,
		// so the badge only widens.
		if (r_left < 0) {
			r_left = margin;
			textPositionLeft = r_left + padding;
			textPaint.setTextAlign(Paint.Align.LEFT);
		}

		// A background drawable replaces both the fill and the border.
		if (background != null){
			background.setBounds(new Rect(r_left,r_top,r_right,r_bottom));
			background.draw(canvas);
		}else{
			RectF r = new RectF();
			r.set(r_left, r_top, r_right, r_bottom);
			canvas.drawRoundRect(r, radius, radius, fillPaint);
			canvas.drawRoundRect(r, radius, radius, borderPaint);
		}

		canvas.drawText(text, textPositionLeft, textPositionTop, textPaint);
	}


	/**
	 * This method are used to get the Height of the text
	 * 
	 * @param strText
	 *                Text
	 * @param textPaint
	 *                Paint object for the text.
	 * @return Height of the Text.
	 */
	public int getTextHeight(String strText, Paint textPaint) {
		Rect textRect = new Rect();
		textPaint.getTextBounds(strText, 0, strText.length(), textRect);
		return textRect.height();
	}

	/**
	 * This method are used to get the Width value of the text
	 * 
	 * @param strText
	 *                Text
	 * @param textPaint
	 *                Paint object for the text.
	 * @return Width of the Text.
	 */
	public int getTextWidth(String strText, Paint textPaint) {
		// Empty and one-character text is measured as "ab", so a single digit gets the same width
		// as two.
		if(strText.length() <= 1){
			strText = "ab";
		}
		Rect textRect = new Rect();
		textPaint.getTextBounds(strText, 0, strText.length(), textRect);
		return textRect.width();
	}

}
