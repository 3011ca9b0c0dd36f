/*
 * Wraps one text-input child, either a plain edit field or an autocomplete field chosen in the
 * constructor, inside a LinearLayout and drives its skins, padding, input type, key listener,
 * filters, suggestions and soft-keyboard state. The skin setters only record drawables and styles;
 * hide() then combines them into the child's background, padding and a focused/disabled/enabled
 * text-color list, and refreshFocusState re-applies a style whenever the child's drawable state
 * changes. Input settings build up in the inputFlags bit set through several setters and reach the
 * child only through applyInputType and applyKeyListener, which also run on every attach. The
 * inputState field moves between STATE_IDLE, STATE_EDITING and STATE_ACTIVE as touches, input
 * connections, the back key and closing connections report to stateListener. The child is added to
 * this layout only by attachEditor, which then runs the first refresh.
 */
package com.solvavo.api.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DialerKeyListener;
import android.text.method.DigitsKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.text.method.SingleLineTransformationMethod;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.vm.LuaTable;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

import app.core.AppConfig;
import app.core.FlexContainer2;
import app.core.FlexItemView;
import app.core.LayoutInsets;
import app.core.PaddedDrawable;
import app.core.StateStore;
import app.core.TimeRange;

/**
 * Outer layout holding the edit child; its FlexItemView methods forward to the child through
 * innerView.
 */
public class TextBoxWidget extends LinearLayout implements FlexItemView{

    /**
     * Skin used while the child has focus; may be null, and refreshFocusState and hide fall back
     * to unfocusStyle or platform defaults.
     */
    private DimenUtil focusStyle = null;
    private DimenUtil unfocusStyle = null;
    /**
     * Padding applied to the child's background; setAvailableWidth rewrites it as a percentage of
     * basePadding, so basePadding keeps the unscaled values.
     */
    private Rect focusPadding = null;
    private Rect basePadding = null;
	/**
	 * Focused drawable; null means hide() uses unfocusBackground alone instead of a state list.
	 */
	private Drawable focusBackground = null;
	private Drawable unfocusBackground = null;
    /**
     * Background shown by applyEmptyBackground while an input format is set and the field is
     * empty.
     */
    private Drawable hoverBackground = null;
	/**
	 * Layout params for this outer layout, applied by applyLayout and attachEditor; wrapLayout
	 * sizes the child inside it.
	 */
	private LinearLayout.LayoutParams editLayout = null;
	
	private EditText editText = null;
    private DimenUtil inputFormat = null;
    /**
     * Set only by setHintTextWithSize; hide() shows the empty-field background only when both this
     * and inputFormat are non-null.
     */
    private String hintText = null;
	/**
	 * Accumulated InputType bits (class, variation and flags) handed to the child by
	 * applyInputType.
	 */
	private int inputFlags = 0;

    /**
     * Installed on the child only while an input format is set, so the background tracks the
     * empty/filled state.
     */
    private EmptyTextWatcher emptyWatcher = null;

    /**
     * Switches between the input-format background and the regular skin
     * as the field becomes empty or filled.
     */
    public class EmptyTextWatcher implements TextWatcher {
        
        /**
         * -1 before the first change, 0 after the field was seen empty, 1 after it was seen
         * filled; a background switch happens only when the state changes, so typing more
         * characters into a filled field does not rebuild the background each time.
         */
        int lastState = -1;
        
        /**
         * Example: typing "a" into an empty field moves lastState from 0 to 1 and runs hide()
         * once; deleting it moves back to 0 and shows the empty-field background again.
         */
        public void afterTextChanged(Editable ed) {
            
            if (TextBoxWidget.this.isTextEmpty()) {
                if (lastState != 0) {
                    lastState = 0;
                    TextBoxWidget.this.applyEmptyBackground();
                }
            } else {
                if (lastState != 1) {
                    lastState = 1;
                    TextBoxWidget.this.hide();
                }
            }
        }

        public void beforeTextChanged(CharSequence chars, int arg1, int arg2,
                int arg3) {
        
        }

        public void onTextChanged(CharSequence chars, int arg1, int arg2,
                int arg3) {
        
        }

    }

    /**
     * setInputClass writes this only for code 11; while it is 11, applyInputType ignores
     * inputFlags and uses a numeric password input.
     */
    public int inputClass = 0;
    /**
     * Input class code restored through setInputClass when password mode is turned off or a
     * pending visible-password variation is removed; -1 falls into setInputClass's default branch.
     */
    private int savedInputType = -1;
    /**
     * Capitalization flag currently OR'ed into inputFlags by setImeFlag, kept so the next call can
     * XOR it back out.
     */
    private int pendingMask;
	/**
	 * Text variation currently added by setInputClass, kept so it can be masked out before the
	 * next one is added.
	 */
	private int activeMask;
	
	/**
	 * Callbacks around soft-keyboard editing of the field.
	 */
    public interface EditStateListener {
        
        public void onEditStart();
        
        public void onEditFocus();
        
        public void onEditBlur();

        public void onEditDone();
        
        public void onEditClear();
    }

	/**
	 * Receives edit callbacks; when null, no callback fires and onCreateInputConnection returns
	 * the connection unwrapped.
	 */
	public EditStateListener stateListener = null;
	
	/**
	 * Set by setMultiLine; turns on drag handling in onTouchEvent and the multi-line flag in
	 * setInputTypeCode.
	 */
	private boolean multiLine = false;
	private boolean capitalizeEnabled = true;
	/**
	 * Set by setWritable; when true, setPasswordMode replaces all input flags with a plain
	 * text-password type.
	 */
	private boolean secureFlag = false;
	/**
	 * When true, setCapitalization(false) adds the visible-password variation and sets
	 * passwordPending.
	 */
	private boolean focusLocked = false;
	/**
	 * True while setCapitalization added a visible-password variation that setPasswordMode or
	 * setCapitalization(true) may remove again.
	 */
	private boolean passwordPending = false;
	
	private TextBoxWidget.CharFilter charFilter = null;
	/**
	 * Characters the installed CharFilter removes from input; read live on every filter call.
	 */
	private String allowedChars = null;
	/**
	 * Receives layout bounds and draw notifications from the plain child while corner clipping is
	 * set.
	 */
	private DrawCallback edgeClipper = null;
    /**
     * Receives the selection's start and end indices from the plain child.
     */
    private StateStore stateUpdater;
	private ColorStateList textColors;
	private StateListDrawable stateDrawable;
    private Drawable defaultBackground;
    
    /**
     * A negative attribute matches any state set lacking state_enabled, which is how hide() picks
     * the disabled background and color.
     */
    private static final int [] DISABLED_STATE_SET = {
        -android.R.attr.state_enabled,
    };


