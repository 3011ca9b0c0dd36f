/*
 * Full-screen dialog that hosts the country search controller and passes the chosen country to a
 * CountryLayoutWrapper. onViewCreated attaches a Conductor router to the search container,
 * launches the controller and registers itself for selection. The controller then calls
 * onCountrySelected, which forwards the country to the wrapper set through
 * subscribeForNationalitySelected and closes the dialog.
 */
package com.ralnotec.sdk.universaltravellerprofile.country.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.bluelinelabs.conductor.Conductor;
import com.bluelinelabs.conductor.Router;
import com.ralnotec.sdk.NucleiApplication;
import com.ralnotec.sdk.R;
import com.ralnotec.sdk.calendar.fragment.BaseDialogFragment;
import com.ralnotec.sdk.model.CountryBo;
import com.ralnotec.sdk.universaltravellerprofile.country.callback.CountryClickCallBack;
import com.ralnotec.sdk.universaltravellerprofile.country.controller.CountrySearchController;
import com.ralnotec.sdk.universaltravellerprofile.customviews.CountryLayoutWrapper;
import com.ralnotec.sdk.utilities.scopes.CommonUtil;

public class CountrySearchFragment extends BaseDialogFragment
    implements CountryClickCallBack {

    public Router router;
    public CountryLayoutWrapper layoutWrapper;
    public CountrySearchController controller;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initializeToolbar((Toolbar) view.findViewById(R.id.toolbar), getString(R.string.nu_select_country),
            R.drawable.nu_vc_toolbar_close_white);

        ViewGroup rootView = (ViewGroup) view.findViewById(R.id.search_countries);
        // The router is bound to the search_countries view, so the controller's view is drawn
        // inside this dialog's layout.
        router = Conductor.attachRouter(getActivity(), rootView, null);
        launchSearchController();
    }

    public final void launchSearchController() {
        controller = CountrySearchController.launchController(router);
        // Registration must follow the launch, because launchController creates the instance.
        controller.subscribeForNationalitySelect(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the router reference once the view it was attached to is gone.
        router = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.setStyle(STYLE_NORMAL, NucleiApplication.getInstance().getThemeId());
        // getDialog is non-null here because DialogFragment builds the dialog before it inflates
        // the view. This line sets the window's enter and exit animation.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.NuDialogAnimation;

        return inflater.inflate(R.layout.nu_fragment_dialog_nationality_search, container, false);
    }

    public void subscribeForNationalitySelected(CountryLayoutWrapper wrapper) {
        this.layoutWrapper = wrapper;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            // MATCH_PARENT in both dimensions makes the dialog fill the screen, and the
            // transparent background removes the default window background.
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onCountrySelected(CountryBo country) {
        // If no wrapper has been set, the selection is ignored and the dialog stays open.
        if (CommonUtil.isNonNull(layoutWrapper)) {
            layoutWrapper.onCountrySelected(country);
            dismiss();
        }
    }
}
