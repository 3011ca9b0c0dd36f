package com.solvavo.api.ui;

import android.content.Context;
import android.widget.ImageView;

/**
 * The selection image of a segment row: shows the selected or unselected state image by its name
 * (an app drawable or asset, DimenUtil.getDrawable).
 */
public class SelectionImageView extends ImageView {
    private String imageName;

    public SelectionImageView(Context context) {
        super(context);
    }

    /** Shows the image of that name; null clears it. The same name again changes nothing. */
    public void setImageName(String name) {
        if (name == null ? imageName == null : name.equals(imageName)) {
            return;
        }
        imageName = name;
        setImageDrawable(name != null ? DimenUtil.getDrawable(name) : null);
    }
}
