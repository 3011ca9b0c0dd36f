package com.ralnotec.sdk.utilities.scopes;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.content.Intent;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.ralnotec.sdk.NucleiApplication;
import com.ralnotec.sdk.R;
import com.ralnotec.sdk.utilities.Logger;

import com.torverio.userservices.proto.messages.TravellerIdentity;

import io.grpc.StatusRuntimeException;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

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

    /**
     * Downloads url into the app's own external folder dirType as fileName + suffix, and returns
     * the DownloadManager id (-1 when the download could not be queued).
     */
    public static long downloadFile(Context context, String fileName, String suffix, String dirType, String url) {
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                    .setTitle(fileName + suffix)
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setDestinationInExternalFilesDir(context, dirType, fileName + suffix);
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            return manager.enqueue(request);
        } catch (RuntimeException e) {
            Logger.logException(TAG, e);
            return -1;
        }
    }

    /**
     * Opens the share sheet for file (of the given MIME type), read through the SDK's file
     * provider.
     */
    public static void shareFile(Context context, File file, String mimeType, String chooserTitle) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".nuclei.fileprovider", file);
        Intent share = new Intent(Intent.ACTION_SEND)
                .setType(mimeType)
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(share, chooserTitle);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    /**
     * The passport identity of a traveller profile (id 0 for a new one).
     */
    public static TravellerIdentity getPassportDocument(String passportNumber, String expiryDate, int id) {
        return TravellerIdentity.newBuilder().setId(id).setPassportNumber(passportNumber)
                .setExpiryDate(expiryDate).build();
    }

    /**
     * Rupee amount with Indian digit grouping and at most two decimals, e.g. 123456.5 gives
     * "\u20B91,23,456.5".
     */
    public static String getIndFormattedAmountWithCurrencySymbolAndUptoTwoDecimal(double amount) {
        BigDecimal value = BigDecimal.valueOf(Math.abs(amount)).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        String plain = value.scale() < 0 ? value.setScale(0).toPlainString() : value.toPlainString();
        int dot = plain.indexOf('.');
        String whole = dot < 0 ? plain : plain.substring(0, dot);
        String fraction = dot < 0 ? "" : plain.substring(dot);
        StringBuilder grouped = new StringBuilder();
        int length = whole.length();
        for (int i = 0; i < length; i++) {
            int fromEnd = length - i;
            grouped.append(whole.charAt(i));
            if (fromEnd > 1 && (fromEnd == 4 || (fromEnd > 4 && (fromEnd - 4) % 2 == 0))) {
                grouped.append(',');
            }
        }
        return (amount < 0 ? "-" : "") + "\u20B9" + grouped + fraction;
    }
}
