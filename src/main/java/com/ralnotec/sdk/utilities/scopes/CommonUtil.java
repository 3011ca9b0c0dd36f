package com.ralnotec.sdk.utilities.scopes;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Environment;

import com.ralnotec.sdk.NucleiApplication;
import com.ralnotec.sdk.R;
import com.ralnotec.sdk.utilities.Logger;

import io.grpc.StatusRuntimeException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Helpers shared by the SDK's screens: document downloads, sizes, dates and error texts.
 */
public final class CommonUtil {

    public static final String TAG = "CommonUtil";

    private CommonUtil() {
    }

    /**
     * Downloads url into the public Downloads folder as fileName through the DownloadManager,
     * which shows title in its notification.
     */
    public static void downloadDocument(String url, String fileName, String title, Activity activity) {
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                    .setTitle(title)
                    .setDescription(fileName)
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
            manager.enqueue(request);
        } catch (RuntimeException e) {
            Logger.logException(TAG, e);
        }
    }

    public static void downloadDocument(String url, String fileName, Activity activity) {
        downloadDocument(url, fileName, fileName, activity);
    }

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * @return the server's description of a failed rpc call, else the generic error text
     */
    public static String getErrorMessageForUser(Throwable error) {
        if (error instanceof StatusRuntimeException) {
            String description = ((StatusRuntimeException) error).getStatus().getDescription();
            if (description != null && !description.isEmpty()) {
                return description;
            }
        }
        return NucleiApplication.getInstanceContext().getString(R.string.nu_something_went_wrong);
    }

    public static String getFormattedTime(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static boolean isNonNull(Object object) {
        return object != null;
    }
}
