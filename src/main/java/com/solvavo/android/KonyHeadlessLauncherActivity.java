package com.solvavo.android;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class KonyHeadlessLauncherActivity extends AppCompatActivity {
    private static String LOG_TAG = "KonyHeadlessLauncherActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	KonyApplication.getLogger().log(0, LOG_TAG, "onCreate is called");
        super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// Reuses the incoming intent, keeping its action and extras, and retargets it to the main
		// activity; finish() then removes this launcher from the back stack.
		intent.setClassName(this, getMainActivityClassName());
		startActivity(intent);
        finish();
    }
    
	/**
	 * subclass of this activity can customize main entry point of the app by overriding this API
	 * @return class name of the main activity
	 */
	public String getMainActivityClassName() {
		return KonyMain.getMainClassName();
	}
}
