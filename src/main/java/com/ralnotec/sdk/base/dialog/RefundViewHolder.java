/*
 * Binds one refund row. The colours each TextView had in the layout are saved at construction. On
 * every bind a view is first reset to those colours and then tinted with the server's fontColor
 * when one parses, so a recycled row never keeps the previous item's colour.
 */
package com.ralnotec.sdk.base.dialog;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnotec.sdk.R;
import com.ralnotec.sdk.model.RefundStatusResponse;

/**
 * A row of the refund dialog: the refund's key and value texts, in the server's font colours.
 */
public class RefundViewHolder extends RecyclerView.ViewHolder {

    public final TextView keyView;
    public final TextView valueView;
    private final ColorStateList defaultKeyColors;
    private final ColorStateList defaultValueColors;

    public RefundViewHolder(View itemView) {
        super(itemView);
        keyView = itemView.findViewById(R.id.attribute_key);
        valueView = itemView.findViewById(R.id.attribute_value);
        // Saved once, from the freshly inflated layout, before any server colour can change them.
        defaultKeyColors = keyView != null ? keyView.getTextColors() : null;
        defaultValueColors = valueView != null ? valueView.getTextColors() : null;
    }

    private ColorStateList defaultColors(TextView view) {
        if (view == keyView) {
            return defaultKeyColors;
        }
        // Any other TextView gets null, so bind sets no default colour for it.
        return view == valueView ? defaultValueColors : null;
    }

    public void bindHolder(RefundStatusResponse item) {
        bind(keyView, item.key);
        bind(valueView, item.value);
    }

    public final void bind(TextView view, RefundStatusResponse.RefundObject object) {
        // A missing object clears the text but leaves the colour as it was.
        if (object == null) {
            view.setText("");
            return;
        }
        view.setText(object.text);
        ColorStateList defaults = defaultColors(view);
        // Resetting first means an item without fontColor shows the layout colour rather than the
        // last one set.
        if (defaults != null) {
            view.setTextColor(defaults);
        }
        if (object.fontColor != null && !object.fontColor.isEmpty()) {
            try {
                // Color.parseColor throws IllegalArgumentException for strings it cannot read;
                // catching it keeps the default colour set just above.
                view.setTextColor(Color.parseColor(object.fontColor));
            } catch (IllegalArgumentException ignored) {
                // an unknown colour keeps the default
            }
        }
    }
}
