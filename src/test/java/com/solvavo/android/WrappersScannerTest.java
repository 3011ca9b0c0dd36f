/*
 * Tests the scanner libraries: Barcode by method index and NorvivoNfi by method name or index.
 * Each test calls the library on the VM thread, takes the next started intent and builds that
 * activity. It then feeds the activity a camera frame, a click or an activity result, and checks
 * what the Recorder received and that the screen finishes. Recorder and nextStarted are shared
 * with the other wrapper test classes.
 */
package com.solvavo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.budiyev.android.codescanner.CodeScanner;
import com.calvotra.scanqr.QRScannerActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.norvivo.nfi.QrScannerMain;
import com.solvavo.vm.Function;
import com.solvavo.vmintf.KonyJavaScriptVM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Scripts open the scanners through the FFI libraries (by method index, as the engine
 * calls them); the scanner Activity hands its result to the script callback and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class WrappersScannerTest {

    static class Recorder extends Function {
        final List<Object[]> calls = new ArrayList<>();

        @Override
        public synchronized Object[] execute(Object[] args) {
            calls.add(args);
            return null;
        }
    }

    static Intent nextStarted() {
        // Idling first runs any queued task that starts the activity, so its intent is recorded;
        // the result is null if nothing was started.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void barcodeCaptureDecodesAFrameAndAnswersTheCallback() throws Exception {
        final KonyJavaScriptVM vm = EngineExample.start();
        final Recorder callback = new Recorder();
        Object[] ret = EngineExample.onVmThread(() -> vm.callLibrary("Barcode", 0, new Object[]{callback}));
        // A second value of 0.0 means the call was accepted; a wrong argument count instead puts
        // 100.0 first.
        assertEquals(0.0, (Double) ret[1], 0);
        Intent started = nextStarted();
        assertEquals(QRScannerActivity.class.getName(), started.getComponent().getClassName());

        // Granted before setup so the scanner activity can build its CodeScanner with camera
        // access.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<QRScannerActivity> scanner = Robolectric.buildActivity(QRScannerActivity.class, started).setup();
        // The scanner is a private field, so reflection is used to reach it and feed it a frame
        // directly.
        Field f = QRScannerActivity.class.getDeclaredField("mCodeScanner");
        f.setAccessible(true);
        CodeScanner codeScanner = (CodeScanner) f.get(scanner.get());
        assertNotNull(codeScanner);

        // a camera frame showing a QR code
        BitMatrix m = new QRCodeWriter().encode("PAY-42", BarcodeFormat.QR_CODE, 120, 120);
        // Row-major ARGB pixels: a set module becomes opaque black and a clear one opaque white;
        // for example x=3, y=2 lands at index 2*120+3 = 243.
        int[] pixels = new int[120 * 120];
        for (int y = 0; y < 120; y++) {
            for (int x = 0; x < 120; x++) {
                pixels[y * 120 + x] = m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        // onFrame returns true when the frame decoded; the callback is then delivered through the
        // main looper, hence the idle.
        assertTrue(codeScanner.onFrame(120, 120, pixels));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, callback.calls.size());
        // The callback receives the format name first and the decoded text second.
        assertEquals("QR_CODE", callback.calls.get(0)[0]);
        assertEquals("PAY-42", callback.calls.get(0)[1]);
        assertTrue(scanner.get().isFinishing());

        // a wrong argument count gets the library's error pair
        Object[] wrong = EngineExample.onVmThread(() -> vm.callLibrary("Barcode", 0, new Object[0]));
        assertEquals(100.0, (Double) wrong[0], 0);
    }

    @Test
    public void norvivoScannerCloseAnswersWithCloseAndFinishes() throws Exception {
        final KonyJavaScriptVM vm = EngineExample.start();
        final Recorder callback = new Recorder();
        // Called by method name here; the library also accepts indices, as the next test shows.
        EngineExample.onVmThread(() -> vm.callLibrary("NorvivoNfi", "openQRScanner", new Object[]{"ar", callback}));
        Intent started = nextStarted();
        assertEquals(QrScannerMain.class.getName(), started.getComponent().getClassName());

        ActivityController<QrScannerMain> scanner = Robolectric.buildActivity(QrScannerMain.class, started).setup();
        Activity activity = scanner.get();
        // the scanner's texts follow the script's language
        assertEquals("ar", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
        View close = activity.findViewById(com.norvivo.nfi.R.id.btnBackOrClose);
        close.performClick();
        assertEquals(1, callback.calls.size());
        // A close answers with a map whose close entry is "close" and whose qrCodeData is empty.
        Map<?, ?> result = (Map<?, ?>) callback.calls.get(0)[0];
        assertEquals("close", result.get("close"));
        assertEquals("", result.get("qrCodeData"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void norvivoUnknownMethodAndWrongArgumentsAreRefused() throws Exception {
        final KonyJavaScriptVM vm = EngineExample.start();
        Object[] wrong = EngineExample.onVmThread(() -> vm.callLibrary("NorvivoNfi", 0, new Object[]{"en"}));
        // Index 0 with only the language and no callback gets the error pair, code 100.0.
        assertEquals(100.0, (Double) wrong[0], 0);
        // An index the library does not know returns null instead of an error pair.
        assertNull(EngineExample.onVmThread(() -> vm.callLibrary("NorvivoNfi", 99, new Object[0])));
    }

    @Test
    public void imagePickerWithoutQrAnswersTheMessageText() throws Exception {
        final KonyJavaScriptVM vm = EngineExample.start();
        final Recorder callback = new Recorder();
        EngineExample.onVmThread(() -> vm.callLibrary("NorvivoNfi", "openImagePicker", new Object[]{callback}));
        Intent started = nextStarted();
        assertEquals(com.norvivo.nfi.DynamicPhotoPicker.class.getName(), started.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(com.norvivo.nfi.DynamicPhotoPicker.class, started).setup().get();
        java.io.File image = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "plain.png");
        // Three arbitrary bytes cannot be decoded, so either failure message is accepted below.
        java.nio.file.Files.write(image.toPath(), new byte[]{1, 2, 3});
        org.robolectric.shadows.ShadowActivity shadow = Shadows.shadowOf(picker);
        // Answers the gallery request the picker itself started, returning the file's URI.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(image)));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        String message = (String) ((Map<?, ?>) callback.calls.get(0)[0]).get("exceptionMessage");
        // the message text, not the number of its resource
        assertTrue(message, message.equals(picker.getString(com.norvivo.nfi.R.string.select_valid_qr_image))
                || message.equals(picker.getString(com.norvivo.nfi.R.string.failed_to_load_image)));
        assertTrue(picker.isFinishing());

        // the user backs out of the picker: the screen the picker opened on closes with it
        EngineExample.onVmThread(() -> vm.callLibrary("NorvivoNfi", "openImagePicker", new Object[]{callback}));
        // A fresh picker for the second call, built from the newly started intent.
        Activity cancelled = Robolectric.buildActivity(com.norvivo.nfi.DynamicPhotoPicker.class, nextStarted()).setup().get();
        shadow = Shadows.shadowOf(cancelled);
        // A cancelled result with no data must finish the picker without a chosen image.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(cancelled.isFinishing());
    }
}
