/*
 * Text view that applies ViewUtils.REGULAR as its font when built with attributes. The attributes
 * themselves are not read.
 */
package com.ralnotec.sdk.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.ralnotec.sdk.vitallibs.utils.ViewUtils;

public class NuTextView extends AppCompatTextView {
    /**
     * Built from code, this constructor skips init and keeps the default font.
     */
    public NuTextView(Context context) {
        super(context);
    }

    public NuTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public NuTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        ViewUtils.setFont(this, ViewUtils.REGULAR);
    }
}
