/*
 * Draws one calendar day cell. The view sits inside its own square RelativeLayout container, and
 * onDraw picks a background drawable and a text colour and style from the CalendarWidget theme by
 * the cell's flags. The priority order is selected or highlighted, then today, then normal days,
 * then special or blocked days. Callers set the date and flags, then place getContainer() in their
 * layout; only setSelected and focus changes redraw by themselves. Releasing a touch, Enter or
 * D-pad centre report the day to a DaySelectionListener, while a long enough horizontal fling
 * moves the theme to the next or previous month.
 */
package app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.CalendarWidget;
import com.solvavo.api.ui.Skin;

import java.util.Calendar;

public class DayView extends TextView {

	/**
	 * month is both the Calendar.MONTH value in getCalendar and an index into
	 * CalendarWidget.MONTH_NAME_KEYS, so both uses must agree on its numbering.
	 */
	private int year = 0;
	private int month = 0;
	private int day = 0;

	private DaySelectionListener listener = null;
	private Paint paint = new Paint();
	private RectF bounds = new RectF();
	private String text = "";
	private boolean selected = false;
	private boolean marked = false;
	/**
	 * Set from setDate's marked argument; the separate marked field changes only through
	 * setMarked.
	 */
	private boolean underlined = false;
	private boolean weekend = false;
	private boolean active = true;
	private boolean inMonth = false;
	private boolean pressed = false;  // pressed = true when the user puts his finger on the view
	/**
	 * Pixels trimmed from every side of the square cell before drawing; the constructor replaces
	 * it with the theme's value.
	 */
	private int inset = 1;
	private boolean special = false;
	private boolean blocked = false;
	private boolean today = false;
	private ContainerLayout container = null;
	/**
	 * Sees every touch first in onTouchEvent, so a fling that changes month consumes the gesture
	 * before the tap logic runs.
	 */
	GestureDetector gestureDetector = new GestureDetector(
			new GestureListener());
	/**
	 * Holds only the most recent view added by setContentView, which is the one removeContentView
	 * takes out.
	 */
	private View attachedView = null;
	/**
	 * Grid position 1 to 9 read by drawText; the default 5 keeps the text centred.
	 */
	private int alignment = 5;
	private CalendarWidget theme;


