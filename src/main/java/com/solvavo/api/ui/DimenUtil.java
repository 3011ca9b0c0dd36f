package com.solvavo.api.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.Typeface;
import android.widget.TextView;
import android.util.TypedValue;
import android.view.View;

import com.solvavo.android.KonyMain;
import com.solvavo.api.io.RawBytes;

import java.io.IOException;
import java.io.InputStream;

/**
 * Sizes and drawables of the widgets. Statically: dp to pixels and drawables looked up by name, by
 * resource id, from assets or from image data. As an object: a widget's skin, that is its
 * background, its highlight (focus) background and its text colour.
 */
public class DimenUtil {

    private Drawable background;
    private Drawable highlight;
    private int textColor = Color.BLACK;
    private int backgroundColor = Color.TRANSPARENT;
    private float fontSize = 14f;
    private int fontStyle = Typeface.NORMAL;
    private Typeface typeface;
    private int cornerRadius;

    public DimenUtil() {
    }

    public DimenUtil(Drawable background, Drawable highlight, int textColor) {
        this.background = background;
        this.highlight = highlight;
        this.textColor = textColor;
    }

    // ---- the skin ----------------------------------------------------------------------------

    public Drawable getDrawable() {
        return background;
    }

    /** The background; a copy when mutable is set, so one view's changes stay its own. */
    public Drawable getBackgroundDrawable(boolean mutable) {
        if (background == null) {
            return null;
        }
        if (mutable && background.getConstantState() != null) {
            return background.getConstantState().newDrawable().mutate();
        }
        return background;
    }

    public Drawable getBackgroundDrawable() {
        return getBackgroundDrawable(false);
    }

