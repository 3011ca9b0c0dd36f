/*
 * Hosts the help-and-support screens in a Conductor router, which opens on a category list
 * controller with horizontal slide transitions. Zendesk setup is started on each creation, before
 * any controller is shown. Back presses go to the router first, so pushed controllers pop before
 * the activity finishes.
 */
package com.ralnotec.sdk.helpsupport.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.bluelinelabs.conductor.Conductor;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler;
import com.ralnotec.sdk.R;
import com.ralnotec.sdk.ZendeskHelperUtils;
import com.ralnotec.sdk.base.BaseActivity;
import com.ralnotec.sdk.helpsupport.category.HelpCategoryController;
import com.ralnotec.sdk.vitallibs.utils.ViewUtils;

public class HelpSupportActivity extends BaseActivity {

    public Router router;

    /**
     * Launches with no extras, since the screen needs no arguments.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, HelpSupportActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // handleBack returns false once only the root controller remains, and that lets the
        // activity close.
        if (!router.handleBack()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nu_activity_landing);
        ZendeskHelperUtils.initZendesk(getApplicationContext());
        ViewGroup container = (ViewGroup) findViewById(R.id.controller_container);
        // Saved state restores the router's back stack; the root is set only when none exists.
        router = Conductor.attachRouter(this, container, savedInstanceState);
        if (!router.hasRootController())
            router.setRoot(RouterTransaction.with(new HelpCategoryController())
                    .pushChangeHandler(new HorizontalChangeHandler())
                    .popChangeHandler(new HorizontalChangeHandler()));
        // The toolbar stays in the layout but is set to gone, so it takes no space.
        ViewUtils.setGone((Toolbar) findViewById(R.id.toolbar));
    }
}
