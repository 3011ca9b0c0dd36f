package com.solvavo.api.ui;

import android.net.Uri;

/**
 * The script's video camera widget: it holds the recorded video, and the camera view reports the
 * saved recording and recorder errors to it through the two callbacks below.
 */
public class VideoTagHolder extends LuaWidget {

    /** The recording was saved (saved true) at uri, or could not be (saved false). */
    public interface VideoResultCallback {
        void onResult(boolean saved, Uri uri);
    }

    /** The recorder failed with the given error code (6: recording error). */
    public interface RecorderErrorCallback {
        void onError(int code);
    }

    @Override
    public String getType() {
        return "Camera";
    }
}
