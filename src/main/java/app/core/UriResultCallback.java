/*
 * Receives an operation's success flag, resulting Uri, file name and millisecond timestamp.
 */
package app.core;

import android.net.Uri;

public interface UriResultCallback {
    public void onResult(boolean success, Uri uri, String fileName, int timeStampMsecs);
}
