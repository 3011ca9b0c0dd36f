package com.solvavo.api.ui;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.TextView;

import com.solvavo.api.util.CommonUtil;

/**
 * A widget skin as SkinUtil fills it from the script's skin tables: background (one colour,
 * two-colour or multi-step gradient, or an image), border (width, colour, style, gradient),
 * corner radius, shadow, and the font (colour, size, style, typeface, underline, text shadow). The
 * views take the drawables it builds (getDrawable(), newBackgroundDrawable(),
 * getBackgroundDrawable(boolean)) and its font through applyTextStyle(TextView).
 */
public class Skin extends DimenUtil implements Cloneable {

    /** A drop shadow: its colour, offset and radius. */
    public static class Shadow {
        final int color;
        final int dx;
        final int dy;
        final float radius;

        Shadow(int dx, int dy, float radius, int color) {
            this.dx = dx;
            this.dy = dy;
            this.radius = radius;
            this.color = color;
        }

        public int getColor() {
            return color;
        }

        public int getDx() {
            return dx;
        }

        public int getDy() {
            return dy;
        }

        public double getRadius() {
            return radius;
        }
    }

    /** The skin's drop shadow, or null. */
    public Shadow shadow;
    /** The text shadow, or null. */
    public Shadow textShadow;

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
    private boolean underline;
    private boolean backgroundSet;

    /** A copy that can be changed without changing this skin. */
    public Skin copy() {
        try {
            return (Skin) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    // ---- setters (SkinUtil) ------------------------------------------------------------------

    /** Background image name (null for none). */
    public void setBackgroundImage(String imageName) {
        backgroundImage = imageName;
    }

    /** Gradient style of a two-colour background ("vg" vertical, "vs" split, "linear"). */
    public void setGradientStyle(String style) {
        gradientStyle = style;
    }

    /** Background type: "one" colour, "two" colours, "ms_gradient" multi-step. */
    public void setBackgroundType(String type) {
        backgroundType = type;
        backgroundSet = true;
    }

    public void setBorderColor(int color) {
        borderColor = color;
    }

    public void setBorderWidth(int width) {
        borderWidth = width;
    }

    /** Border style ("solid", "dashed", ...). */
    public void setBorderStyle(String style) {
        borderStyle = style;
    }

    /** A one-colour background. */
    public void setBackground(int color) {
        backgroundColor = color;
        backgroundSet = true;
    }

    public void setTopColor(int color) {
        topColor = color;
    }

    public void setBottomColor(int color) {
        bottomColor = color;
    }

    /** Corner radius as the script gave it (a number of dp, or a percentage string). */
    public void setCornerRadius(Object radius) {
        cornerRadius = radius;
        setCornerRadius(radiusInPixels());
    }

    public void setFontSize(float size) {
        setFont(getFontColor(), size, getFontStyle(), getTypeface());
    }

    /** Font style: 0 normal, 1 bold, 2 italic, 3 bold italic. */
    public void setFontStyle(int style) {
        setFont(getFontColor(), getFontSize(), style, getTypeface());
    }

    public void setFontColor(int color) {
        setFont(color, getFontSize(), getFontStyle(), getTypeface());
    }

    public void setTypeface(Typeface face) {
        setFont(getFontColor(), getFontSize(), getFontStyle(), face);
    }

    public void setUnderline(boolean underlined) {
        underline = underlined;
    }

    public void setShadow(int dx, int dy, int radius, int color) {
        shadow = new Shadow(dx, dy, radius, color);
    }

    public void setTextShadow(int dx, int dy, int radius, int color) {
        textShadow = new Shadow(dx, dy, radius, color);
    }

    /** A gradient background (type "ms_gradient"). */
    public void setGradient(Object unused, int angle, int[] colors, float[] stops) {
        gradientAngle = angle;
        gradientColors = colors;
        gradientStops = stops;
    }

    /** A gradient border. */
    public void setBorderGradient(Object unused, int angle, int[] colors, float[] stops) {
        borderGradientAngle = angle;
        borderGradientColors = colors;
        borderGradientStops = stops;
    }

    // ---- getters -----------------------------------------------------------------------------

    public String getBackgroundImage() {
        return backgroundImage;
    }

    /** The background colour. */
    public int getBackgroundColor() {
        return backgroundColor;
    }

    /** True when the background is a plain colour the view can tint with. */
    public boolean hasPlainBackground() {
        return backgroundSet && "one".equals(backgroundType) && backgroundImage == null;
    }

    public PorterDuff.Mode getTintMode() {
        return PorterDuff.Mode.SRC_OVER;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public boolean isUnderlined() {
        return underline;
    }

    public int getGradientAngle() {
        return gradientAngle;
    }

    public float[] getGradientStops() {
        return gradientStops;
    }

    public int[] getGradientColors() {
        return gradientColors;
    }

    /** The radius in pixels; a percentage string is that share of the screen width, as percent margins are. */
    private int radiusInPixels() {
        if (cornerRadius instanceof Number) {
            return dpToPx(((Number) cornerRadius).intValue());
        }
        if (cornerRadius instanceof String && ((String) cornerRadius).trim().endsWith("%")) {
            return CommonUtil.toPixels((String) cornerRadius, Resources.getSystem().getDisplayMetrics().widthPixels);
        }
        return 0;
    }

    // ---- drawables ---------------------------------------------------------------------------

    /** The background drawable. */
    @Override
    public Drawable getDrawable() {
        return getBackgroundDrawable(false);
    }

    /** A new copy of the background drawable, for a state of its own (pressed, selected). */
    public Drawable newBackgroundDrawable() {
        return getBackgroundDrawable(true);
    }

    /** The shadow drawable (null without shadow). */
    public Drawable getShadowDrawable() {
        if (shadow == null) {
            return null;
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(shadow.color);
        drawable.setCornerRadius(radiusInPixels() + shadow.radius);
        return drawable;
    }

    /**
     * Builds the background: the image if there is one, else the colour or gradient with the
     * border and corner radius; fresh builds a new drawable every time.
     */
    @Override
    public Drawable getBackgroundDrawable(boolean fresh) {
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

    /** Gives the text view the skin's font, colour, underline and text shadow. */
    @Override
    public void applyTextStyle(TextView view) {
        view.setTextColor(getFontColor());
        view.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, getFontSize());
        view.setTypeface(getTypeface(), getFontStyle());
        view.setPaintFlags(underline ? view.getPaintFlags() | android.graphics.Paint.UNDERLINE_TEXT_FLAG
                : view.getPaintFlags() & ~android.graphics.Paint.UNDERLINE_TEXT_FLAG);
        if (textShadow != null) {
            view.setShadowLayer(textShadow.radius, textShadow.dx, textShadow.dy, textShadow.color);
        }
    }
}
