package com.ralnotec.onboarding.view;

import com.ralnotec.sdk.model.CountryBo;

/**
 * The sign-in screen as its presenter sees it.
 */
public interface SignInView {
    void showLoader();

    void hideLoader();

    void updateCountryDataOnUi(CountryBo countryBo);
}
