package com.solvavo.api.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.widget.ArrayAdapter;
import android.widget.NumberPicker;

import java.util.ArrayList;

/**
 * One column of a WheelPicker: a wheel of items that scrolls to the one selected. The items come
 * from its WheelAdapter; the WheelListener hears of each new selection.
 */
public class WheelView extends NumberPicker {

    /** An item of a wheel: its value and an optional tooltip. */
    public static class WheelItem {
        public String value;
        public String tooltip;

        /** The text shown on the wheel: the item's text field where its kind has one, else its value. */
        String displayText() {
            try {
                Object text = getClass().getField("text").get(this);
                if (text != null) {
                    return text.toString();
                }
            } catch (ReflectiveOperationException e) {
                // an item without a text field shows its value
            }
            return value != null ? value : "";
        }
    }

    /** The look of the wheel's text. */
    public static class TextStyle {
        final int color;
        final float size;
        final int style;
        final Typeface typeface;

        public TextStyle(int color, float size, int style, Typeface typeface) {
            this.color = color;
            this.size = size;
            this.style = style;
            this.typeface = typeface;
        }
    }

    public interface WheelListener {
        void onColumnItemChanged(WheelView wheel, WheelItem item);
    }

    /** The items of this wheel. */
    public class WheelAdapter extends ArrayAdapter<WheelItem> {
        public WheelAdapter(Context context, int layoutId, ArrayList<WheelItem> items) {
            super(context, layoutId, items);
        }
    }

    private final int wheelId;
    private int themeMode;
    private WheelAdapter adapter;

    public WheelView(Context context, int wheelId, int themeMode) {
        super(context);
        this.wheelId = wheelId;
        this.themeMode = themeMode;
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
    }

    public void setWheelAdapter(WheelAdapter wheelAdapter) {
        adapter = wheelAdapter;
        int count = wheelAdapter.getCount();
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, count - 1));
        if (count > 0) {
            String[] texts = new String[count];
            for (int i = 0; i < count; i++) {
                texts[i] = wheelAdapter.getItem(i).displayText();
            }
            setDisplayedValues(texts);
        }
        setValue(0);
    }

    public WheelAdapter getWheelAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return getValue();
    }

    public void setCurrentItem(int index) {
        setValue(index);
    }

    public void setWheelListener(final WheelListener listener) {
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (adapter != null && newVal < adapter.getCount()) {
                    listener.onColumnItemChanged(WheelView.this, adapter.getItem(newVal));
                }
            }
        });
    }

    /** The background behind the selected item and whether the selection lines show. */
    public void setItemDrawables(Drawable selectionDivider, Drawable selectedText) {
        setSelectionDividerHeight(selectionDivider != null ? DimenUtil.dpToPx(1) : 0);
        if (selectedText != null) {
            setBackground(selectedText);
        }
    }

    public void setTextStyle(TextStyle style) {
        if (style == null) {
            return;
        }
        setTextColor(style.color);
        if (style.size > 0) {
            setTextSize(DimenUtil.dpToPx(Math.round(style.size)));
        }
    }

    public void setThemeMode(int themeMode) {
        this.themeMode = themeMode;
    }

    public int getThemeMode() {
        return themeMode;
    }
}
