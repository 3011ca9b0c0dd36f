/*
 * Base dialog fragment that subclasses extend for shared behaviour: a screen name, a toolbar whose
 * navigation button dismisses the dialog, an optional powered-by footer and one progress dialog
 * kept in a field. At onStart the window animation comes from getDialogStyle, where -1 keeps the
 * default. Once the view exists, the dialog window gets a transparent background.
 */
package com.ralnotec.sdk.calendar.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.ralnotec.sdk.R;
import com.ralnotec.sdk.base.views.NucleiDialog;
import com.ralnotec.sdk.provider.SDKManager;
import com.ralnotec.sdk.vitallibs.utils.ViewUtils;

public class BaseDialogFragment extends DialogFragment {

    protected NucleiDialog progressDialog;

    public String getScreenName() {
        // The name is the class's simple name plus the overridable postfix, so HolidaysFragment
        // with the default empty postfix yields HolidaysFragment.
        return this.getClass().getSimpleName() + getScreenPostfix();
    }

    public void hideProgressDialog() {

        // Dismisses only when a dialog was created and is currently shown, so calling this before
        // showProgressDialog, or twice in a row, does nothing.
        if (progressDialog != null && progressDialog.isShown()) {
            progressDialog.dismiss();
        }
    }

    public void initPoweredBy(View view) {
        // This only switches the footer on; when the SDK says not to show it, the view keeps the
        // visibility its layout gave it.
        if (SDKManager.getInstance().shouldShowPoweredBy()) {
            ViewUtils.setVisible(view);
        }
    }

    public void initializeToolbar(Toolbar toolBar, String title, int navigationIcon) {
        toolBar.setTitle(title);
        toolBar.setNavigationIcon(navigationIcon);
        toolBar.setNavigationOnClickListener(v -> getDialog().dismiss());
    }

    /**
     * Override this to add a post-fix to the screen name
     */
    public String getScreenPostfix() {
        return "";
    }

    @Override
    public void onStart()
    {
        super.onStart();
        int style = getDialogStyle();
        if (style != -1) {
            getDialog().getWindow().setWindowAnimations(style);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.nu_transparent);
    }

    @Override
    public void setStyle(int style, int theme) {
        super.setStyle(style, theme);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void showProgressDialog() {
        // A new dialog is built from the fragment's root view only when none is showing, which
        // keeps repeated calls from stacking loaders.
        if(progressDialog == null || !progressDialog.isShown()) {
            progressDialog = NucleiDialog.create(getView());
            progressDialog.progressBar.setNoLoaderImage();
            progressDialog.show();
        }
    }

    public int getDialogStyle() {
        return -1;
    }
}