	/**
	 * The view adds itself to a new ContainerLayout, so callers must add getContainer(), not this
	 * view, to their layout; weight 1 lets cells share a LinearLayout row equally.
	 */
	public DayView(CalendarWidget theme, Context context, int startDay, int textSize) {
		super(context);
		this.theme = theme;
		setFocusable(true);
		RelativeLayout.LayoutParams viewLp = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		viewLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		viewLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		inset = theme.getCellInset();
		// Default text look; drawText replaces typeface, bold, size, skew and underline only when
		// the theme's useDayStyles is on.
		paint.setTypeface(null);
		paint.setAntiAlias(true);
		paint.setShader(null);
		paint.setFakeBoldText(true);
		paint.setTextSize(textSize);
		paint.setUnderlineText(false);
		container = new ContainerLayout(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		lp.weight =1;
		container.setLayoutParams(lp);
		container.addView(this, viewLp);
	}

	public View getContainer() {
		return container;
	}

	public boolean isSelectedDay() {
		return selected;
	}

	/**
	 * Skips the redraw when the state is unchanged; the other flag setters never invalidate, so
	 * callers must redraw after them.
	 */
	@Override
	public void setSelected(boolean selected) {
		if(this.selected == selected) {
			return;
		}
		this.selected = selected;
		invalidate();
	}

	public void setMarked(boolean marked) {
		this.marked = marked;
	}

	public boolean isMarked() {
		return marked;
	}

	/**
	 * For example, day 7 looks up key platform.calendar.7 in DeviceConfig and uses that label, or
	 * the text 7 if the value is null or empty; inMonth is true only when month equals
	 * monthOfDate.
	 */
	public void setDate(int year, int month, int day, boolean marked,
			boolean weekend, int monthOfDate) {
		this.year = year;
		this.month = month;
		this.day = day;
		DeviceConfig devConfig = DeviceConfig.getInstance(KonyMain.getAppContext());
		String s = (String) devConfig.getValue(new Object[]{"platform.calendar."+this.day});
		if(s!=null && s.length() >0)
			this.text = s;
		else  this.text = Integer.toString(this.day);
		inMonth = (month == monthOfDate);
		this.underlined = marked;
		this.weekend = weekend;
	}

	public boolean isInMonth() {
		return inMonth;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public void setListener(DaySelectionListener listener) {
		this.listener = listener;
	}

	/**
	 * Full line height: ascent is negative, so ascent -30 and descent 8 give 38.
	 */
	private int getTextHeight() {
		return (int) (-paint.ascent() + paint.descent());
	}

	/**
	 * super handles the key first; the listener is notified on Enter or D-pad centre, but the
	 * return value is always super's.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = super.onKeyDown(keyCode, event);
		if( keyCode == KeyEvent.KEYCODE_DPAD_CENTER ||
				keyCode == KeyEvent.KEYCODE_ENTER) {
			notifyListener();
		}
		return ret;
	}

	public void notifyListener() {
		if(listener != null) {
			listener.onDaySelected(this);
		}
	}

	/**
	 * Focus feeds shouldHighlight, so the cell must redraw whenever it changes.
	 */
	protected void onFocusChanged(boolean gainFocus, int direction,
			Rect previouslyFocusedRect) {
		super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
		invalidate();
	}

	/**
	 * Rebuilds the content description before every accessibility event, taking the month name
	 * from DeviceConfig and falling back to DateNames. Formats starting with dd give day, month
	 * name, year; MM or mm give month name, day, year; any other format leaves the description
	 * empty.
	 */
	public void sendAccessibilityEvent(int eventType) {
		String monthString = (String) DeviceConfig.getInstance(KonyMain.getAppContext()).getValue(new Object[]{CalendarWidget.MONTH_NAME_KEYS[month]});
		if (monthString == null || monthString.length() == 0) monthString = DateNames.getMonthName(month);
		String contentDescription ="";
		String format = theme.getDateFormat();
		if(format.startsWith("dd"))
			contentDescription = day + "" + " " + monthString + " " + year;
		else if(format.startsWith("MM") || format.startsWith("mm"))
			contentDescription = monthString + "" + " " + day + " " + year;
		setContentDescription(contentDescription);
		super.sendAccessibilityEvent(eventType);
	}

	/**
	 * clear() unsets every field first, so no time of day from the current moment carries into the
	 * result.
	 */
	public Calendar getCalendar() {
		Calendar date = Calendar.getInstance();
		date.clear();
		date.set(Calendar.YEAR, year);
		date.set(Calendar.MONTH, month);
		date.set(Calendar.DAY_OF_MONTH, day);
		return date;
	}

	/**
	 * Mirrors onto the container so the whole cell, including any attached content view, hides or
	 * shows together.
	 */
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		container.setVisibility(visibility);
	}
	/**
	 * Bounds are a square of the container's width, which ContainerLayout also uses as its height;
	 * width 100 with inset 1 gives 1 to 99 on both axes.
	 */
	protected void onDraw(Canvas canvas)
	{
		if(getVisibility()==View.GONE)
		{
			return;
		}
		super.onDraw(canvas);
		int width = container.getMeasuredWidth();
		bounds.set(0, 0, width, width);
		bounds.inset(inset, inset);

		// Computed once so background and text agree on the highlighted state.
		boolean highlight = shouldHighlight();
		drawBackground(canvas, highlight);
		// When theme.getOutsideDayMode() is 1, days outside the month keep their background but get no text.
		if(theme.getOutsideDayMode() == 1){
			if(inMonth) {
				drawText(canvas, highlight);
			}
		} else {
			drawText(canvas, highlight);
		}
	}

	/**
	 * Branch order is the priority: selected or highlighted first, then today in month, then
	 * normal days, then special or blocked days; nothing is drawn when a branch yields no
	 * drawable.
	 */
	private void drawBackground(Canvas canvas, boolean highlight) {
		Drawable background = null;
		if (!selected && !highlight) {
			if (today && inMonth) {
				background = theme.getTodayBackground();
				if (background != null )
				{
					background.setBounds((int) bounds.left,
							(int) bounds.top, (int) bounds.right,
							(int) bounds.bottom);
					background.draw(canvas);
				}
			} else {
				// Normal days: underlined beats marked in month, which picks the weekend or marked
				// drawable; an inactive in-month day borrows the weekend drawable; anything else
				// is plain.
				if (!special && !blocked) {
					if (underlined) {
						if(theme.getOutsideDayMode() == 1 && !inMonth)
							background = theme.getPlainBackground();
						else
							background = theme.getUnderlinedBackground();
						if (background != null )
						{
							background.setBounds((int) bounds.left,
									(int) bounds.top, (int) bounds.right,
									(int) bounds.bottom);
							background.draw(canvas);
						}
					} else if (marked && inMonth) {
						if (weekend) {
							background = theme.getWeekendBackground();
						} else {
							background = theme.getMarkedBackground();
						}
						background.setBounds((int) bounds.left,
								(int) bounds.top, (int) bounds.right,
								(int) bounds.bottom);
						background.draw(canvas);
					} else if (!active && inMonth) {
							background = theme.getWeekendBackground();
							background.setBounds((int) bounds.left,
									(int) bounds.top, (int) bounds.right,
									(int) bounds.bottom);
							background.draw(canvas);
					}
					else {
						background = theme.getPlainBackground();
						background.setBounds((int) bounds.left,
								(int) bounds.top, (int) bounds.right,
								(int) bounds.bottom);
						background.draw(canvas);
					}
				} else {
					// Special or blocked days: in month, the special drawable if the day is
					// special and the theme has one, else marked or plain; outside the month
					// always plain. Blocked has no drawable of its own.
					if (inMonth) {
						if (special) {
							background = theme.getSpecialBackground();
						}
						if (background == null)  // not special or special is missing
						{
							if (marked) {
								background = theme.getMarkedBackground();
							} else {
								background = theme.getPlainBackground();
							}
						}
					} else {
						background = theme.getPlainBackground();
					}
					if (background != null )
					{
						background.setBounds((int) bounds.left,
								(int) bounds.top, (int) bounds.right,
								(int) bounds.bottom);
						background.draw(canvas);
					}
				}
			}
		} else {
			// Selected is assigned after highlight, so a day that is both gets the selected
			// drawable.
			if(theme.getOutsideDayMode() == 1 && !inMonth) {
				background = theme.getPlainBackground();
			} else {
				if (highlight) {
					background = theme.getHighlightedBackground();
				}
				if (selected) {
					background = theme.getSelectedBackground();
				}
			}
			if (background != null)
			{
				background.setBounds((int) bounds.left,
						(int) bounds.top, (int) bounds.right,
						(int) bounds.bottom);
				background.draw(canvas);
			}
		}
	}
	/**
	 * Starts from the centred position, lets alignment override it, then picks colour and style in
	 * the same priority order as drawBackground.
	 */
	public void drawText(Canvas canvas, boolean highlight)
	{
		paint.setUnderlineText(false);
		// Reset first so an underline from the previous draw does not stick; today never gets the
		// underline that setDate asks for.
		if(underlined && !today)
		{
			paint.setUnderlineText(true);
		}
		// Each cast truncates its term; bounds 1 to 99 and text width 20 give 99 - 49 - 10 = 40.
		float textLeft = (int) bounds.right - ((int) bounds.width() / 2) - ((int) paint.measureText(text) / 2);
		// Baseline that centres the text box vertically; with bounds 1 to 99, text height 38 and
		// ascent -30 it is 99 - 49 - 19 + 30 + 1 = 62.
		float textTop = (int) bounds.bottom - ((int) bounds.height() / 2) - (getTextHeight() / 2) - (int) paint.ascent() + 1;
		Skin tempStyle = null;
		// alignment 1-9 is a 3x3 grid read row by row; 5 keeps the centred position
		switch (alignment)
		{
		case 4:
			textLeft = (int) bounds.left;
			break;
		case 6:
			textLeft = (int) bounds.right - (int) paint.measureText(text);
			break;
		// Top row: baseline one text size below the top edge, less the descent.
		case 2:
			textTop = bounds.top + paint.getTextSize()- paint.descent();
			break;
		// Bottom row: baseline one pixel above the bottom edge.
		case 8:
			textTop = bounds.bottom -1;
			break;
		case 1:
			textLeft = bounds.left;
			textTop = bounds.top + paint.getTextSize()- paint.descent();
			break;
		case 3:
			textLeft = bounds.right - paint.measureText(text);
			textTop = bounds.top + paint.getTextSize()- paint.descent();
			break;
		case 7:
			textLeft = bounds.left;
			textTop = bounds.bottom -1;
			break;
		case 9:
			textLeft = bounds.right - paint.measureText(text);
			textTop = bounds.bottom -1;
			break;
		}
		if (!selected && !highlight) {
			if(today && inMonth)
			{
				tempStyle = theme.todayStyle;
				paint.setColor(theme.todayColor);
			}
			else{
				if (!special && !blocked) {
					if (underlined) {
						tempStyle = theme.underlinedStyle;
						paint.setColor(theme.underlinedColor);
					} else if (marked && inMonth) {
						if (weekend) {
							tempStyle = theme.weekendStyle;
							paint.setColor(theme.weekendColor);
						} else {
							tempStyle = theme.markedStyle;
							paint.setColor(theme.markedColor);
						}
					}
					else if (!active && inMonth) {
							tempStyle = theme.weekendStyle;
							paint.setColor(theme.weekendColor);
					}else {
						tempStyle = theme.plainStyle;
						paint.setColor(theme.plainColor);
						// setColor also replaces the alpha, so this dimming lasts only until the
						// next setColor.
						paint.setAlpha(0x88);
					}
				} else {
					if (inMonth) {
						// A specialColor of -1 skips the special look and falls back to the marked
						// or plain colours.
						if (special && theme.specialColor != -1 ) {
							paint.setColor(theme.specialColor);
							tempStyle = theme.specialStyle;
						} else {
							if (marked) {
								tempStyle = theme.markedStyle;
								paint.setColor(theme.markedColor);
							} else {
								tempStyle = theme.plainStyle;
								paint.setColor(theme.plainColor);
								paint.setAlpha(0x88);
							}

						}

					} else {
						tempStyle = theme.plainStyle;
						paint.setColor(theme.plainColor);
						paint.setAlpha(0x88);
					}
				}
			}
		} else {
			if(selected) {
				tempStyle = theme.selectedStyle;
				paint.setColor(theme.selectedColor);;
			}
			// Applied after selected, so a selected and highlighted day draws with the highlighted
			// text style and colour.
			if(highlight){
				tempStyle = theme.highlightedStyle;
				paint.setColor(theme.highlightedColor);
			}
		}
		// Only when theme.useDayStyles is set does the style override bold, typeface, size and underline.
		// The size is converted from sp and replaces the constructor's textSize.
		if(theme.useDayStyles && tempStyle != null) {
			if (tempStyle.getFontStyle() == Typeface.BOLD
					|| tempStyle.getFontStyle() == Typeface.BOLD_ITALIC) {
				paint.setFakeBoldText(true);
			} else {
				paint.setFakeBoldText(false);
			}
			paint.setTypeface(tempStyle.getTypeface());
			paint.setTextSize(TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_SP, tempStyle.getFontSize(), getContext()
					.getResources().getDisplayMetrics()));
			// Italic is produced by skewing the glyphs.
			if (tempStyle.getFontStyle() == Typeface.ITALIC || tempStyle.getFontStyle() == Typeface.BOLD_ITALIC) {
				paint.setTextSkewX(-0.5f);
			} else {
				paint.setTextSkewX(0f);
			}
			// Can only turn the underline on; it never clears one set earlier in this method.
			if(tempStyle.isUnderlined()){
				paint.setUnderlineText(true);
			}
		}
		canvas.drawText(text, textLeft, textTop, paint);
	}
	public boolean shouldHighlight() {
		// Only marked days highlight, on focus of this view or while pressed.
		return marked && (isFocused() || pressed);
	}

