package com.solvavo.api.ui;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.TextView;

/**
 * A widget skin as SkinUtil fills it from the script's skin tables: background (one colour,
 * two-colour or multi-step gradient, or an image), border (width, colour, style, gradient),
 * corner radius, shadow, and the font (colour, size, style, typeface, underline, text shadow). The
 * views take the drawables it builds (e(), c(), a(boolean)) and its font through d(TextView).
 */
public class y extends DimenUtil implements Cloneable {

    /** A drop shadow: colour a(), offset b() / c(), radius d(). */
    public static class b {
        final int color;
        final int dx;
        final int dy;
        final float radius;

        b(int dx, int dy, float radius, int color) {
            this.dx = dx;
            this.dy = dy;
            this.radius = radius;
            this.color = color;
        }

        public int a() {
            return color;
        }

        public int b() {
            return dx;
        }

        public int c() {
            return dy;
        }

        public double d() {
            return radius;
        }
    }

    /** The skin's drop shadow, or null. */
    public b O;
    /** The text shadow, or null. */
    public b textShadow;

    private String backgroundType = "one";
    private String gradientStyle;
    private String backgroundImage;
    private int backgroundColor = Color.TRANSPARENT;
    private int topColor;
    private int bottomColor;
    private int[] gradientColors;
    private float[] gradientStops;
    private int gradientAngle = -1;
    private int[] borderGradientColors;
    private float[] borderGradientStops;
    private int borderGradientAngle = -1;
    private int borderWidth;
    private int borderColor = Color.TRANSPARENT;
    private String borderStyle;
    private Object cornerRadius;
    private int fontColor = Color.BLACK;
    private float fontSize = 14f;
    private int fontStyle = Typeface.NORMAL;
    private Typeface typeface;
    private boolean underline;
    private boolean backgroundSet;

    // ---- static helpers ----------------------------------------------------------------------

    /** dp to pixels. */
    public static int a(int dp) {
        return dpToPx(dp);
    }

    /** An image (name, RawBytes, Bitmap, ...) as a drawable. */
    public static Drawable a(Object image) {
        return getDrawable(image);
    }

    /** Frees a drawable that is no longer shown. */
    public static void a(Drawable drawable) {
        releaseDrawable(drawable);
    }

    /** A background image of the app by name. */
    public static Drawable b(String imageName) {
        return drawableFromImage(imageName);
    }

