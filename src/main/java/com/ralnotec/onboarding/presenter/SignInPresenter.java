/*
 * Presenter for the sign-in screen. loadCountryData asks a CountryDataFetcher for the country
 * list, and this class, as the fetcher's callback, picks a country and passes it to the view.
 * updateSelectedCountry stores the chosen country and rebuilds the mobile-number validator from
 * its regex, so both isValidMobileNumber overloads check against the latest choice.
 * getCountryListControllerData hands the same list and the selected index to a country picker.
 */
package com.ralnotec.onboarding.presenter;

import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent;
import com.ralnotec.onboarding.view.SignInView;
import com.ralnotec.sdk.datafetcher.CountryDataFetcher;
import com.ralnotec.sdk.model.CountryBo;
import com.ralnotec.sdk.model.CountryListAdapterData;
import com.ralnotec.sdk.model.CountryListBo;
import com.ralnotec.sdk.user.UserManager;
import com.ralnotec.sdk.utilities.Logger;
import com.ralnotec.sdk.validations.MobileNumValidator;
import com.ralnotec.sdk.validations.ValidationsRes;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Sign-in with a mobile number: loads the country list, keeps the chosen country (the user's
 * saved country code, else the first) and checks the number against that country's pattern.
 */
public class SignInPresenter implements CountryDataFetcher.Callback {

    private final SignInView view;
    private final CompositeDisposable lifecycle;
    private List<CountryBo> countries = new ArrayList<>();
    private CountryBo selectedCountry;
    /**
     * Built with no regex until the first country is selected.
     */
    private MobileNumValidator validator = new MobileNumValidator();

    public SignInPresenter(SignInView view, CompositeDisposable lifecycle) {
        this.view = view;
        this.lifecycle = lifecycle;
    }

    public void loadCountryData() {
        new CountryDataFetcher(this, lifecycle).fetchThroughRpcOrDbOrLocalFile((String) null);
    }

    @Override
    public void onCountryDataAvailable(CountryListBo countryList) {
        // A null response or null list becomes an empty list, so the loop and the later indexOf
        // calls never see null.
        countries = countryList == null || countryList.countries == null ? new ArrayList<>() : countryList.countries;
        CountryBo selected = null;
        int savedCode = UserManager.getInstance().getCountry();
        for (CountryBo country : countries) {
            // Matches on the numeric code held by UserManager, not on list position.
            if (country.countryCode == savedCode) {
                selected = country;
                break;
            }
        }
        // If the saved code matches no entry, the first country is used.
        if (selected == null && !countries.isEmpty()) {
            selected = countries.get(0);
        }
        if (selected != null) {
            updateSelectedCountry(selected);
            view.updateCountryDataOnUi(selected);
        } else {
            // With an empty list nothing is selected, so selectedCountry and the validator keep
            // their earlier values and only the loader is hidden.
            view.hideLoader();
        }
    }

    @Override
    public void onCountryDataFailed() {
        view.hideLoader();
    }

    public CountryBo getSelectedCountry() {
        return selectedCountry;
    }

    public void updateSelectedCountry(CountryBo countryBo) {
        selectedCountry = countryBo;
        // Replaced on every selection so validation follows the new country; a null country gives
        // a validator built with a null regex.
        validator = new MobileNumValidator(countryBo == null ? null : countryBo.validationRegex);
    }

    public CountryListAdapterData getCountryListControllerData() {
        CountryListAdapterData data = new CountryListAdapterData();
        data.countries = countries;
        // indexOf returns -1 when nothing is selected or the country is not in the list; Math.max
        // clamps that to 0, so the first row is marked.
        data.selectedIndex = Math.max(0, countries.indexOf(selectedCountry));
        return data;
    }

    public ValidationsRes isValidMobileNumber(String mobileNumber) {
        return validator.isValid(mobileNumber);
    }

    /** While typing: whether the number entered so far is complete and valid. */
    public boolean isValidMobileNumber(TextViewTextChangeEvent event) {
        // The typing variant keeps only the isValid flag of the full result.
        return isValidMobileNumber(event.text().toString()).isValid;
    }

    public void logException(Throwable throwable) {
        Logger.logException("SignInPresenter", throwable);
    }
}