	/**
	 * The gesture detector goes first; when it reports a consumed fling, the release neither
	 * clears pressed nor notifies the listener. Returning true on DOWN keeps later events of the
	 * gesture coming here.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = false;
		if(gestureDetector.onTouchEvent(event))
		{
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN){
			pressed = true;
			invalidate();
			fadeIn(container);
			handled = true ;
		}
		if (event.getAction() == MotionEvent.ACTION_CANCEL) {
			pressed = false;
			invalidate();
			handled = true ;
		}
		// Clears pressed without a redraw, so the highlight stays until something else
		// invalidates.
		if(event.getAction() == MotionEvent.ACTION_MOVE)
		{
			pressed = false;
		}
		// Any release, even after moving, reports the day to the listener.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			pressed = false;
			invalidate();
			notifyListener();
			handled = true ;
		}
		return handled;
	}

	/**
	 * Fades the view from half to full opacity over 100 milliseconds.
	 */
	public static void fadeIn(View view) {
		 AlphaAnimation animation = new AlphaAnimation(0.5f, 1.0f);
	     animation.setDuration(100);
	     animation.startNow();
	     view.startAnimation(animation);
	}

	public void setSpecial(boolean special) {
        this.special = special;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

	public void setToday(boolean today) {
		this.today  = today;
	}
	/**
	 * Only width, height and a vertical gravity carry over from LinearLayout params, with TOP
	 * tested before BOTTOM and then full CENTER; other params types are added as they are.
	 */
	public void setContentView(View contentView) {
		ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
		if (layoutParams instanceof LinearLayout.LayoutParams) {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)layoutParams;
			RelativeLayout.LayoutParams relative = new RelativeLayout.LayoutParams(lp.width, lp.height);
			if ((lp.gravity & Gravity.TOP) == Gravity.TOP) {
				relative.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			} else if ((lp.gravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
				relative.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			} else if ((lp.gravity & Gravity.CENTER) == Gravity.CENTER) {
				relative.addRule(RelativeLayout.CENTER_IN_PARENT);
			}
			container.addView(contentView, relative);
		} else {
			container.addView(contentView);
		}
		attachedView = contentView;
	}
	/**
	 * Removes only the view held in attachedView.
	 */
	public void removeContentView() {
		if(attachedView != null) {
			container.removeView(attachedView);
			attachedView = null;
		}
	}

	class GestureListener extends GestureDetector.SimpleOnGestureListener {
		/**
		 * Only horizontal distance counts; velocity and vertical movement are ignored, and a fling
		 * with equal x falls through to a redraw and false.
		 */
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// The horizontal distance must exceed theme.flingThreshold. For example, x 10 to 200
			// with a threshold of 100 is rightward and calls theme.nextMonth().
			if (e1.getX() < e2.getX()) {
				if (e2.getX() - e1.getX() > theme.flingThreshold) {
					theme.nextMonth();
					return true;
				}
			}
			if (e1.getX() > e2.getX()) {
				if (e1.getX() - e2.getX() > theme.flingThreshold) {
					theme.previousMonth();
					return true;
				}
			}
			invalidate();
			return false;
		}
	}
	/**
	 * Receives the tapped or key-selected cell, whose date is available through getCalendar.
	 */
	public interface DaySelectionListener {
		public void onDaySelected(DayView dayView);
	}
	/**
	 * Values outside 1 to 9 match no case in drawText and keep the centred position.
	 */
	public void setAlignment(int alignment) {
		this.alignment = alignment;
	}

	/**
	 * Forces a square cell by setting the height to the width from the measure spec, which
	 * onDraw's square bounds rely on.
	 */
	private class ContainerLayout extends RelativeLayout {

		public ContainerLayout(Context context) {
			super(context);
		}
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			int size = MeasureSpec.getSize(widthMeasureSpec);
			setMeasuredDimension(size, size);
		}
	}
}