    /**
     * A new drawable of the skin: its background colour with its corner radius (rounded only when
     * asked).
     */
    public Drawable createDrawable(boolean rounded) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(backgroundColor);
        if (rounded) {
            d.setCornerRadius(cornerRadius);
        }
        return d;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
        background = new ColorDrawable(color);
    }

    public void setFont(int color, float size, int style, Typeface face) {
        textColor = color;
        fontSize = size;
        fontStyle = style;
        typeface = face;
    }

    public void setCornerRadius(int radius) {
        cornerRadius = radius;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    public int getFontColor() {
        return textColor;
    }

    public float getFontSize() {
        return fontSize;
    }

    public int getFontStyle() {
        return fontStyle;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    /** Gives the text view the skin's font and colour. */
    public void applyTextStyle(TextView view) {
        view.setTextColor(textColor);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        view.setTypeface(typeface, fontStyle);
    }

    /** applyTextStyle under the name the slider's label skins call. */
    public void applyTo(TextView view) {
        applyTextStyle(view);
    }

    /** getDrawable() under the name the slider's track skins call. */
    public Drawable toDrawable() {
        return getDrawable();
    }

    /** The background, a new copy when mutable is set (as getBackgroundDrawable). */
    public Drawable getDrawable(boolean mutable) {
        return getBackgroundDrawable(mutable);
    }

    /** True for the platform's default skin, which draws nothing of its own. */
    public boolean isDefault() {
        return background == null && highlight == null;
    }

    /** True when the skin shows a highlight (focus) background. */
    public boolean isHighlighted() {
        return highlight != null;
    }

    /** The text as the skin formats it (the text itself unless a subclass formats it). */
    public CharSequence applyText(String text) {
        return formatText(text);
    }

    /** Gives the view this skin's text colour and, when highlighted, its highlight background. */
    public void applyFocus(View view, boolean highlighted) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(getTextColor());
        }
        Drawable d = highlighted && highlight != null ? highlight : background;
        if (d != null) {
            view.setBackground(d);
        }
        applyState(view, view.isFocused(), highlighted);
    }

    /** The view's state drawables follow focus and highlight (a view without skin). */
    public static void applyState(View view, boolean focused, boolean highlighted) {
        view.setActivated(highlighted);
        view.setSelected(focused && highlighted);
    }

    public Drawable getHighlightDrawable() {
        return highlight;
    }

    public int getTextColor() {
        return textColor;
    }

    public CharSequence formatText(CharSequence text) {
        return text;
    }

    /** Shows the highlight background while the view has focus, else the background. */
    public void applyFocusState(View view) {
        Drawable d = view.isFocused() && highlight != null ? highlight : background;
        if (d != null) {
            view.setBackground(d);
        }
    }

    // ---- static helpers ----------------------------------------------------------------------

    /** A view without skin: focus is shown by the platform's default, so nothing is drawn. */
    public static void applyFocusState(View view, boolean focused) {
        view.setActivated(focused);
    }

    public static int dpToPx(int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metricsResources().getDisplayMetrics()));
    }

    /** dp to pixels, as dpToPx. */
    public static int toPixels(int dp) {
        return dpToPx(dp);
    }

    private static Resources metricsResources() {
        Context ctx = KonyMain.getAppContext();
        return ctx != null ? ctx.getResources() : Resources.getSystem();
    }

    /** Frees the bitmap of a drawable that is no longer shown. */
    public static void releaseDrawable(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        if (drawable != null) {
            drawable.setCallback(null);
        }
    }

    /**
     * A drawable resource of the app by name; the extension (".png") is ignored. Null when there is
     * none.
     */
    public static Drawable getDrawableByName(String name) {
        Context ctx = KonyMain.getAppContext();
        if (ctx == null || name == null) {
            return null;
        }
        String base = name;
        int dot = base.lastIndexOf('.');
        if (dot > 0) {
            base = base.substring(0, dot);
        }
        int id = ctx.getResources().getIdentifier(base, "drawable", ctx.getPackageName());
        if (id == 0) {
            return null;
        }
        return ctx.getResources().getDrawable(id, null);
    }

    /**
     * A drawable from a name (resource, else asset), a resource id, a Bitmap, a Drawable, raw image
     * bytes or a RawBytes.
     */
    public static Drawable getDrawable(Object source) {
        if (source instanceof String) {
            Drawable d = getDrawableByName((String) source);
            return d != null ? d : loadDrawable((String) source);
        }
        return toDrawable(source);
    }

    /** An image file of the app's assets as a drawable; null when there is none. */
    public static Drawable loadDrawable(String assetName) {
        Context ctx = KonyMain.getAppContext();
        if (ctx == null || assetName == null) {
            return null;
        }
        try (InputStream in = ctx.getAssets().open(assetName)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            return bitmap != null ? new BitmapDrawable(ctx.getResources(), bitmap) : null;
        } catch (IOException e) {
            return getDrawableByName(assetName);
        }
    }

    public static Drawable toDrawable(Object source) {
        Context ctx = KonyMain.getAppContext();
        Resources res = ctx != null ? ctx.getResources() : Resources.getSystem();
        if (source instanceof Drawable) {
            return (Drawable) source;
        }
        if (source instanceof Number) {
            if (ctx == null) {
                return null;
            }
            try {
                return res.getDrawable(((Number) source).intValue(), null);
            } catch (Resources.NotFoundException e) {
                return null;
            }
        }
        if (source instanceof Bitmap) {
            return new BitmapDrawable(res, (Bitmap) source);
        }
        if (source instanceof byte[]) {
            byte[] data = (byte[]) source;
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            return bitmap != null ? new BitmapDrawable(res, bitmap) : null;
        }
        if (source instanceof RawBytes) {
            Object data = ((RawBytes) source).getData();
            if (data instanceof Bitmap || data instanceof byte[]) {
                return toDrawable(data);
            }
            try (InputStream in = ((RawBytes) source).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                return bitmap != null ? new BitmapDrawable(res, bitmap) : null;
            } catch (IOException e) {
                return null;
            }
        }
        return null;
    }

    /** A drawable for an image name; a transparent one when the image is missing. */
    public static Drawable drawableFromImage(String name) {
        Drawable d = getDrawable(name);
        return d != null ? d : new ColorDrawable(Color.TRANSPARENT);
    }

    /** A drawable for any other image source (an empty name gives none). */
    public static Drawable drawableFrom(Object source) {
        if (source instanceof String) {
            return ((String) source).length() == 0 ? null : drawableFromImage((String) source);
        }
        return toDrawable(source);
    }
}
