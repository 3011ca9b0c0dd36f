/*
 * Shares a ticket PDF kept in the app's external Documents folder, downloading it first when the
 * file is absent. shareETicket either shares the existing file or starts a download, registers a
 * receiver for completion or low storage, and begins polling. scheduleStatusCheck and
 * checkDownloadStatus call each other every four seconds until the download succeeds, fails or
 * runs out of retries. retryCount and pendingTimeout are shared across that loop, and
 * cancelDownload resets both and unregisters the receiver. The receiver shares the file once
 * DownloadManager reports the download as successful.
 */
package com.ralnotec.sdk.web.helper.eticket;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Build;

import com.ralnotec.sdk.NucleiApplication;
import com.ralnotec.sdk.R;
import com.ralnotec.sdk.utilities.Logger;
import com.ralnotec.sdk.utilities.scopes.CommonUtil;
import com.ralnotec.sdk.views.NuToast;
import com.ralnotec.sdk.vitallibs.utils.AndroidUtilities;
import com.ralnotec.sdk.vitallibs.utils.BasicUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class ShareETicketUtil {

    public static final String TAG = "ShareETicketUtil";
    public Context context;
    /**
     * Latest receiver registered by shareETicket; cancelDownload unregisters whichever one this
     * field holds, so a second download replaces the reference to the first.
     */
    public BroadcastReceiver receiver;
    // Set once a pending download has been given one extra check before counting retries
    public boolean pendingTimeout;
    /**
     * Counts consecutive paused or pending checks; a running status resets it to 0, and reaching 3
     * leads to cancelling the download.
     */
    public int retryCount;

    public ShareETicketUtil(Context context) {
        this.context = context;
    }

    public void shareETicket(String referenceId, String pdfUrl) {
        // Null or empty input is only logged; no download or share happens.
        if (BasicUtils.isNullOrEmpty(referenceId) || BasicUtils.isNullOrEmpty(pdfUrl)) {
            Logger.log("eticket data null or deeplink missing");
            return;
        }

        String finalReferenceId = referenceId;
        // Whether this file exists decides between sharing at once and downloading; for reference
        // AB12 it is the Documents folder path plus /AB12.pdf.
        File file = new File(context.getExternalFilesDir("Documents")
                + "/"
                + finalReferenceId
                + ".pdf");
        if (!file.exists()) {
            // Connectivity is checked only when a download is needed; an existing file is shared
            // even offline.
            if (!AndroidUtilities.isNetworkConnectedOrConnecting(
                    context.getApplicationContext())) {
                NuToast.show(NucleiApplication.getString(R.string.nu_no_internet_connection_msg));
                return;
            }

            NuToast.show(R.string.nu_download_started_msg);

            // downloadId is captured by the receiver and the polling loop so both act on this
            // download only.
            long downloadId =
                    CommonUtil.downloadFile(
                            context,
                            referenceId,
                            ".pdf",
                            "Documents",
                            pdfUrl);
            // The receiver removes itself after its first broadcast, whether that is completion of
            // this download or low storage.
            receiver =
                    new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            // Completion broadcasts for another download, or carrying no id
                            // (default -1), return early and leave the receiver registered;
                            // low-storage broadcasts pass because their action differs.
                            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())
                                    && intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)
                                            != downloadId) {
                                return;
                            }
                            handleDownloadIntent(intent, file);
                            unregisterReceiver(this);
                        }
                    };
            // Registered before polling starts so cancelDownload can find it through the field.
            registerReceiver(receiver);
            scheduleStatusCheck(referenceId, pdfUrl, downloadId);
        } else {
            CommonUtil.shareFile(
                    context,
                    file,
                    "application/pdf",
                    NucleiApplication.getString(R.string.nu_share_e_ticket_dailog_title));
        }
    }


    public final void handleDownloadIntent(Intent intent, File file) {
        // A null action is ignored so the equals calls below cannot fail on it.
        if (intent.getAction() == null) return;
        if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            // A completion broadcast alone is not enough; the file is shared only when
            // DownloadManager lists this id as successful.
            if (isDownloadSuccessful(
                    intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L))) {
                CommonUtil.shareFile(
                        context,
                        file,
                        "application/pdf",
                        NucleiApplication.getString(R.string.nu_share_e_ticket_dailog_title));
            }
        } else if (intent.getAction().equals(Intent.ACTION_DEVICE_STORAGE_LOW)) {
            NuToast.show(NucleiApplication.getString(R.string.nu_low_device_memory));
        }
    }

    private boolean isDownloadSuccessful(long downloadId) {
        DownloadManager downloadManager =
                (DownloadManager) NucleiApplication.getInstanceContext().getSystemService(Context.DOWNLOAD_SERVICE);
        // false when the cursor is null or has no row for the id; the finally block closes the
        // cursor on every path.
        Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
        if (cursor == null) return false;
        try {
            return cursor.moveToFirst()
                    && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                            == DownloadManager.STATUS_SUCCESSFUL;
        } finally {
            cursor.close();
        }
    }

    public final void scheduleStatusCheck(String referenceId, String pdfUrl, long downloadId) {
        // delay runs on RxJava's computation scheduler, and observeOn moves the check to the main
        // thread so toasts and receiver calls happen there. The Disposable is not kept, so a
        // scheduled check always runs.
        Observable.just(1)
                .delay(4L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Observer<Integer>() {
                            @Override
                            public void onNext(Integer value) {
                                checkDownloadStatus(referenceId, pdfUrl, downloadId);
                            }

                            @Override
                            public void onError(Throwable e) {}

                            @Override
                            public void onSubscribe(Disposable d) {}

                            @Override
                            public void onComplete() {}
                        });
    }

    public final void checkDownloadStatus(String referenceId, String pdfUrl, long downloadId) {
        DownloadManager downloadManager =
                (DownloadManager) NucleiApplication.getInstanceContext().getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query();

        // All five statuses are allowed, so only the id filter limits which row is returned.
        query.setFilterByStatus(
                DownloadManager.STATUS_SUCCESSFUL
                        | DownloadManager.STATUS_RUNNING
                        | DownloadManager.STATUS_PAUSED
                        | DownloadManager.STATUS_PENDING
                        | DownloadManager.STATUS_FAILED);

        Cursor cursor = downloadManager.query(query.setFilterById(downloadId));

        // With no row for the id the loop stops without rescheduling.
        if (cursor.moveToFirst()) {
            switch (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
                // Success only ends polling; sharing is left to the receiver.
                case DownloadManager.STATUS_SUCCESSFUL:
                    retryCount = 0;
                    pendingTimeout = false;
                    Logger.log(TAG, "STATUS_SUCCESSFUL - done");
                    break;

                // A running download keeps polling every four seconds with no limit and clears
                // earlier retries.
                case DownloadManager.STATUS_RUNNING:
                    retryCount = 0;
                    Logger.log(TAG, "STATUS_RUNNING - good");
                    scheduleStatusCheck(referenceId, pdfUrl, downloadId);
                    break;

                // Checks seeing paused raise retryCount 0 to 1, 1 to 2, 2 to 3, and the fourth in
                // a row cancels, about 16 seconds after the first.
                case DownloadManager.STATUS_PAUSED:
                    Logger.log(TAG, "STATUS_PAUSED - error");
                    if (retryCount < 3) {
                        ++retryCount;
                        scheduleStatusCheck(referenceId, pdfUrl, downloadId);
                    } else {
                        cancelDownload(downloadManager, downloadId);
                        NuToast.show(R.string.nu_try_again_error_message);
                    }
                    break;

                case DownloadManager.STATUS_PENDING:
                    Logger.log(TAG, "STATUS_PENDING - timeout");
                    // The first pending check only sets the flag; later ones count like paused, so
                    // the fifth consecutive pending check cancels. Only success or cancel clears
                    // the flag.
                    if (pendingTimeout) {
                        if (retryCount < 3) {
                            ++retryCount;
                            scheduleStatusCheck(referenceId, pdfUrl, downloadId);
                        } else {
                            cancelDownload(downloadManager, downloadId);
                            NuToast.show(R.string.nu_try_again_error_message);
                        }
                    } else {
                        pendingTimeout = true;
                        scheduleStatusCheck(referenceId, pdfUrl, downloadId);
                    }
                    break;
                // A failure cancels without a toast, and cancelDownload also unregisters the
                // receiver.
                case DownloadManager.STATUS_FAILED:
                    Logger.log(TAG, "STATUS_FAILED - error");
                    cancelDownload(downloadManager, downloadId);
                    break;

                default:
                    break;
            }
        }
        cursor.close();
    }

    /**
     * Resetting the shared counters lets a later download start its retry logic from zero.
     */
    public final void cancelDownload(DownloadManager downloadManager, long downloadId) {
        retryCount = 0;
        pendingTimeout = false;
        unregisterReceiver(receiver);
        downloadManager.remove(downloadId);
    }

    public final void registerReceiver(BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        filter.addAction(Intent.ACTION_DEVICE_STORAGE_LOW);
        // From Android 14, receivers registered at runtime must state an export flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // Exported, since the download broadcast comes from another process
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public final void unregisterReceiver(BroadcastReceiver receiver) {
        // Unregistering a receiver that is not registered throws IllegalArgumentException; it is
        // logged so cancelDownload after the receiver removed itself does not crash.
        try {
            if (receiver != null) {
                context.unregisterReceiver(receiver);
            }
        } catch (IllegalArgumentException exception) {
            Logger.logException(exception);
        }
    }

}