    /** A copy that can be changed without changing this skin. */
    public y copy() {
        try {
            return (y) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    // ---- setters (SkinUtil) ------------------------------------------------------------------

    /** Background image name (null for none). */
    public void e(String imageName) {
        backgroundImage = imageName;
    }

    /** Gradient style of a two-colour background ("vg" vertical, "vs" split, "linear"). */
    public void f(String style) {
        gradientStyle = style;
    }

    /** Background type: "one" colour, "two" colours, "ms_gradient" multi-step. */
    public void g(String type) {
        backgroundType = type;
        backgroundSet = true;
    }

    public void g(int color) {
        borderColor = color;
    }

    public void h(int width) {
        borderWidth = width;
    }

    /** Border style ("solid", "dashed", ...). */
    public void h(String style) {
        borderStyle = style;
    }

    public void b(int color) {
        backgroundColor = color;
        backgroundSet = true;
    }

    public void d(int color) {
        topColor = color;
    }

    public void c(int color) {
        bottomColor = color;
    }

    /** Corner radius as the script gave it (a number of dp, or a percentage string). */
    public void d(Object radius) {
        cornerRadius = radius;
        setCornerRadius(radiusInPixels());
    }

    public void a(float size) {
        fontSize = size;
        setFont(fontColor, fontSize, fontStyle, typeface);
    }

    /** Font style: 0 normal, 1 bold, 2 italic, 3 bold italic. */
    public void n(int style) {
        fontStyle = style;
        setFont(fontColor, fontSize, fontStyle, typeface);
    }

    public void k(int color) {
        fontColor = color;
        setFont(fontColor, fontSize, fontStyle, typeface);
    }

    public void a(Typeface face) {
        typeface = face;
        setFont(fontColor, fontSize, fontStyle, typeface);
    }

    public void b(boolean underlined) {
        underline = underlined;
    }

    public void a(int dx, int dy, int radius, int color) {
        O = new b(dx, dy, radius, color);
    }

    public void b(int dx, int dy, int radius, int color) {
        textShadow = new b(dx, dy, radius, color);
    }

    /** A gradient background (type "ms_gradient"). */
    public void a(Object unused, int angle, int[] colors, float[] stops) {
        gradientAngle = angle;
        gradientColors = colors;
        gradientStops = stops;
    }

    /** A gradient border. */
    public void b(Object unused, int angle, int[] colors, float[] stops) {
        borderGradientAngle = angle;
        borderGradientColors = colors;
        borderGradientStops = stops;
    }

    // ---- getters -----------------------------------------------------------------------------

    public String h() {
        return backgroundImage;
    }

    /** The background colour. */
    public int f() {
        return backgroundColor;
    }

    public int C() {
        return backgroundColor;
    }

    /** True when the background is a plain colour the view can tint with. */
    public boolean G() {
        return backgroundSet && "one".equals(backgroundType) && backgroundImage == null;
    }

    public PorterDuff.Mode k() {
        return PorterDuff.Mode.SRC_OVER;
    }

    public int o() {
        return borderWidth;
    }

    /** The camera views' name for o(). */
    public int getBorderWidth() {
        return o();
    }

    public int p() {
        return borderColor;
    }

    public int q() {
        return radiusInPixels();
    }

    public int r() {
        return fontColor;
    }

    public float u() {
        return fontSize;
    }

    public int v() {
        return fontStyle;
    }

    public Typeface w() {
        return typeface;
    }

    public boolean H() {
        return underline;
    }

    public int x() {
        return gradientAngle;
    }

    public float[] y() {
        return gradientStops;
    }

    public int[] z() {
        return gradientColors;
    }

    private int radiusInPixels() {
        if (cornerRadius instanceof Number) {
            return dpToPx(((Number) cornerRadius).intValue());
        }
        return 0;
    }

    // ---- drawables ---------------------------------------------------------------------------

    /** The background drawable. */
    public Drawable e() {
        return a(false);
    }

    /** A new copy of the background drawable, for a state of its own (pressed, selected). */
    public Drawable c() {
        return a(true);
    }

    /** The shadow drawable (null without shadow). */
    public Drawable d() {
        if (O == null) {
            return null;
        }
        GradientDrawable shadow = new GradientDrawable();
        shadow.setColor(O.color);
        shadow.setCornerRadius(radiusInPixels() + O.radius);
        return shadow;
    }

    /**
     * Builds the background: the image if there is one, else the colour or gradient with the
     * border and corner radius; fresh builds a new drawable every time.
     */
    public Drawable a(boolean fresh) {
        if (backgroundImage != null) {
            Drawable image = drawableFromImage(backgroundImage);
            return fresh && image.getConstantState() != null ? image.getConstantState().newDrawable().mutate() : image;
        }
        GradientDrawable d = new GradientDrawable();
        if ("two".equals(backgroundType)) {
            d.setOrientation("vs".equals(gradientStyle) ? GradientDrawable.Orientation.LEFT_RIGHT
                    : GradientDrawable.Orientation.TOP_BOTTOM);
            d.setColors(new int[]{topColor, bottomColor});
        } else if ("ms_gradient".equals(backgroundType) && gradientColors != null && gradientColors.length > 1) {
            d.setOrientation(orientation(gradientAngle));
            d.setColors(gradientColors, gradientStops != null && gradientStops.length == gradientColors.length ? gradientStops : null);
        } else {
            d.setColor(backgroundColor);
        }
        d.setCornerRadius(radiusInPixels());
        if (borderWidth > 0) {
            if ("dashed".equals(borderStyle)) {
                d.setStroke(borderWidth, borderColor, borderWidth * 3, borderWidth * 2);
            } else {
                d.setStroke(borderWidth, borderColor);
            }
        }
        if (borderGradientColors != null && borderGradientColors.length > 1 && borderWidth > 0) {
            GradientDrawable border = new GradientDrawable(orientation(borderGradientAngle), borderGradientColors);
            border.setCornerRadius(radiusInPixels());
            LayerDrawable layers = new LayerDrawable(new Drawable[]{border, d});
            layers.setLayerInset(1, borderWidth, borderWidth, borderWidth, borderWidth);
            return layers;
        }
        return d;
    }

    private static GradientDrawable.Orientation orientation(int angle) {
        switch (((angle % 360) + 360) % 360 / 45) {
            case 1: return GradientDrawable.Orientation.BL_TR;
            case 2: return GradientDrawable.Orientation.BOTTOM_TOP;
            case 3: return GradientDrawable.Orientation.BR_TL;
            case 4: return GradientDrawable.Orientation.RIGHT_LEFT;
            case 5: return GradientDrawable.Orientation.TR_BL;
            case 6: return GradientDrawable.Orientation.TOP_BOTTOM;
            case 7: return GradientDrawable.Orientation.TL_BR;
            default: return GradientDrawable.Orientation.LEFT_RIGHT;
        }
    }

    @Override
    public Drawable getDrawable() {
        return e();
    }

    @Override
    public Drawable getBackgroundDrawable(boolean mutable) {
        return a(mutable);
    }

    /** Gives the text view the skin's font, colour, underline and text shadow. */
    public void d(TextView view) {
        view.setTextColor(fontColor);
        view.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, fontSize);
        view.setTypeface(typeface, fontStyle);
        view.setPaintFlags(underline ? view.getPaintFlags() | android.graphics.Paint.UNDERLINE_TEXT_FLAG
                : view.getPaintFlags() & ~android.graphics.Paint.UNDERLINE_TEXT_FLAG);
        if (textShadow != null) {
            view.setShadowLayer(textShadow.radius, textShadow.dx, textShadow.dy, textShadow.color);
        }
    }

    @Override
    public void applyTextStyle(TextView view) {
        d(view);
    }

    @Override
    public int getTextColor() {
        return fontColor;
    }
}
