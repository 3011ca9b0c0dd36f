/*
 * Contract for UI widgets that wrap an Android View. It has setters for size, margins, padding,
 * skin, font, text, colour, shadow and state flags, and setters for a listener, style, animation
 * and painter. It also has lifecycle and layout calls (initialize, measure, onLayout, onAttach,
 * resume, show, reset, dispose), plus getters for the view, its container, size, text, focus and
 * selected index.
 */
package app.core;

import android.view.View;

import com.solvavo.api.ui.Skin;

public interface Widget {
    void invalidate();

    void setAlpha(float alpha);

    void setScale(float x, float y);

    void setWidth(int width);

    void setSize(int width, int height);

    void setMargin(int l, int r, int orientation);

    void setSkin(Skin skin);

    void setData(Object data);

    void setText(String text);

    void setStyle(TouchEventListener style);

    void setAnimation(StateStore animation);

    void setPainter(Marker3 painter);

    void setListener(WidgetListener listener);

    void setEnabled(boolean enabled);

    void setMargins(int[] margins);

    void reset();

    void setRgb(int r, int g, int b);

    void setFont(Skin font);

    void setHint(String hint);

    void setFocusable(boolean focusable);

    void setPadding(int[] padding);

    View getView();

    void setGravity(int gravity);

    void setShadow(int blurRadius, int dx, int dy);

    void setTag(String tag);

    void onLayout();

    void setIndex(int index);

    void setVisible(boolean visible);

    void setClickable(boolean clickable);

    void measure();

    void requestFocus();

    void initialize();

    boolean isFocused();

    void onAttach();

    void resume();

    void show();

    int getSelectedIndex();

    int getWidth();

    void dispose();

    String getText();

    int getHeight();

    void setHeight(int height);

    View getContainerView();
}
