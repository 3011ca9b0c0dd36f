/*
 * Edit text that picks its font from a typeface attribute. "semibold", in any letter case, selects
 * ViewUtils.BOLD; any other value, or no value, selects ViewUtils.REGULAR. Only the constructors
 * that receive attributes apply a font.
 */
package com.ralnotec.sdk.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.ralnotec.sdk.R;
import com.ralnotec.sdk.vitallibs.utils.BasicUtils;
import com.ralnotec.sdk.vitallibs.utils.ViewUtils;

public class NuEditText extends AppCompatEditText {
    public static final String LIGHT = "light";
    public static Typeface LIGHT_FONT = null;
    public static final String REGULAR = "regular";
    public static Typeface REGULAR_FONT = null;
    public static final String SEMIBOLD = "semibold";
    public static Typeface SEMIBOLD_FONT;

    /**
     * This constructor skips init, so the view keeps the platform default font.
     */
    public NuEditText(Context context) {
        super(context);
    }

    public NuEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public NuEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    // The string parameter is not used.
    public NuEditText(Context context, AttributeSet attrs, int defStyle, String font) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Reads the typeface attribute declared for NuTextView, so the same XML attribute sets the
        // font here. The array is recycled once the value has been read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NuTextView);
        String typeFace = typedArray.getString(R.styleable.NuTextView_typeface);
        // The empty check covers null before equalsIgnoreCase is called on the attribute value.
        if (!BasicUtils.isNullOrEmpty(typeFace) && typeFace.equalsIgnoreCase("semibold")) {
            ViewUtils.setFont(this, ViewUtils.BOLD);
        } else {
            ViewUtils.setFont(this, ViewUtils.REGULAR);
        }
        typedArray.recycle();
    }
}
