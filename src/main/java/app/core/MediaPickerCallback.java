package app.core;

import android.net.Uri;

/**
 * Result of a media pick started through KonyMain: success, the picked item's Uri, its metadata
 * and an error code (0 for none).
 */
public interface MediaPickerCallback {
    void onMediaPicked(boolean success, Uri uri, String meta, int err);
}
