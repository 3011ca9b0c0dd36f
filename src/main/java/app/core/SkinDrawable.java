package app.core;

import android.graphics.Path;

/**
 * A skin's background drawable that can clip its container to the skin's shape.
 */
public interface SkinDrawable {
    void setContainerBackground(boolean containerBackground);

    Path getClipPath();

    Path getClipPath(int scrollX, int scrollY);
}
