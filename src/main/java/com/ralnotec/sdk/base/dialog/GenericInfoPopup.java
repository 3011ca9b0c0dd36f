/*
 * Shows a fixed-layout info popup with title, description and one button. newDefaultPopup stores
 * the three strings as fragment arguments. When the view is created, the widgets are looked up, a
 * click stream on the button is subscribed into the base class's disposable container, and the
 * arguments are written into the views. Tapping the button clears the widget references and
 * dismisses the popup.
 */
package com.ralnotec.sdk.base.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ralnotec.rx.RxViewUtil;
import com.ralnotec.sdk.R;
import com.ralnotec.sdk.views.NuTextView;
import com.ralnotec.sdk.vitallibs.utils.ViewUtils;

public class GenericInfoPopup extends BasePopupDialog {

    private static final String TITLE = "title";
    private static final String BODY = "body";
    private static final String BUTTON = "button";

    protected NuTextView popupTitle;
    protected NuTextView description;
    protected Button positiveButton;

    @Override
    public int getLayoutId() {
        return R.layout.layout_generic_popup;
    }

    /**
     * Delegates to an overridable hook so subclasses can change dismissibility; by default the
     * popup cannot be cancelled by touch or back.
     */
    @Override
    public boolean isDismissible() {
        return isPopupDismissible();
    }

    public boolean isPopupDismissible() {
        return false;
    }

    @Override
    public void onViewCreated(View v) {
        initView(v);
        // Expects the arguments created by newDefaultPopup; a popup built without arguments would
        // fail here on a null Bundle.
        setUpDataInPopup(getArguments().getString(TITLE),
                getArguments().getString(BODY),
                getArguments().getString(BUTTON));
    }

    public static GenericInfoPopup newDefaultPopup(String title, String body, String button) {
        GenericInfoPopup genericInfoPopup = new GenericInfoPopup();
        Bundle data = new Bundle();
        data.putString(TITLE, title);
        data.putString(BODY, body);
        data.putString(BUTTON, button);
        genericInfoPopup.setArguments(data);
        return genericInfoPopup;
    }

    private void initView(View rootView) {
        popupTitle = rootView.findViewById(R.id.popup_title);
        description = rootView.findViewById(R.id.popup_description);
        positiveButton = rootView.findViewById(R.id.popup_positive_button);

        // Uses compositeDisposable, created in onCreateDialog, so the subscription is released in
        // onDestroy.
        compositeDisposable.add(RxViewUtil
                .click(positiveButton)
                .subscribe(o -> onPositiveButtonClick()));
    }

    /**
     * Drops the widget references before dismissing.
     */
    public void onPositiveButtonClick() {
        popupTitle = null;
        description = null;
        positiveButton = null;
        dismissAllowingStateLoss();
    }

    public void setUpDataInPopup(String popupTitleString, String descriptionString, String positiveButtonString) {
        // The title must be non-null. An empty string hides the title view; any other value leaves
        // the title as the layout defines it, because only the description and button text are
        // set.
        if(popupTitleString.equals("")) {
            ViewUtils.setVisibility(popupTitle, View.GONE);
        }
        ViewUtils.setText(description, descriptionString);
        ViewUtils.setText(positiveButton, positiveButtonString);
    }
}
