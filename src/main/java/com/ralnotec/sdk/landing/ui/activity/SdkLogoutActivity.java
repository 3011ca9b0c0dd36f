/*
 * Shows a yes/no logout confirmation dialog as soon as it is created, and finishes either way:
 * after logging out through NucleiApplication on yes, or straight away on no or cancel. While the
 * screen is visible it sends an analytics heartbeat on each resume and user interaction.
 */
package com.ralnotec.sdk.landing.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.ralnotec.sdk.NucleiApplication;
import com.ralnotec.sdk.R;
import com.ralnotec.sdk.analytics.NucleiAnalyticsTracker;
import com.ralnotec.sdk.databinding.NuActivitySdkLogoutBinding;

public class SdkLogoutActivity extends AppCompatActivity {

    public NuActivitySdkLogoutBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.nu_activity_sdk_logout,
                null, false);
        setContentView(binding.getRoot());
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(getString(R.string.nu_logout_confirmation))
                .setPositiveButton(getString(R.string.nu_yes), (dialog1, which) -> onLogoutConfirmed())
                .setNegativeButton(getString(R.string.nu_no), (dialog1, which) -> onLogoutCancelled())
                .setOnCancelListener(dialog1 -> onLogoutCancelled())
                .create();
        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        NucleiAnalyticsTracker.sendNucleiHeartBeat();
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        NucleiAnalyticsTracker.sendNucleiHeartBeat();
    }

    public final void onLogoutCancelled() {
        finish();
    }

    public final void onLogoutConfirmed() {
        // Logout runs before finish so the session is cleared before this screen closes.
        NucleiApplication.getInstance().logout();
        finish();
    }

}
