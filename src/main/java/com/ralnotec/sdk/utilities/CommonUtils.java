/*
 * Stateless static helpers for clipboard and display tasks, retry timing for gRPC calls, and Java
 * serialization of objects to and from bytes. No method shares state with another, and the two
 * serialization helpers form a round trip.
 */
package com.ralnotec.sdk.utilities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.TypedValue;

import com.ralnotec.sdk.NucleiApplication;

import io.grpc.Status;
import io.grpc.StatusRuntimeException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.security.SecureRandom;

public class CommonUtils {

    private static final String TAG = CommonUtils.class.getSimpleName();
    private static final String PNG = ".png";
    private static final String CLIPBOARD_LABEL = "clipboard";

    public static void copyToClipBoard(Context context, String text) {

        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // getSystemService can return null, and in that case the copy is skipped without notice.
        if (clipboard != null) {
            ClipData clip = ClipData.newPlainText(CLIPBOARD_LABEL, text);
            clipboard.setPrimaryClip(clip);
        }

    }

    public static <T> T getDataObjectFromByteArray(byte[] serializedByteArray) {
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(serializedByteArray);
        // Any exception while reading is logged and null is returned; the cast to T is unchecked,
        // so a wrong type only shows up where the caller uses the result.
        T deserializedObject = null;
        try {
            ObjectInput in = new ObjectInputStream(byteArrayInputStream);

            deserializedObject = (T) in.readObject();
        } catch (Exception ex) {
            Logger.logException(ex);
        }
        return deserializedObject;
    }

    public static int getDpInPixels(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int getExponentialBackOffDelay(int retryCount) {
        // The base delay is 2 to the power retryCount, plus random jitter below ceil(0.6 × base).
        // For retryCount 0 the jitter bound is 1, so the delay is always 1; for retryCount 3 it is
        // 8 plus 0 to 4, giving 8 to 12.
        int multiplicationFactor = (int) Math.pow(2.0, retryCount);
        int maxDelay = (int) (Math.ceil(0.6 * multiplicationFactor));
        int retryDelay = multiplicationFactor + new SecureRandom().nextInt(maxDelay);
        Logger.log(TAG, String.format("Retry Count: %d, delay: %d", retryCount, retryDelay));
        return retryDelay;
    }

    /**
     * this checks the given code and return format by doing String.format
     *
     * @param countryCode (id)
     * @return Plus sign inside round brackets
     */
    public static String getFormattedCountryCode(int countryCode) {
        // Zero and negative codes give an empty string; 91 becomes "(+91)", with digits formatted
        // for the app's current locale.
        if (countryCode > 0)
            return String.format(NucleiApplication.getInstanceContext().getResources().getConfiguration().locale,
                    "(+%d)", countryCode);

        return "";
    }

    public static String getPngAppendUrl(String url) {
        return url.concat(PNG);
    }

    public static boolean shouldRetryServiceCall(Throwable throwable) {
        // Expects a StatusRuntimeException, since any other Throwable makes this cast throw; only
        // ABORTED and UNAVAILABLE count as retryable.
        StatusRuntimeException exception = ((StatusRuntimeException) throwable);
        return (exception.getStatus().getCode() == Status.Code.ABORTED
                || exception.getStatus().getCode() == Status.Code.UNAVAILABLE);
    }

    public static <T> byte[] convertDataObjectToByteArray(T object) {
        // When writing fails, the result is an empty array rather than null, so callers must check
        // its length.
        byte[] byteArray = new byte[0];
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            ObjectOutput out = new ObjectOutputStream(byteArrayOutputStream);
            out.writeObject(object);
            out.flush();
            byteArray = byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            System.out.println("IO Exception");
        }
        return byteArray;
    }
}
