package com.ralnotec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.ralnotec.sdk.dialog.ConfirmationDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stubs.superapp.NucleiGrpcServer;

/**
 * The web page screen (the given page in its WebView) and the confirmation dialog (its buttons
 * answer 1 for yes, 2 for no, and close it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScreensTest {
    private NucleiGrpcServer server;

    @Before
    public void setUp() throws Exception {
        server = new NucleiGrpcServer().start();
        SdkTestSupport.startSdk(server);
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void webScreenLoadsThePage() {
        FragmentActivity opener = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NuWebViewActivity.Companion.start(opener, "https://partner.example/policy", "Policy", "Policy Document");
        Intent started = shadowOf(opener).getNextStartedActivity();
        NuWebViewActivity activity = Robolectric.buildActivity(NuWebViewActivity.class, started).setup().get();

        WebView webView = activity.findViewById(R.id.nu_web_view);
        assertEquals("https://partner.example/policy", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void confirmationDialogAnswersYesAndCloses() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        ConfirmationDialog dialog = ConfirmationDialog.newInstance("Leave?", "Your cart is kept", "Yes", "No");
        List<Integer> answers = new ArrayList<>();
        dialog.getPublishDialogAction().subscribe(answers::add);
        dialog.show(host.getSupportFragmentManager(), "confirm");
        shadowOf(Looper.getMainLooper()).idle();

        dialog.requireView().findViewById(R.id.btn_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(1), answers);
        assertTrue(dialog.isRemoving() || !dialog.isAdded());
    }
}