	/**
	 * Drops every character contained in the disallowed set.
	 */
	public class CharFilter implements InputFilter
	{
		/**
		 * Returns null to accept the input unchanged when no character in the range appears in
		 * allowedChars; otherwise returns a copy without those characters. Example: allowedChars
		 * "-." and source "1-2.3" give "123". Spans from a Spanned source are copied onto the
		 * shortened result.
		 */
		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			StringBuilder filter = new StringBuilder(end - start);
			boolean pass = true;
			for (int i = start; i < end; i++) {
				char c = source.charAt(i);
				if (!allowedChars.contains(""+c)) {
					filter.append(c);
				} else {
					pass = false;
				}
			}
			if (pass) return null;
			if (source instanceof Spanned) {
				SpannableString sp = new SpannableString(filter);
				TextUtils.copySpansFrom((Spanned)source, start, filter.length(), null, sp, 0);
				return sp;
			} else {
				return filter;
			}
		}
	}
	
	/**
	 * Plain edit child; adds multi-line drag handling, keyboard-state tracking, selection
	 * reporting, synthetic font styles and focus blocking on top of EditText.
	 */
	public class TextBoxEditText extends EditText implements TimeRange, FlexItemView {
		private int scale;
		private boolean selectedFlag = false;

        /**
         * Focus and enabled changes arrive here, so the skin style is re-applied each time the
         * drawable state changes.
         */
        @Override
        protected void drawableStateChanged() {
            super.drawableStateChanged();
            refreshFocusState();
            
        }
        
        boolean forceFocus = false;
		ClipboardManager clipboard;
		
		public TextBoxEditText(Context context) {
			super(context);
			clipboard = (ClipboardManager)
				    KonyMain.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE); 
		}

		/**
		 * The key listener is removed while detached and rebuilt by applyKeyListener on attach, so
		 * a reattached field gets its listener back from the current flags.
		 */
		@Override
		protected void onDetachedFromWindow() {
		    TextBoxWidget.this.editText.setKeyListener(null);
			super.onDetachedFromWindow();
		}

		@Override
		protected void onAttachedToWindow() {
			super.onAttachedToWindow();
			TextBoxWidget.this.applyInputType();
			TextBoxWidget.this.applyKeyListener();
		}

		/**
		 * A disabled field consumes nothing and skips the base handling. For multi-line fields a
		 * mostly vertical drag that the text cannot follow is handed back to the parent so an
		 * enclosing scroll view can scroll; any other drag is claimed by the field.
		 */
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if (!isEnabled()) {
				return false;
			}
			
			boolean ret = super.onTouchEvent(event);

			// dragY keeps the down position for the whole gesture, while lastTouchX/Y move with
			// each step.
			if (multiLine) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					lastTouchX = event.getX();
					lastTouchY = event.getY();
					dragY = lastTouchY;
				} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
					// let the parent handle the scrolling if the text is not scrollable
					if (getParent() != null) {
						int deltaY = (int) (event.getY() - lastTouchY);
						int deltaX = (int) (event.getX() - lastTouchX);
						lastTouchX = event.getX();
						lastTouchY = event.getY();
						// Example: a move of deltaY -30, deltaX 5 at the bottom of the text makes
						// canScroll(-30) false, so the parent may intercept and the event is not
						// consumed.
						if (Math.abs(deltaY) > Math.abs(deltaX) && !canScroll(deltaY)) {
							getParent().requestDisallowInterceptTouchEvent(false);
							return false;
						} else {
							getParent().requestDisallowInterceptTouchEvent(true);
							return true;
						}
					}
				}
			}

		    // On release while focused, a tap (not a multi-line drag of at least touchSlop) opens
		    // editing and shows the keyboard.
		    if ((event.getAction() == MotionEvent.ACTION_UP) && isFocused()) {
                final InputMethodManager inputManager = (InputMethodManager) KonyMain
                        .getAppContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                final int delta = (int) (event.getY() - dragY);

                boolean imeActive = inputManager.isActive(TextBoxEditText.this);
                if (imeActive) {
                    // Only the first tap from STATE_IDLE reports focus and moves to STATE_EDITING;
                    // a later tap in another state does not repeat the callback.
                    if (TextBoxWidget.this.inputState == TextBoxWidget.this.STATE_IDLE && !(TextBoxWidget.this.multiLine && Math.abs(delta) >= touchSlop)) {
                        if (TextBoxWidget.this.stateListener != null) TextBoxWidget.this.stateListener.onEditFocus();
                        KonyMain.onEditorOpened(TextBoxWidget.this);
                        TextBoxWidget.this.inputState = TextBoxWidget.this.STATE_EDITING;
                    }
                }

                    // Posted so it runs after the current touch event has finished dispatching.
                    post(new Runnable() {
                        public void run() {
                            // If no view holds the input method, the field drops focus before the
                            // keyboard is requested.
                            if (!inputManager.isActive()) {
                                TextBoxWidget.this.editText.clearFocus();
                            }
                            // a drag inside a multi-line field does not bring up the keyboard
                            if (!(TextBoxWidget.this.multiLine && Math.abs(delta) >= touchSlop)) {
                                // The forced show moves the state to STATE_ACTIVE; onEditClear
                                // fires only when coming from STATE_EDITING.
                                boolean showSoftInput = inputManager.showSoftInput(TextBoxWidget.this.editText,
                                        InputMethodManager.SHOW_FORCED);

                                if (TextBoxWidget.this.stateListener != null && TextBoxWidget.this.inputState == TextBoxWidget.this.STATE_EDITING)
                                    TextBoxWidget.this.stateListener.onEditClear();
                                TextBoxWidget.this.inputState = TextBoxWidget.this.STATE_ACTIVE;
                                
                                // When the show request fails and the field still has focus, the
                                // keyboard is toggled as a fallback.
                                if (showSoftInput == false) {
                                    if (TextBoxWidget.this.editText != null && TextBoxWidget.this.editText.hasFocus()) inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                                }
                            }
                            
                            // Fields that are not selectable also clear the primary clipboard on
                            // release; clearPrimaryClip exists only from API 28.
                            if (!TextBoxWidget.this.selectable) {
                                if (clipboard.getPrimaryClip() != null && Build.VERSION.SDK_INT >= 28) { //28 == Build.VERSION_CODES.P
                                    clipboard.clearPrimaryClip();
                                }
                            }

                        }
                    });
            }
		    return ret;
		}

        /**
         * Y of the last ACTION_DOWN, used on release to tell a tap from a drag.
         */
        float dragY = 0;

        /**
         * With line tracking in a multi-line field, the value is the content height (line count +
         * 1) times line height passed through sizeCodec; example: 3 lines of 40 px give 160.
         * Otherwise it comes from AppConfig keys chosen by multiLine.
         */
        @Override
        public long getStartTime() {
            if (multiLine) {
                if (multiLineHint) {
                    return FlexContainer2.sizeCodec.encode(
                            Integer.valueOf((editText.getLineCount() + 1) * editText.getLineHeight()), 805306368L);
                }
                return AppConfig.getLong("TextAreaHeight");
            }
            return AppConfig.getLong("TextBoxHeight");
        }

        @Override
        public long getEndTime() {
            return AppConfig.getLong("TextAreaWidth") ;
        }

        /**
         * Each selection change is pushed to stateUpdater under "startIndex" and "endIndex" when
         * one is set.
         */
        @Override
        protected void onSelectionChanged(int selStart, int selEnd) {
            super.onSelectionChanged(selStart, selEnd);
            if(stateUpdater != null) {
                stateUpdater.updateState("startIndex", selStart);
                stateUpdater.updateState("endIndex", selEnd);
            }
        }

        /*
		 * Whether the text can still scroll in the direction of a vertical drag
		 */
		public boolean canScroll(int i) {
            int range = computeVerticalScrollRange();
            int scrollY = getScrollY();

            if (i < 0) {
                boolean canScrollDown = scrollY + getMeasuredHeight()  -  getCompoundPaddingTop()  - getCompoundPaddingBottom() != range;
                if (!canScrollDown) return false;
            }
            if (i > 0) {
                boolean canScrollUP = scrollY != 0;
                if (!canScrollUP) return false;
            }
            return true;
        }
		
        /**
         * Scales basePadding by arg0 percent into focusPadding with integer division, then
         * re-skins. Example: base left 20 at 150 gives 30; at 33 gives 6. setPaddingRects sets
         * both rects together, so focusPadding is non-null whenever basePadding is.
         */
        @Override
        public void setAvailableWidth(int arg0) {
            scale = arg0;
            Rect bp = basePadding;
            if (bp != null) {
                int l = bp.left, t = bp.top, r = bp.right, b = bp.bottom;
                focusPadding.left   = l*arg0 / 100;
                focusPadding.top    = t*arg0 / 100;
                focusPadding.right  = r*arg0 / 100;
                focusPadding.bottom = b*arg0 / 100;
            }
            hide();
            
        }

        @Override
        public void defaultOffFocusSkin(DimenUtil arg0) {
            TextBoxWidget.this.defaultOffFocusSkin(arg0);
            
        }

        @Override
        public void defaultOnFocusSkin(DimenUtil arg0) {
            TextBoxWidget.this.defaultOnFocusSkin(arg0);
        }

        @Override
        public void hide() {
            TextBoxWidget.this.hide();
            
        }

        /**
         * Repeats the last scale, rebuilding the padding and skin.
         */
        @Override
        public void resetMeasure() {
            setAvailableWidth(scale);
            
        }

        /**
         * isMeasured and setExpanded share selectedFlag; refresh skips hide() inside a
         * FlexContainer2 until this is true.
         */
        @Override
        public boolean isMeasured() {
            return selectedFlag;
        }

        @Override
        public void setExpanded(boolean arg0) {
            selectedFlag = arg0;
            
        }
		
        /**
         * The child's new bounds are passed on so the clipper follows the field.
         */
        @Override
        protected void onLayout(boolean changed, int left, int top, int right,
                int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            if (TextBoxWidget.this.edgeClipper != null)
                TextBoxWidget.this.edgeClipper.layoutBlur(left, top, right, bottom);
            
        }
        
        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            if (TextBoxWidget.this.edgeClipper != null) TextBoxWidget.this.edgeClipper.resetDrawFlag();
        }
       
        /**
         * Synthesizes the bold or italic the typeface lacks. Example: a regular typeface with
         * style BOLD_ITALIC gives need = 3, so fake bold and a -0.25 skew are applied; a bold
         * typeface with the same style only gets the skew. A style of 0 or less clears both.
         */
        @Override
        public void setTypeface (Typeface tf, int style) {
     
            if (style > 0) {
                super.setTypeface(tf);
                
                int typefaceStyle = tf != null ? tf.getStyle() : 0;
                int need = style & ~typefaceStyle;
                getPaint().setFakeBoldText((need & Typeface.BOLD) != 0);
                getPaint().setTextSkewX((need & Typeface.ITALIC) != 0 ? -0.25f : 0);
            } else {
                getPaint().setFakeBoldText(false);
                getPaint().setTextSkewX(0);
                super.setTypeface(tf);
            }
            
        }

        @Override
        public String getLabel() {
            return "KonyTextView2.KonyEditText";
        }

        /**
         * Lets this field take focus while the current container blocks focus.
         */
        public void setForceFocus(boolean wasFocusable) {
            forceFocus = wasFocusable;
            
        }
        
        /**
         * While the current container blocks focus, a found sibling is skipped unless it is a
         * plain edit child with forceFocus, and the search continues from that sibling in the same
         * direction.
         */
        @Override
        public View focusSearch(int direction) {
            ContainerWidget container = null;
            if (AppRoot.current() != null)
                container = AppRoot.current().getContainer();
            View sibling = super.focusSearch(direction);
            if (sibling != null && container != null && container.isFocusBlocked()) {
                if (sibling instanceof TextBoxEditText && ((TextBoxEditText)sibling).forceFocus)
                {
                    return sibling;
                }
                else
                {
                    return sibling.focusSearch(direction);
                }
            }
            return sibling;
        }

        /**
         * A null connection is returned as is. With a listener, opening a connection reports
         * focus, enters STATE_EDITING and wraps the connection so its closing can be reported.
         */
        @Override
        public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
            
            InputConnection connection = super.onCreateInputConnection(outAttrs);
            if (connection == null)
                return null;
            
            if (TextBoxWidget.this.stateListener != null) {
                TextBoxWidget.this.stateListener.onEditFocus();
                TextBoxWidget.this.inputState = TextBoxWidget.this.STATE_EDITING;
                KonyMain.onEditorOpened(TextBoxWidget.this);
                return TextBoxWidget.this.new ImeConnectionWrapper(connection);
            }
            return connection;
        }

        /**
         * Only the back key with a listener is tracked. Down in STATE_ACTIVE reports onEditDone;
         * up in STATE_IDLE reports blur and start; up in STATE_ACTIVE also notifies the editor
         * close and returns to STATE_IDLE. The event always goes on to the base class.
         */
        @Override
        public boolean onKeyPreIme(int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && TextBoxWidget.this.stateListener != null) {
                
                if (event.getAction() == KeyEvent.ACTION_DOWN && TextBoxWidget.this.inputState == TextBoxWidget.this.STATE_ACTIVE)
                    TextBoxWidget.this.stateListener.onEditDone();
                else if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (TextBoxWidget.this.inputState == TextBoxWidget.this.STATE_IDLE) {
                        TextBoxWidget.this.stateListener.onEditBlur();
                        TextBoxWidget.this.stateListener.onEditStart();
                        TextBoxWidget.this.inputState = TextBoxWidget.this.STATE_IDLE;
                    }
                }
                
                if (event.getAction() == KeyEvent.ACTION_UP && TextBoxWidget.this.inputState == TextBoxWidget.this.STATE_ACTIVE) {
                    KonyMain.onEditorClosed(TextBoxWidget.this);
                    TextBoxWidget.this.stateListener.onEditBlur();
                    TextBoxWidget.this.stateListener.onEditStart();
                    TextBoxWidget.this.inputState = TextBoxWidget.this.STATE_IDLE;
                }
            }
            return super.onKeyPreIme(keyCode, event);
        }
    }
    
    /**
     * Autocomplete child; shares the padding scaling and font synthesis of the plain child but has
     * no touch, IME, focus-search or selection handling, and its height value ignores line
     * tracking.
     */
    class TextBoxAutoComplete extends AutoCompleteTextView implements TimeRange, FlexItemView {
		private int scaleValue;
		private boolean selectedFlag = false;

        @Override
        public boolean isMeasured() {
            return selectedFlag;
        }

        @Override
        public void setExpanded(boolean arg0) {
            selectedFlag = arg0;
        }

        public TextBoxAutoComplete(Context context) {
			super(context);
		}

        
        @Override
        protected void drawableStateChanged() {
            super.drawableStateChanged();
            refreshFocusState();
            
        }
        
        /**
         * Same percentage scaling of basePadding into focusPadding as the plain child, followed by
         * a re-skin.
         */
        @Override
        public void setAvailableWidth(int arg0) {
            scaleValue = arg0;
            Rect bp = basePadding;
            if (bp != null) {
                int l = bp.left, t = bp.top, r = bp.right, b = bp.bottom;
                focusPadding.left   = l*arg0 / 100;
                focusPadding.top    = t*arg0 / 100;
                focusPadding.right  = r*arg0 / 100;
                focusPadding.bottom = b*arg0 / 100;
            }
            hide();            
        }

        @Override
        public void resetMeasure() {
            setAvailableWidth(scaleValue);
        }

        
        @Override
        public void defaultOffFocusSkin(DimenUtil arg0) {
            TextBoxWidget.this.defaultOffFocusSkin(arg0);
            
        }

        @Override
        public void defaultOnFocusSkin(DimenUtil arg0) {
            TextBoxWidget.this.defaultOnFocusSkin(arg0);
        }

        @Override
        public void hide() {
            TextBoxWidget.this.hide();
            
        }
        
        @Override
        public long getStartTime() {
            if (!multiLine) 
               return  AppConfig.getLong("TextBoxHeight") ;
            else
                return AppConfig.getLong("TextAreaHeight");
        }

        @Override
        public long getEndTime() {
            return AppConfig.getLong("TextAreaWidth") ;
        }

        @Override
        public void setTypeface (Typeface tf, int style) {
     
            if (style > 0) {
                super.setTypeface(tf);
                
                int typefaceStyle = tf != null ? tf.getStyle() : 0;
                int need = style & ~typefaceStyle;
                getPaint().setFakeBoldText((need & Typeface.BOLD) != 0);
                getPaint().setTextSkewX((need & Typeface.ITALIC) != 0 ? -0.25f : 0);
            } else {
                getPaint().setFakeBoldText(false);
                getPaint().setTextSkewX(0);
                super.setTypeface(tf);
            }
            
        }
        
        @Override
        public String getLabel() {
            return "KonyTextView2";
        }

	}
	
	/**
	 * When false, setSelectable blocks the selection menu and long press, and the touch handler
	 * clears the clipboard on API 28 and later.
	 */
	protected boolean selectable = true;
	/**
	 * Params used when adding the child; changes take effect only on the next attachEditor.
	 */
	private LayoutParams wrapLayout;

	/**
	 * Whether the edit field holds no text
	 */
	private boolean isTextEmpty() {
	    if (TextUtils.isEmpty(this.editText.getText().toString()))
	        return true;
	    return false;
	}
    private boolean autoComplete = false;

    /**
     * Shows the input-format background while the field is empty
     */
    private void applyEmptyBackground() {
        Rect rest = new Rect();
        boolean gotPadding = false;
        if (focusPadding != null) {
            rest = focusPadding;
            gotPadding = true;
        } else
            gotPadding = defaultBackground.getPadding(rest);
        if (gotPadding) {
            if (hoverBackground instanceof PaddedDrawable)
                ((PaddedDrawable)hoverBackground).applyPadding(rest);
            else if (hoverBackground instanceof BitmapDrawable)
                editText.setPadding(rest.left, rest.top, rest.right, rest.bottom);
        }
        
        // Clearing first means the next call always replaces the background, even when
        // hoverBackground is already the child's drawable.
        editText.setBackgroundDrawable(null);
        editText.setBackgroundDrawable(hoverBackground);
        // Setting a background can replace the child's padding with the drawable's own, so the
        // chosen padding is applied again for the platform default.
        if (hoverBackground == defaultBackground) editText.setPadding(rest.left, rest.top, rest.right, rest.bottom);
    }
	
    /**
     * Picks the style for the current focus and shares highlighting: when focused, the focus skin
     * is drawn highlighted if the unfocused skin is highlighted, otherwise by its own flag; with
     * no focus skin, DimenUtil.applyState uses the unfocused skin's highlight. The unfocused case
     * mirrors this.
     */
    private void refreshFocusState() {
        skinStateApplied = true;
        if(editText.isFocused()){
            if(focusStyle!=null && unfocusStyle!=null && unfocusStyle.isHighlighted()){ 
                focusStyle.applyFocus(editText, true);
            }else if(focusStyle!=null){
                focusStyle.applyFocus(editText,focusStyle.isHighlighted());
            }else if(unfocusStyle!=null && unfocusStyle.isHighlighted()){ 
                DimenUtil.applyState(editText, false, true);
            }else
                DimenUtil.applyState(editText, false, false);
        }else {
            if(unfocusStyle!=null && focusStyle!=null && focusStyle.isHighlighted()) {
                unfocusStyle.applyFocus(editText, true);
            }else if(unfocusStyle!=null){
                unfocusStyle.applyFocus(editText,unfocusStyle.isHighlighted());
            }else if(focusStyle!=null && focusStyle.isHighlighted()){
                DimenUtil.applyState(editText, false, true);
            }else
                DimenUtil.applyState(editText, false, false);
        }
    }
    
    /**
     * An empty field with both an input format and a hint gets only the empty-field background and
     * returns early, leaving text colors unchanged.
     */
    @Override
    public void hide() {
        if (isTextEmpty()) {
            if (this.inputFormat != null && this.hintText != null) {
                applyEmptyBackground();
                return;
            }
        }   
        
        boolean gotPadding = false;
        Rect rest = new Rect();
        if (focusPadding != null) {
            rest = focusPadding;
            gotPadding = true;
        } else
            gotPadding = defaultBackground.getPadding(rest);
        // Padding is pushed into both drawables so they share the same insets when the state list
        // swaps them.
        if (gotPadding) {
            if (unfocusBackground instanceof PaddedDrawable)
                ((PaddedDrawable)unfocusBackground).applyPadding(rest);
            else if (unfocusBackground instanceof BitmapDrawable)
                editText.setPadding(rest.left, rest.top, rest.right, rest.bottom);
            if (focusBackground instanceof PaddedDrawable)
                ((PaddedDrawable)focusBackground).applyPadding(rest);
            else if (focusBackground instanceof BitmapDrawable)
                editText.setPadding(rest.left, rest.top, rest.right, rest.bottom);
        }
        
        // When both states use the platform default, no state list is built and the default is set
        // once.
        if (unfocusBackground == defaultBackground && focusBackground == defaultBackground)
            focusBackground = null;
        
        // Entries are matched in order, so focused is checked before disabled and enabled.
        // Constant size makes the list report one size for every state instead of the current
        // child's.
        if (focusBackground != null) {
            stateDrawable = new StateListDrawable();
            stateDrawable.addState(LinearLayout.FOCUSED_STATE_SET, focusBackground);
            stateDrawable.addState(DISABLED_STATE_SET, unfocusBackground);
            stateDrawable.addState(LinearLayout.ENABLED_STATE_SET, unfocusBackground);
            ((DrawableContainer.DrawableContainerState)stateDrawable.getConstantState()).setConstantSize(true);
            editText.setBackgroundDrawable(stateDrawable);
        } else {
            editText.setBackgroundDrawable(null);
            editText.setBackgroundDrawable(unfocusBackground);           
            if (unfocusBackground == defaultBackground) editText.setPadding(rest.left, rest.top, rest.right, rest.bottom);
        }

        // Colors follow the states in order; the focused color falls back to the unfocused skin's
        // color, then to opaque black.
        int[][] states = new int[][] { 
                LinearLayout.FOCUSED_STATE_SET, // focused
                DISABLED_STATE_SET, // disabled
                LinearLayout.ENABLED_STATE_SET, // enabled
                };
        int[] colors = new int[]{
                focusStyle != null? focusStyle.getTextColor() :
                    (unfocusStyle!= null ? unfocusStyle.getTextColor() : 0xff000000),
                    
                    unfocusStyle!= null ? unfocusStyle.getTextColor() : 0xff000000,
                    
                    unfocusStyle != null ? unfocusStyle.getTextColor() : 0xff000000};
        textColors = new ColorStateList(states, colors); 
        editText.setTextColor(textColors);
        refreshFocusState();            
    }

	/**
	 * Options for the digits key listener, set by setInputClass and read by applyKeyListener.
	 */
	private boolean signedKeys = false;
	private boolean decimalKeys = false;
	
	@Override
    public String getLabel() {
        return "KonyTextView2";
    }

    private ActionMode.Callback selectionCallback;

	private int lastLineCount = 0;

    private OnLongClickListener longClickListener;

	private ArrayAdapter<String> suggestionAdapter = null;

	/**
	 * Guards attachEditor so the child is added at most once.
	 */
	boolean attached = false;

	public boolean skinStateApplied = true;

	/**
	 * Reports the end of editing when the input method closes the connection from STATE_ACTIVE or
	 * STATE_EDITING, then returns to STATE_IDLE before closing the wrapped connection.
	 */
	class ImeConnectionWrapper extends InputConnectionWrapper {

        public ImeConnectionWrapper(InputConnection target) {
            super(target, false);
        }

        @Override
        public void closeConnection() {
            if (TextBoxWidget.this.inputState == TextBoxWidget.this.STATE_ACTIVE
                    || TextBoxWidget.this.inputState == TextBoxWidget.this.STATE_EDITING) {
                if (TextBoxWidget.this.stateListener != null) TextBoxWidget.this.stateListener.onEditStart();
                KonyMain.onEditorClosed(TextBoxWidget.this);
                TextBoxWidget.this.inputState = TextBoxWidget.this.STATE_IDLE;
            }
            super.closeConnection();
        }
    }

	/**
	 * Keyboard states: idle, editing reported but keyboard not yet shown by this class, and
	 * keyboard shown.
	 */
	public final int STATE_IDLE = 0;
	public int STATE_EDITING = 1;
    public int STATE_ACTIVE  = 2;
	public int inputState = STATE_IDLE;

    private float lastTouchX;

    private float lastTouchY;

    /**
     * Last height set by the line watcher: (line count + 1) times line height.
     */
    private int contentHeight;


    /**
     * Set by setLineCountTracking; makes the plain child's height value follow the line count.
     */
    private boolean multiLineHint = false;

    

    /**
     * Set by setInputClass code 12; applyKeyListener then uses a dialer listener for phone input.
     */
    private boolean phoneMode = false;

    /**
     * The child seen through FlexItemView; both child classes implement it, so the cast in the
     * constructor holds.
     */
    private FlexItemView innerView;

    private TextWatcher lineWatcher = null;

    /**
     * Fraction of the system touch slop set by screen density; a multi-line drag at least this
     * long does not open the keyboard.
     */
    private int touchSlop ;

    /**
     * textType 1 builds the autocomplete child, any other value the plain child. The platform
     * background is captured before the padding is zeroed so later skins can fall back to it.
     * Example: with a scaled touch slop of 24, a 480 dpi screen gives 12, 320 dpi gives 9, and 240
     * dpi gives 7.
     */
    public TextBoxWidget(Context context, int textType)
    {
        super(context);
        
        if(1 == textType)
        {
            autoComplete = true;
            editText = new TextBoxAutoComplete(context);
        }
        else
            editText = new TextBoxEditText(context);
        
        innerView = (FlexItemView) editText;

        editLayout = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        wrapLayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        editText.setFocusableInTouchMode(true);
        defaultBackground = editText.getBackground();
        editText.setPadding(0,0,0,0);
        Context ctx = getContext() ;
        ViewConfiguration config = ViewConfiguration.get(ctx);
        final float density = ctx.getResources().getDisplayMetrics().densityDpi;
        if (density > 320) {
            touchSlop = (int) (0.5*config.getScaledTouchSlop()) ;
        } else if (ctx.getResources().getDisplayMetrics().densityDpi <= 320 && ctx.getResources().getDisplayMetrics().densityDpi > 240) {
            touchSlop = (int) (0.4*config.getScaledTouchSlop()) ;
        } else {
            touchSlop = (int) (0.3*config.getScaledTouchSlop()) ;
        }
    }
	
	@Override
	@SuppressWarnings("deprecation")
	public void defaultOnFocusSkin(DimenUtil aSkin) {
        focusStyle = aSkin;
        if (aSkin != null) {
            focusBackground = aSkin.getDrawable(true);
            if (focusBackground == null && aSkin.isDefault()) 
                focusBackground = defaultBackground; 
        } else {
            focusBackground = null;
        }
    }
	
    @Override
    @SuppressWarnings("deprecation")
    public void defaultOffFocusSkin(DimenUtil aSkin) {
        unfocusStyle = aSkin;
        if (aSkin != null) {
            unfocusBackground = aSkin.getDrawable(true);
            if (unfocusBackground == null && aSkin.isDefault()) 
                unfocusBackground = defaultBackground;
        } else {
            unfocusBackground = defaultBackground;
        }
    }

    /**
     * Falls back to the current unfocusBackground, so it reads the value set by the most recent
     * defaultOffFocusSkin.
     */
    public void setHoverStyle(DimenUtil skin1) {
        if (skin1 != null) {
            hoverBackground = skin1.getDrawable(true);
            if (hoverBackground == null && skin1.isDefault()) 
                hoverBackground = unfocusBackground; 
        } else {
            hoverBackground = unfocusBackground;
        }
    }
    
    /**
     * Values are passed to LayoutInsets together with this layout and editLayout.
     */
    public void setPaddingValues(int [] margins) {
        int l = margins[0], t = margins[1], r = margins[2], b = margins[3];
        LayoutInsets.applyInsets(margins, this, editLayout);
    }
    
    /**
     * The array order is left, top, right, bottom. Two separate rects are kept so scaling
     * focusPadding never loses the base values.
     */
    public void setPaddingRects(int[] padding) {
        focusPadding = new Rect();
        focusPadding.left   = padding[0];
        focusPadding.top    = padding[1];
        focusPadding.right  = padding[2];
        focusPadding.bottom = padding[3];
        basePadding = new Rect();
        basePadding.left   = padding[0];
        basePadding.top    = padding[1];
        basePadding.right  = padding[2];
        basePadding.bottom = padding[3];
    }

	/**
	 * An empty table changes nothing. Elements must be Strings and the child must be the
	 * autocomplete one, or the casts throw. An existing adapter is backed by the suggestions list,
	 * so it is detached behind an empty adapter, cleared and refilled from a copy, then
	 * reattached; otherwise a new adapter over the list is set with the current threshold.
	 */
	public void setSuggestions(LuaTable suggestionList){

        if(!suggestionList.list.isEmpty())        {
            String suggestions_array[];
            int listLength = suggestionList.list.size();
            suggestions_array = new String[listLength];
	     for(int index = 0;index<listLength;index++){
      suggestions_array[index]=(String) suggestionList.list.elementAt(index);
	     }
	if(listLength>0){
	    
	    if(suggestions==null)
	    {
	        suggestions = new ArrayList<String>();
	
	    }
	    
	        
	suggestions.clear();
	suggestions.addAll(Arrays.asList(suggestions_array));
           }
	
	if(suggestionAdapter !=null)
	{
	((AutoCompleteTextView)editText).setAdapter(new ArrayAdapter<String>(KonyMain.getAppContext(),
	android.R.layout.simple_dropdown_item_1line, new ArrayList<String>()));
	// the adapter is backed by the suggestions list, so refill it from a copy
	ArrayList<String> items = new ArrayList<String>(suggestions);
	
	 suggestionAdapter.clear();
	 int cnt = items.size();
	 for (int i=0; i<cnt; i++) {
	    suggestionAdapter.add(items.get(i));
	 }
	((AutoCompleteTextView)editText).setAdapter(suggestionAdapter);
	}
	else{

		suggestionAdapter = new ArrayAdapter<String>(KonyMain
					.getAppContext(),
					android.R.layout.simple_dropdown_item_1line,
					suggestions);
		((AutoCompleteTextView) editText).setThreshold(completionThreshold);
		((AutoCompleteTextView) editText)
					.setAdapter(suggestionAdapter);
	 }
      
        }
        
	
	}

	/**
	 * Characters typed before suggestions show; applied only when an adapter is created.
	 */
	private int completionThreshold = 1;
	private ArrayList<String> suggestions;

    /**
     * Stores the list like setSuggestions but builds no adapter; refresh() creates one for the
     * autocomplete child.
     */
    public void storeSuggestions(LuaTable suggestionList) {
        if(!suggestionList.list.isEmpty())        {
            String suggestions_array[];
            int listLength = suggestionList.list.size();
            suggestions_array = new String[listLength];
             for(int index = 0;index<listLength;index++){
      suggestions_array[index]=(String) suggestionList.list.elementAt(index);
             }
    if(listLength>0){
        
        if(suggestions==null) {
            suggestions = new ArrayList<String>(); 
    
        }
        suggestions.clear();
        suggestions.addAll(Arrays.asList(suggestions_array));
           }
    
        }
        
    }

    public void setCompletionThreshold(int value) {
        completionThreshold = value;
    }
    
    /**
     * Puts the caret after the last character; a null text skips the selection.
     */
    public void setTextAndCaret(CharSequence text) {
        editText.setText(text);
        if (text != null) editText.setSelection(editText.getText().length());
    }

	/**
	 * The skin for the current focus may transform the value; when it returns null or no skin is
	 * set, the raw value is used. The caret is then moved to the end.
	 */
	public void setText(String value) {
	    CharSequence text = null;
	    if (hasFocus()) {
	        if (focusStyle != null) 
                text = focusStyle.applyText(value);
	    } else {
	        if (unfocusStyle != null)
	            text = unfocusStyle.applyText(value);
	    }
	    if (text == null) text = value;
        editText.setText(text);
		editText.setSelection(editText.getText().length());
	}			

	public void applyVisibility(int value) {
		editText.setVisibility(value);
		setVisibility(value);
	}

	public void setHintText(String value) {
		editText.setEllipsize(TextUtils.TruncateAt.END);
		editText.setHint(value);

	}
	
    /**
     * Stores the hint for hide() and sizes it with a span: hintTextSize is in sp and is converted
     * to pixels with the activity's display metrics.
     */
    public void setHintTextWithSize(String hintText, float hintTextSize) {
        this.hintText = hintText;
        editText.setEllipsize(TextUtils.TruncateAt.END);
        SpannableString ss = new SpannableString(hintText);
        int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, hintTextSize,
                KonyMain.getActContext().getResources().getDisplayMetrics());
        AbsoluteSizeSpan textSpan = new AbsoluteSizeSpan(textSize, false);
        ss.setSpan(textSpan, 0, hintText.length(), 33);
        editText.setHint(ss);
    }

    /**
     * true removes the blocking callback and long-click listener. false installs a callback that
     * refuses to start the action mode and empties its menu, plus a long-click listener that
     * consumes the press.
     */
    public void setSelectable(boolean isSelectable) {
		this.selectable = isSelectable;
		editText.setLongClickable(isSelectable);
		editText.setTextIsSelectable(selectable);
		if(selectable){
			if(selectionCallback!=null){
				editText.setCustomSelectionActionModeCallback(null);
				selectionCallback =null;
			}
			if(longClickListener!=null)
			{
				editText.setOnLongClickListener(null);
				longClickListener=null;
			}
		}
		else
		{
			if(selectionCallback==null)
			selectionCallback = new ActionMode.Callback() {
				
				@Override
				public void onDestroyActionMode(ActionMode arg0) {


				}

				@Override
				public boolean onActionItemClicked(ActionMode arg0, MenuItem arg1) {
					// The menu is cleared, so no item can be clicked
					return false;
				}

				@Override
				public boolean onCreateActionMode(ActionMode arg0, Menu arg1) {
					return selectable;
				}

				@Override
				public boolean onPrepareActionMode(ActionMode arg0, Menu menu) {

					if (!TextBoxWidget.this.selectable) {
						menu.clear(); // Removes all menu items
					}
					return false;
				}
			};
			
			if(longClickListener==null)
		    longClickListener= new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return !TextBoxWidget.this.selectable;
                }
            };
		    editText.setCustomSelectionActionModeCallback(selectionCallback);
		    editText.setOnLongClickListener(longClickListener);
		}
	}

	/**
	 * Removes the first filter equal to replace and appends next at the end; a null argument skips
	 * that side.
	 */
	public void replaceFilter(InputFilter next, InputFilter replace) {
		InputFilter[] filters = editText.getFilters();
		ArrayList<InputFilter> list =
			new ArrayList<InputFilter>(Arrays.asList(filters));
		if (replace != null) {
			if (list.contains(replace)) list.remove(replace);
		}
		if (next != null) list.add(next);
		filters = list.toArray(new InputFilter[list.size()]);
		editText.setFilters(filters);
	}
	
	/**
	 * null uninstalls the filter; a new string only replaces allowedChars, because the installed
	 * filter reads the field on every call.
	 */
	public void setAllowedChars(String allowed) {
		if (allowed == null) {
			replaceFilter(null, charFilter);
			allowedChars = null;
			charFilter = null;
		} else {
			allowedChars = allowed;
			if (charFilter == null) {
				charFilter = new CharFilter();
				replaceFilter(charFilter, null);
			}
		}
	}
	
    /**
     * Ignored when platformVersion is below 8200. The empty-text watcher is added once and removed
     * when the format is cleared, then the skin is reapplied.
     */
    public void setInputFormat(DimenUtil format) {
        if (KonyMain.platformVersion < 8200)
            return;
        inputFormat = format;
        setHoverStyle(format);
        if (inputFormat != null) {
            if (emptyWatcher == null) {
                emptyWatcher = new EmptyTextWatcher();
                editText.addTextChangedListener(emptyWatcher);
            }
        } else {
            if (emptyWatcher != null) {
                editText.removeTextChangedListener(emptyWatcher);
                emptyWatcher = null;
            }
        }
        hide();
    }
    
    public int[] getSelectionRange() {
        int selStart = editText.getSelectionStart();
        int selEnd   = editText.getSelectionEnd();
        return new int[] { selStart, selEnd };
    }
    
    public void setSelectionRange(int start, int end) {
        editText.setSelection(start,end);
    }

	
	public void setHintColor(int hintColor)  {
		editText.setHintTextColor(hintColor);			
	}

	/**
	 * Width 0 with a weight lets the parent LinearLayout share space by weight; takes effect at
	 * applyLayout.
	 */
	public void setWeight(float weightSum) {
		editLayout.width = 0;
		editLayout.weight = weightSum;
		
	}

	/**
	 * Sets the same fill mode on this layout and on the child params.
	 */
	public void setFillWidth(boolean isFill) {
		editLayout.width = (isFill?LayoutParams.FILL_PARENT:LayoutParams.WRAP_CONTENT);
		wrapLayout.width = (!isFill?LayoutParams.WRAP_CONTENT:LayoutParams.FILL_PARENT);
	}

	public void setFillHeight(boolean isFill) {
		editLayout.height  =(isFill?LayoutParams.FILL_PARENT:LayoutParams.WRAP_CONTENT);
		wrapLayout.height = (!isFill?LayoutParams.WRAP_CONTENT:LayoutParams.FILL_PARENT);
	}

	public void setTextGravity(int horGravity) {
		editLayout.gravity = horGravity;
		setGravity(horGravity);
	}
	


	/**
	 * Re-applies params and settings without adding the child again.
	 */
	public void applyLayout() {
	    
		 setLayoutParams(editLayout);
		refresh();
		
	}
	
	
	public void attachEditor() {
		if (attached) return;
	    setLayoutParams(editLayout);
		addView(editText,wrapLayout);
		refresh();
		attached = true;
	}

	/**
	 * Re-applies the input type and key listener, and for the autocomplete child with stored
	 * suggestions builds a fresh adapter with the current threshold.
	 */
	public void refresh()
	{
		applyInputType();
		applyKeyListener();
		if (autoComplete && suggestions != null) {
			suggestionAdapter = new ArrayAdapter<String>(KonyMain
					.getAppContext(),
					android.R.layout.simple_dropdown_item_1line,
					suggestions);
			((AutoCompleteTextView) editText).setThreshold(completionThreshold);
			((AutoCompleteTextView) editText)
					.setAdapter(suggestionAdapter);
		}
		// inside a flex container the skin is applied once the field is measured
		if (!(getEditView().getParent() instanceof FlexContainer2) || ((FlexItemView) editText).isMeasured()) {
			hide();
		}
		
	}

	public View getEditView() {
		return editText;
	}


	/**
	 * Adds the text class bit to inputFlags; it reaches the child at the next applyInputType.
	 */
	public void setSingleLine() {
		editText.setTransformationMethod(SingleLineTransformationMethod.getInstance());
		inputFlags |= InputType.TYPE_CLASS_TEXT;
		editText.setLines(1);
		editText.setMaxLines(1);
		editText.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
	}
	
	/**
	 * Makes the field at least four lines tall and top-aligned, and sets the flag that adds the
	 * multi-line input flag. The hidden initializeScrollbars method is called by reflection with
	 * scrollbar attributes on SDK 19 and below or 21 and above; failures are logged and the
	 * TypedArray is always recycled.
	 */
	public void setMultiLine() {
		multiLine = true;
        editText.setMinLines(4);
		editText.setGravity(Gravity.TOP|Gravity.LEFT);
        int md = KonyMain.sdkVersion;
        if (md <= 19 || md >= 21) {
            TypedArray a = null;
            try {
                a = KonyMain.getAppContext().obtainStyledAttributes(
                        new int[] { android.R.attr.scrollbarSize, android.R.attr.scrollbarThumbHorizontal, android.R.attr.scrollbarThumbVertical, android.R.attr.scrollbarStyle, android.R.attr.scrollbarAlwaysDrawHorizontalTrack,
                                android.R.attr.scrollbarAlwaysDrawVerticalTrack, android.R.attr.scrollbarDefaultDelayBeforeFade, android.R.attr.scrollbarFadeDuration, android.R.attr.scrollbars,
                                android.R.attr.scrollbarStyle, android.R.attr.scrollbarTrackHorizontal, android.R.attr.scrollbarTrackVertical, android.R.attr.scrollHorizontally, android.R.attr.scrollingCache,
                                android.R.attr.scrollViewStyle,android.R.attr.fadeScrollbars });
                Method method = View.class.getDeclaredMethod("initializeScrollbars", TypedArray.class);
                method.setAccessible(true);
                method.invoke(editText, a);
                
            } catch (ArrayIndexOutOfBoundsException e) {
                KonyApplication.getLogger().log(0, "KonyTextView2", "Something unecpected happend with intializing scrollbars received arrayindex exception");
            } catch (Exception e) {
                KonyApplication.getLogger().log(0, "KonyTextView2", "Something unecpected happend with intializing scrollbars received exception");
            } finally {
                // The TypedArray is recycled whether or not the reflective call succeeds.
                if (a != null) a.recycle();
            }
        }
        
        editText.setVerticalScrollBarEnabled(true);
	}

	/**
	 * For a text class, true adds the password variation, or with secureFlag replaces all flags
	 * with a text password and resets the input class; false removes it and restores
	 * capitalization and the saved input class. Other classes are masked with a transformation
	 * method instead. A pending visible-password variation is dropped first when turning password
	 * mode on.
	 */
	public void setPasswordMode(boolean flag) {
		if (flag && passwordPending) if ((inputFlags & InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
			inputFlags &= ~InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
			passwordPending = false;
		}
		if ((inputFlags & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_TEXT) {
			if (flag) {
				if ((inputFlags&InputType.TYPE_TEXT_VARIATION_PASSWORD) == 0) {
					if (secureFlag) { 
						// Secure field
						inputFlags = InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT;
						setInputClass(0);
					} else inputFlags |= InputType.TYPE_TEXT_VARIATION_PASSWORD;
				}
			} else if ((inputFlags&InputType.TYPE_TEXT_VARIATION_PASSWORD) != 0) {
				inputFlags &= ~InputType.TYPE_TEXT_VARIATION_PASSWORD;
				setCapitalization(capitalizeEnabled);
				setInputClass(savedInputType);
			}
		}
		else{
		    if (flag) {
		        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
		    }
		    else{
		         editText.setTransformationMethod(null);
		    }
		}
		applyInputType();
		applyKeyListener();
	}

	/**
	 * 0 password, 1 phone, 2 text, 3 date/time; other codes keep the current flags. Codes 1 to 3
	 * overwrite inputFlags, so earlier capitalization and variation bits are lost, and the
	 * multi-line flag is added back for multi-line fields.
	 */
	public void setInputTypeCode(int iType) {
		switch (iType) {
		case 0:
			// The XOR runs only when all visible-password bits are present, so it clears them.
			if ((inputFlags & InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) == 
				InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
				inputFlags ^= InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
			}
			if ((inputFlags & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_TEXT) {
				inputFlags = InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT;
			} else {
				editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
			break;
		case 1:
			inputFlags = InputType.TYPE_CLASS_PHONE;
			break;
		case 2:
			inputFlags = InputType.TYPE_CLASS_TEXT;
			break;
		case 3:
			inputFlags = InputType.TYPE_CLASS_DATETIME;
			break;
		}
		
		if (multiLine) inputFlags |= InputType.TYPE_TEXT_FLAG_MULTI_LINE;
		
		applyInputType();
		applyKeyListener();
	}

	public void setMinLines(int minLines) {
		editText.setMinLines(minLines);
	}
	
	private InputFilter.LengthFilter lengthFilter = null;
	
	/**
	 * Negative lengths are ignored. The previous length filter is replaced, and the current text
	 * is cut because filters only act on new input. Example: length 5 on "abcdefg" leaves "abcde".
	 */
	public void setMaxLength(int length) {
		if (length < 0) return;
		InputFilter first = (lengthFilter != null) ? lengthFilter : null;
		lengthFilter = new InputFilter.LengthFilter(length);
		replaceFilter(lengthFilter, first);
		
		String text = getText();
		
		if (length < text.length()) editText.setText(text.substring(0,length));
	}
	
	public String getText() {
		return editText.getText().toString();
	}
	
	public void clearText() {
		this.editText.getText().clear();
	}
	
	/**
	 * Callbacks are cleared so the drawables no longer refer to the view, and the listener,
	 * selection callbacks and corner clipper are dropped.
	 */
	public void releaseResources() {
        if (defaultBackground != null) defaultBackground.setCallback(null);
	    defaultBackground = null;
        if (stateDrawable != null) stateDrawable.setCallback(null);
	    stateDrawable = null;
		if (unfocusBackground != null) unfocusBackground.setCallback(null);
		unfocusBackground = null;
		if (focusBackground != null) focusBackground.setCallback(null);
		focusBackground = null;
		stateListener = null;
		editText.setBackgroundDrawable(null);
		if(selectionCallback!=null){
			editText.setCustomSelectionActionModeCallback(null);
			selectionCallback =null;
		}
		if(longClickListener!=null)
		{
			editText.setOnLongClickListener(null);
			longClickListener=null;
		}
		clearClipCorners();
	}

    /**
     * Disabling also makes the child unfocusable; enabling also restores focus on touch.
     */
    public void setEditEnabled(boolean isEnabled)
	{
	    editText.setEnabled(isEnabled);
		editText.setFocusable(isEnabled);
		if(isEnabled)
		editText.setFocusableInTouchMode(isEnabled);
	}

    public void setStateUpdater(StateStore sclr) {
        stateUpdater = sclr;
    }
    
    /**
     * The watcher resizes the child only when the line count changes, to (lines + 1) times line
     * height. Example: 2 lines of 50 px give 150. The child needs layout params, so it must
     * already be added.
     */
    public void setLineCountTracking(boolean flag) {
        multiLineHint  = flag;
        if (!flag) {
            if (lineWatcher != null) {
                editText.removeTextChangedListener(lineWatcher);
                lineWatcher = null;
            }
        } else if (lineWatcher == null) {
            
             lineWatcher = new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    if(lastLineCount != editText.getLineCount()) {
                        lastLineCount = editText.getLineCount();
                        contentHeight = (editText.getLineCount()+1)*editText.getLineHeight();
                    } else {
                        return;
                    }
                     editText.getLayoutParams().height = contentHeight; 
                     editText.requestLayout();
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
             };
             editText.addTextChangedListener(lineWatcher);
         }
    }
    
    public void setInputListener(TextBoxWidget.EditStateListener listener) {
        this.stateListener = listener;
    }

    /**
     * When the current container blocks focus, only a plain child with forceFocus may proceed.
     * After requesting focus, the posted task forces the keyboard, reports onEditClear from
     * STATE_EDITING, moves to STATE_ACTIVE and toggles the keyboard if the show request fails.
     */
    public void showKeyboard() {
        ContainerWidget container = null;
        if (AppRoot.current() != null)
            container = AppRoot.current().getContainer();
        if (container != null && container.isFocusBlocked()) {
            if (editText instanceof TextBoxEditText && !((TextBoxEditText) editText).forceFocus)
                return;
        }
        editText.requestFocus();
        editText.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) KonyMain.getAppContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                boolean showSoftInput = inputManager.showSoftInput(TextBoxWidget.this.editText,
                        InputMethodManager.SHOW_FORCED);
                if (TextBoxWidget.this.stateListener != null && TextBoxWidget.this.inputState == TextBoxWidget.this.STATE_EDITING)
                    TextBoxWidget.this.stateListener.onEditClear();
                TextBoxWidget.this.inputState = TextBoxWidget.this.STATE_ACTIVE;
                if (!showSoftInput) {
                    inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                }
            }
        });
    }

    public void addTextChangedListener(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        editText.setOnEditorActionListener(listener);
    }

    /**
     * The listener goes to the child, not to this layout, so it sees the child's focus changes.
     */
    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener listener) {
        editText.setOnFocusChangeListener(listener);
    }

    public void removeTextChangedListener(TextWatcher watcher) {
        editText.removeTextChangedListener(watcher);
    }

    public View getInputView() {
        return editText;
    }

    /**
     * Re-reads the drawables from the stored skins before rebuilding the background.
     */
    public void reapplySkins() {
        defaultOffFocusSkin(unfocusStyle);
        defaultOnFocusSkin(focusStyle);
        hide();
    }

    public void setInputGravity(int gravity) {
        editText.setGravity(gravity);
    }

    public void setEditHeight(int height) {
        wrapLayout.height = height;
    }

    public void setEditWidth(int width) {
        wrapLayout.width = width;
    }

    public View getRoot() {
        
        return this;
    }

    @Override
    public void setAvailableWidth(int arg0) {
        innerView.setAvailableWidth(arg0);
        
    }

    @Override
    public void resetMeasure() {
        innerView.resetMeasure();        
    }

    @Override
    public boolean isMeasured() {
       return innerView.isMeasured();
    }

    @Override
    public void setExpanded(boolean flag) {
        innerView.setExpanded(flag);
        
    }
    
	/**
	 * Applies a capitalization mode (1 words, 2 sentences, 3 characters, replacing
	 * the previous one) or, for 4, the visible-password variation.
	 */
	public void setImeFlag(int flag) 
	{
    	switch (flag)
		{
		case 1:
			inputFlags ^= pendingMask;
			pendingMask = InputType.TYPE_TEXT_FLAG_CAP_WORDS;
			inputFlags |= InputType.TYPE_TEXT_FLAG_CAP_WORDS;
			break;
		case 2:
			inputFlags ^= pendingMask;
			pendingMask = InputType.TYPE_TEXT_FLAG_CAP_SENTENCES;
			inputFlags |= InputType.TYPE_TEXT_FLAG_CAP_SENTENCES;
			break;
		case 3:
			inputFlags ^= pendingMask;
			pendingMask = InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS;
			inputFlags |= InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS;
			break;
		case 4:
			inputFlags |= InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
			break;
		default:
			inputFlags ^= pendingMask;
			pendingMask = 0;
			break;
		}

		applyInputType();
	}
	
	/**
	 * Each call clears the digit and phone options before setting new ones. 5 to 8 choose sign and
	 * decimal keys for the digits listener, 12 the dialer; these affect only a phone class. 9 and
	 * 14 set the email variation, 10 and 13 the URI variation, 16 web password, and 15 or unknown
	 * codes remove the variation. 11 selects numeric password input.
	 */
	public void setInputClass(int iType) {
	    signedKeys = false;
	    decimalKeys = false;
	    phoneMode= false;
        switch (iType) {
        case 5:    // digits with sign
            signedKeys = true;
            break;
        case 6:    // digits with decimal point
            decimalKeys = true;
            break;
        case 7:    // digits with sign and decimal point
            signedKeys = true;
            decimalKeys = true;
            break;
        case 8:    // plain digits
            signedKeys = false;
            decimalKeys = false;
            break;
        case 9:
            inputFlags &= ~activeMask;
            activeMask = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
            inputFlags |= activeMask;
            break;
        case 10:
            inputFlags &= ~activeMask;
            activeMask = InputType.TYPE_TEXT_VARIATION_URI;
            inputFlags |= activeMask;
            break;
        case 11:   // numeric password, see applyInputType()
            inputClass = iType;
            break;
        case 12:
            phoneMode = true;
            break;
        case 13:
            inputFlags &= ~activeMask;
            activeMask = InputType.TYPE_TEXT_VARIATION_URI;
            inputFlags |= activeMask;
            break;
        case 14:
            inputFlags &= ~activeMask;
            activeMask = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
            inputFlags |= activeMask;
            break;
        case 15:
            inputFlags &= ~activeMask;
            activeMask = 0;
            inputFlags |= activeMask;
            break;
        case 16:
            inputFlags &= ~activeMask;
            activeMask = InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD;
            inputFlags |= activeMask;
            break;
        default:
            inputFlags &= ~activeMask;
            activeMask = 0;
        	break;
        }
        
		applyInputType();
		applyKeyListener();
	}
	
	private void applyPasswordType(){
	    editText.setInputType(InputType.TYPE_CLASS_NUMBER);
	    editText.setTransformationMethod(PasswordTransformationMethod.getInstance());

	}
	
	/**
	 * setInputType can change the typeface, since password variations switch to monospace, so the
	 * current one is restored.
	 */
	private void applyInputType(){
	   if(inputClass == 11)
	   {
	       applyPasswordType();
	   }
	   else{
     Typeface tf = editText.getTypeface();
     editText.setInputType(inputFlags);
     editText.setTypeface(tf);
	   }
	}
	
    /**
     * Only from API 26; importance is set on this layout, while setAutofillHint marks the child.
     */
    public void setAutofillImportance(int importantForAutofill) 
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            this.setImportantForAutofill(importantForAutofill);
    }

    public void setAutofillHint(String autofillHint)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            editText.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
            editText.setAutofillHints(autofillHint);
        }
    }
    
	/**
	 * A null text marks the child as not important for accessibility on SDK 16 and later, and
	 * clears the description on older SDKs.
	 */
	public void setContentDescriptionText(String text) 
	{
		if(text != null)
		{
			editText.setContentDescription(text);

            
            if(KonyMain.sdkVersion >= 16){
                editText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            }
		}
		else
		{
			if(KonyMain.sdkVersion >= 16){
                editText.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            }
			else{
			    editText.setContentDescription("");			
		}
	}
	}
	
	/**
	 * true clears the no-suggestions flag and, when a visible-password variation is pending,
	 * removes it and restores the saved input class. false adds that variation when focusLocked
	 * and no password variation is set, then adds no-suggestions. Both paths return before
	 * applyInputType when the flag already has the target value.
	 */
	public void setCapitalization(boolean preference) {
		capitalizeEnabled = preference;
		if (preference) {
		    if ((inputFlags & InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS) == 0) return;
		    inputFlags &= ~InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
            if (passwordPending) {
                if ((inputFlags & InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
	                inputFlags &= ~InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
		            passwordPending = false;
			        setInputClass(savedInputType);        
			    }
            }
	    } else {
	        if (focusLocked) {
        		if ((inputFlags & InputType.TYPE_TEXT_VARIATION_PASSWORD) != InputType.TYPE_TEXT_VARIATION_PASSWORD) {
                    inputFlags |= InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
					passwordPending = true;
                }
	        }
            if ((inputFlags & InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS) != 0) return;
        	inputFlags |= InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
	    }
		applyInputType();
	}
	
	/**
	 * 0 Done, 1 Go, 2 Next, 3 Search, 4 Send, 5 Previous on SDK 11 and later; other values leave
	 * the IME options unchanged.
	 */
	public void setImeAction(int actionType) {
		if (actionType == 0) {
		    editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
		} else if (actionType == 1) {
		    editText.setImeOptions(EditorInfo.IME_ACTION_GO);
		} else if (actionType == 2) {
		    editText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		} else if (actionType == 3) {
		    editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		} else if (actionType == 4) {
		    editText.setImeOptions(EditorInfo.IME_ACTION_SEND);
		} else if (KonyMain.sdkVersion >= 11) { 
		   if (actionType == 5) editText.setImeOptions(EditorInfo.IME_ACTION_PREVIOUS);
		}
	}
	
	public void setCursorVisibility(boolean visible) {
        editText.setCursorVisible(visible);
	}

    /**
     * Acts only for the phone class and leaves other classes' listeners untouched. Each listener
     * reports the phone class as its input type; from API 26 the digits listener is built with a
     * null locale.
     */
    public void applyKeyListener() {
        
        if ((inputFlags & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_PHONE) {
            if (phoneMode) {
                editText.setKeyListener(new DialerKeyListener() {
                    @Override
                    public int getInputType() {
                        return InputType.TYPE_CLASS_PHONE;
                    }
                });
            } else if (Build.VERSION.SDK_INT < 26) {
                editText.setKeyListener(new DigitsKeyListener(signedKeys, decimalKeys) {
                    @Override
                    public int getInputType() {
                        return InputType.TYPE_CLASS_PHONE;
                    }
                });
            } else {
                editText.setKeyListener(new DigitsKeyListener(null, signedKeys, decimalKeys) {
                    @Override
                    public int getInputType() {
                        return InputType.TYPE_CLASS_PHONE;
                    }
                });
            }
        }
        
    }

    public void setFocusLocked(boolean isLocked) {
        focusLocked = isLocked;
    }

    public void setSavedInputType(int typeValue) {
        savedInputType = typeValue;
    }

    public void setWritable(boolean writable) {
        secureFlag = writable;
        
    }

    /**
     * The clipper is created once and reattached to the child on each call; diff is truncated to
     * int.
     */
    public void setClipCorners(float corner, float diff) {
        if (edgeClipper == null)
            edgeClipper = new DrawCallback();
        edgeClipper.attachToSibling(editText, corner, (int)diff);
    }
    
    /**
     * Detaches the clipper so the child stops forwarding layout and draw events.
     */
    public void clearClipCorners() {
        if (edgeClipper != null) {
            edgeClipper.detach();
            edgeClipper = null;
        }
    }

}
