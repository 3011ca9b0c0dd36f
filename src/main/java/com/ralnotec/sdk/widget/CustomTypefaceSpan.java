/*
 * A span that puts a concrete Typeface into the paint for both measuring and drawing, so text
 * width and rendering agree.
 */
package com.ralnotec.sdk.widget;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/**
 * A span that draws its text in the given typeface (the SDK's own fonts, not a family name).
 */
public class CustomTypefaceSpan extends TypefaceSpan {

    public final Typeface newType;

    public CustomTypefaceSpan(String family, Typeface type) {
        super(family);
        newType = type;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        applyCustomTypeFace(paint, newType);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyCustomTypeFace(paint, newType);
    }

    public static void applyCustomTypeFace(Paint paint, Typeface typeface) {
        // A null typeface leaves the paint as it was.
        if (typeface == null) {
            return;
        }
        Typeface old = paint.getTypeface();
        int oldStyle = old == null ? 0 : old.getStyle();
        // Styles the old typeface had but the new one lacks are faked. For example, an old
        // BOLD_ITALIC (3) over a plain face gives fake = 3, so both fake bold and a -0.25 skew are
        // set.
        int fake = oldStyle & ~typeface.getStyle();
        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((fake & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }
        paint.setTypeface(typeface);
    }
}
