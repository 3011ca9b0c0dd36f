/*
 * Edit text with a clear button drawn as its right compound drawable. handleClearButton picks that
 * drawable from the text and the enabled state, and a text watcher re-runs it after each change. A
 * touch listener treats a finger release over the button's area as a clear: it empties the text
 * and notifies an optional listener. Both constructors run init, which loads the drawables before
 * anything uses them.
 */
package com.ralnotec.sdk.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ralnotec.sdk.R;

public class ClearableEditText extends NuEditText {
    /**
     * Optional; when null, a clear still empties the text but notifies no one.
     */
    private OnClearListener onClearListener;
    protected Drawable imgCloseButton;
    protected Drawable imgCloseButtonDisabled;

    public interface OnClearListener {
        void onClearClicked();
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    public void handleClearButton() {
        // The close image shows only when the text is non-empty and the view is enabled. Otherwise
        // the disabled image is used if the layout supplied one, else there is no right drawable.
        // The other three compound drawables are passed back unchanged.
        if (!getText().toString().equals("") && isEnabled()) {
            setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], this.imgCloseButton, getCompoundDrawables()[3]);
        } else if (this.imgCloseButtonDisabled == null) {
            setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], null, getCompoundDrawables()[3]);
        } else {
            setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], this.imgCloseButtonDisabled, getCompoundDrawables()[3]);
        }
    }

    public void init(AttributeSet attrs) {
        // In the layout editor no drawables or listeners are set up, and imgCloseButton stays
        // null.
        if (isInEditMode()) {
            return;
        }
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.ClearableEditText, 0, 0);
        this.imgCloseButton = a.getDrawable(R.styleable.ClearableEditText_image);
        this.imgCloseButtonDisabled = a.getDrawable(R.styleable.ClearableEditText_image_disabled);
        a.recycle();
        // Without an image attribute the library's own cross drawable is used, so imgCloseButton
        // is non-null from here on.
        if (this.imgCloseButton == null) {
            this.imgCloseButton = getResources().getDrawable(R.drawable.nu_clearable_edit_cross);
        }
        if (this.imgCloseButtonDisabled != null) {
            // setCompoundDrawables draws with each drawable's existing bounds, so both images get
            // the enabled image's intrinsic size before handleClearButton first uses them.
            this.imgCloseButtonDisabled.setBounds(0, 0, this.imgCloseButton.getIntrinsicWidth(), this.imgCloseButton.getIntrinsicHeight());
        }
        this.imgCloseButton.setBounds(0, 0, this.imgCloseButton.getIntrinsicWidth(), this.imgCloseButton.getIntrinsicHeight());
        handleClearButton();
        // Sets a 10-pixel gap between the text and the button.
        setCompoundDrawablePadding(10);
        setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ClearableEditText et = ClearableEditText.this;
                // With no right drawable there is nothing to tap, so the event passes through
                // untouched.
                if (et.getCompoundDrawables()[2] == null) {
                    return false;
                }
                // 1 is MotionEvent.ACTION_UP, so only the release clears; presses and moves do
                // nothing here.
                if (event.getAction() != 1) {
                    return false;
                }
                // The hit area runs inward from the right padding edge by the close image's width.
                // For example, with width 400, right padding 16 and image width 48, taps with x
                // above 336 clear the text.
                if (event.getX() > et.getWidth() - et.getPaddingRight() - ClearableEditText.this.imgCloseButton.getIntrinsicWidth()) {
                    et.setText("");
                    ClearableEditText.this.handleClearButton();
                    if (ClearableEditText.this.onClearListener != null) {
                        ClearableEditText.this.onClearListener.onClearClicked();
                    }
                }
                // Returns false even after clearing, so the edit text still handles the touch
                // itself, for focus and cursor placement.
                return false;
            }
        });
        addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the button in step with typing and with any setText, including the empty
                // text a clear sets.
                ClearableEditText.this.handleClearButton();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setOnClearListener(OnClearListener listener) {
        this.onClearListener = listener;
    }
}
