/*
 * Shows a bottom-anchored dialog for adding or editing a traveller profile, and builds its form
 * from a parcelled Builder whose ordered field map decides which inputs appear. newInstance stores
 * the Builder in the fragment arguments, onCreate hands it to the injected presenter, and every
 * later step reads it back through the presenter. Pressing done gathers the entered values into a
 * SubmitValidationModel and checks it with the Builder's submit validator. The result either marks
 * one field with an error or becomes a TravellerProfile request that the presenter adds or
 * updates; when editing, a confirmed delete is also offered. Presenter callbacks hide the progress
 * dialog, then either publish the result on one of two subjects and dismiss, or show a toast.
 */
package com.ralnotec.sdk.universaltravellerprofile.controllers;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.torverio.proto.message.ResponseStatus;
import com.torverio.userservices.proto.messages.TravellerIdentity;
import com.torverio.userservices.proto.messages.TravellerProfile;
import com.ralnotec.rx.RxViewUtil;
import com.ralnotec.sdk.NucleiApplication;
import com.ralnotec.sdk.R;
import com.ralnotec.sdk.base.dialog.MvpDialogFragment;
import com.ralnotec.sdk.databinding.NuControllerAddEditTravellerBinding;
import com.ralnotec.sdk.dialog.ConfirmationDialog;
import com.ralnotec.sdk.provider.SDKManager;
import com.ralnotec.sdk.universaltravellerprofile.customviews.CountryLayoutWrapper;
import com.ralnotec.sdk.universaltravellerprofile.customviews.DateInputLayoutWrapper;
import com.ralnotec.sdk.universaltravellerprofile.customviews.SalutationSpinnerWrapper;
import com.ralnotec.sdk.universaltravellerprofile.customviews.SubmitValidatorResultWrapper;
import com.ralnotec.sdk.universaltravellerprofile.customviews.TextInputLayoutWrapper;
import com.ralnotec.sdk.universaltravellerprofile.model.AgeFieldData;
import com.ralnotec.sdk.universaltravellerprofile.model.CountryFieldData;
import com.ralnotec.sdk.universaltravellerprofile.model.DobFieldData;
import com.ralnotec.sdk.universaltravellerprofile.model.Field;
import com.ralnotec.sdk.universaltravellerprofile.model.FirstNameFieldData;
import com.ralnotec.sdk.universaltravellerprofile.model.HeaderTextFieldData;
import com.ralnotec.sdk.universaltravellerprofile.model.LastNameFieldData;
import com.ralnotec.sdk.universaltravellerprofile.model.PassportExpiryFieldData;
import com.ralnotec.sdk.universaltravellerprofile.model.PassportNumFieldData;
import com.ralnotec.sdk.universaltravellerprofile.model.SalutationFieldData;
import com.ralnotec.sdk.universaltravellerprofile.model.SubmitValidationModel;
import com.ralnotec.sdk.universaltravellerprofile.presenter.TravellerProfilePresenter;
import com.ralnotec.sdk.universaltravellerprofile.presenter.views.TravellerProfileView;
import com.ralnotec.sdk.universaltravellerprofile.validator.BaseSubmitValidator;
import com.ralnotec.sdk.utilities.Logger;
import com.ralnotec.sdk.utilities.scopes.CommonUtil;
import com.ralnotec.sdk.vitallibs.utils.BasicUtils;
import com.ralnotec.sdk.vitallibs.utils.ViewUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.io.Serializable;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Acts both as the dialog fragment and as the view the presenter reports back to. Request outcomes
 * arrive through the on...Success and on...Fail callbacks below.
 */
public class UniversalAddEditTravellerDialog extends MvpDialogFragment<TravellerProfileView, TravellerProfilePresenter> implements TravellerProfileView {

    /**
     * Log tag for every Logger call here, also returned by getLogTag.
     */
    public static final String TAG = "UniversalAddEditTravellerDialog";

    /**
     * Argument key under which newInstance stores the Builder and onCreate reads it back.
     */
    public static final String KEY_BUILDER = "key_builder";

    /**
     * Assigned in onCreateView, so any method that touches binding works only after the view has
     * been inflated.
     */
    public NuControllerAddEditTravellerBinding binding;

    /**
     * Optional fields - view wrappers.
     **/
    public SalutationSpinnerWrapper salutationWrapper;
    public TextInputLayoutWrapper firstNameWrapper;
    public TextInputLayoutWrapper lastNameWrapper;
    public TextInputLayoutWrapper ageWrapper;
    public DateInputLayoutWrapper dobWrapper;
    /**
     * Like the expiry wrapper below, this stays null unless both passport types are in the field
     * map, because the passport row is only built then.
     */
    public TextInputLayoutWrapper passportNumWrapper;
    public DateInputLayoutWrapper passportExpiryWrapper;
    public CountryLayoutWrapper nationalityWrapper;
    /**
     * Horizontal row that holds the passport number and expiry inputs side by side; being non-null
     * also marks the row as already built.
     */
    public LinearLayout passportRow;

    /**
     * Filled by the injection call in onCreate; createPresenter and getPresenter both return this
     * field.
     */
    @Inject
    public TravellerProfilePresenter presenter;

    /**
     * Holds the subscription to the delete-confirmation dialog's actions.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Created in onCreate, before onCreateView hands it to every field wrapper; it also holds the
     * done-button click subscription.
     */
    public CompositeDisposable requestDisposables;

    /**
     * The Boolean is true after a successful edit and false after a successful add. As a
     * PublishSubject it delivers only to observers already subscribed, so callers must subscribe
     * through the getter before a result arrives.
     */
    public PublishSubject<Pair<TravellerProfile, Boolean>> travellerProfileUpdatedSubject = PublishSubject.create();
    /**
     * Emits the profile kept in the Builder once the presenter reports a successful delete.
     */
    public PublishSubject<TravellerProfile> travellerProfileDeletedSubject = PublishSubject.create();

    /**
     * Public no-argument constructor so the framework can re-create the fragment; all input
     * instead comes through newInstance and the arguments Bundle.
     */
    public UniversalAddEditTravellerDialog() {
    }

    /**
     * Puts the Builder into the arguments as a Parcelable, so it survives fragment re-creation and
     * is read back in onCreate.
     */
    public static UniversalAddEditTravellerDialog newInstance(Builder builder) {
        UniversalAddEditTravellerDialog universalAddEditTravellerDialog = new UniversalAddEditTravellerDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_BUILDER, builder);
        universalAddEditTravellerDialog.setArguments(bundle);
        return universalAddEditTravellerDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs first because createPresenter and getPresenter return the injected field,
        // which is null until this call.
        NucleiApplication.getInstance().getComponent().inject(this);
        super.onCreate(savedInstanceState);
        // The style is set here, before the dialog is created, so the no-title flag and the
        // application theme apply to it.
        setStyle(STYLE_NO_TITLE, NucleiApplication.getInstance().getThemeId());
        requestDisposables = new CompositeDisposable();
        // If the arguments are missing or the Builder fails to unparcel, the exception is logged
        // and the presenter is not given a Builder by this call.
        try {
            Builder travellerControllerBuilder = getArguments().getParcelable(KEY_BUILDER);
            getPresenter().setTravellerControllerBuilder(travellerControllerBuilder);
        } catch (Exception e) {
            Logger.logException(TAG, e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the fragment attaches the returned root
        // itself.
        binding = NuControllerAddEditTravellerBinding.inflate(inflater, container, false);
        // The fields are built before focus is requested, and the window is configured last.
        initFieldsFromMap();
        focusHeaderText();
        // getDialog is already available here, because DialogFragment creates its dialog before it
        // inflates the view.
        configureWindow();
        return binding.getRoot();
    }

    /**
     * Requests focus on the header view only when a header field is configured; without one, this
     * method focuses nothing.
     */
    public final void focusHeaderText() {
        if (Builder.getFieldMap(getPresenter().getTravellerControllerBuilder()).containsKey(Field.TYPE_HEADER)) {
            binding.tvHeaderText.requestFocus();
        }
    }

    @Override
    public void onEditSuccess(TravellerProfile travellerProfile) {
        // Passes true with the profile so subscribers can tell an edit from an add, then closes
        // the dialog.
        hideProgressDialog();
        travellerProfileUpdatedSubject.onNext(new Pair<>(travellerProfile, true));
        dismissAllowingStateLoss();
    }

    @Override
    public void onEditFail(String errorCode, String errorMessage) {
        // On failure the dialog stays open with the entered values, and only the error message is
        // shown as a toast.
        hideProgressDialog();
        NucleiApplication.getInstance().showToast(errorMessage);
    }

    @Override
    public void onAddSuccess(TravellerProfile travellerProfile) {
        hideProgressDialog();
        // Same as onEditSuccess, but the flag is false to mark an add.
        travellerProfileUpdatedSubject.onNext(new Pair<>(travellerProfile, false));
        dismissAllowingStateLoss();
    }

    @Override
    public void onAddFail(String errorCode, String errorMessage) {
        // The dialog stays open after a failed add, and the message is shown as a toast.
        hideProgressDialog();
        NucleiApplication.getInstance().showToast(errorMessage);
    }

    @Override
    public void onDeleteSuccess(ResponseStatus responseStatus) {
        hideProgressDialog();
        // The delete response carries only a status, so the profile emitted is the one held in the
        // Builder.
        travellerProfileDeletedSubject.onNext(Builder.getTravellerProfile(getPresenter().getTravellerControllerBuilder()));
        dismissAllowingStateLoss();
    }

    @Override
    public void onDeleteFail(String errorCode, String errorMessage) {
        // The dialog stays open after a failed delete, with the message shown as a toast.
        hideProgressDialog();
        NucleiApplication.getInstance().showToast(errorMessage);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs after onCreateView has set binding, which the toolbar, footer and done-button setup
        // all use.
        super.onViewCreated(view, savedInstanceState);
        setupToolbar();
        showPoweredByFooter();
        setupDoneButton();
    }

    /**
     * Walks the field map in insertion order, since it is a LinkedHashMap. The order in which the
     * caller added the fields is the order in which their views are created in the container.
     */
    public final void initFieldsFromMap() {
        Collection<Field> fieldList = Builder.getFieldMap(getPresenter().getTravellerControllerBuilder()).values();
        for (Field field : fieldList) {
            initFieldByType(field.getFieldType());
        }
    }

    // Field types: 1 header, 2 salutation, 3 first name, 4 last name, 5 age, 6 dob,
    // 7 passport number, 8 passport expiry, 9 nationality
    public final void initFieldByType(int fieldType) {
        // Both passport types go to the same method, which builds the row only once. For example,
        // if the map holds passport number then expiry, the first call builds the row with both
        // inputs and the second sees passportRow set and adds nothing. Unknown types fall through
        // to the default and create no view.
        switch (fieldType) {
            case Field.TYPE_HEADER:
                setHeaderText();
                break;

            case Field.TYPE_SALUTATION:
                initSalutationField();
                break;

            case Field.TYPE_FIRST_NAME:
                initFirstNameField();
                break;

            case Field.TYPE_LAST_NAME:
                initLastNameField();
                break;

            case Field.TYPE_AGE:
                initAgeField();
                break;

            case Field.TYPE_DOB:
                initDobField();
                break;

            case Field.TYPE_PASSPORT_NUMBER:
            case Field.TYPE_PASSPORT_EXPIRY:
                initPassportFieldsIfPresent();
                break;

            case Field.TYPE_NATIONALITY:
                initNationalityFieldIfPresent();
                break;

            default:
                break;
        }
    }

    /**
     * The raw map value is cast to the header data type; only non-null, non-empty header text is
     * passed to the header view.
     */
    public final void setHeaderText() {
        HeaderTextFieldData headerTextFieldData = (HeaderTextFieldData) Builder.getFieldMap(getPresenter().getTravellerControllerBuilder()).get(Field.TYPE_HEADER);
        if (!BasicUtils.isNullOrEmpty(headerTextFieldData.headerText)) {
            ViewUtils.setText(binding.tvHeaderText, headerTextFieldData.headerText, View.GONE);
        }
    }

    /**
     * Builds the salutation spinner from the map's salutation data, preselecting its stored
     * position.
     */
    public final void initSalutationField() {
        SalutationFieldData salutationFieldData = (SalutationFieldData) Builder.getFieldMap(getPresenter().getTravellerControllerBuilder()).get(Field.TYPE_SALUTATION);
        // When the first-name text is empty, the stored selection is reset to position 0 on the
        // data object in the Builder's map, so the reset persists in that shared data.
        if (TextUtils.isEmpty(((FirstNameFieldData) Builder.getFieldMap(getPresenter().getTravellerControllerBuilder()).get(Field.TYPE_FIRST_NAME)).text)) {
            salutationFieldData.selectedPosition = 0;
        }
        SalutationSpinnerWrapper.Builder salutationWrapperBuilder = new SalutationSpinnerWrapper.Builder(binding.container, salutationFieldData)
                .setDefaultSelection(salutationFieldData.selectedPosition);
        salutationWrapper = new SalutationSpinnerWrapper(salutationWrapperBuilder);
    }

    public final void initFirstNameField() {
        FirstNameFieldData firstNameFieldData = (FirstNameFieldData) Builder.getFieldMap(getPresenter().getTravellerControllerBuilder()).get(Field.TYPE_FIRST_NAME);
        // The wrapper receives the container and the shared disposables, along with the stored
        // text, hint and validator.
        TextInputLayoutWrapper.Builder firstNameWrapperBuilder = new TextInputLayoutWrapper.Builder(binding.container, requestDisposables)
                .setText(firstNameFieldData.text)
                .setHint(firstNameFieldData.hint)
                .setValidator(firstNameFieldData.validator);
        firstNameWrapper = new TextInputLayoutWrapper(firstNameWrapperBuilder);
        // setFilters replaces the EditText's filter array, so these two are the only filters left.
        // With maxChars set to 20, for example, a 21st character is rejected.
        firstNameWrapper.getEditText().setFilters(new InputFilter[]{ViewUtils.getTextOnlyInputFilters(), new InputFilter.LengthFilter(firstNameFieldData.maxChars)});

    }

    public final void initLastNameField() {
        LastNameFieldData lastNameFieldData = (LastNameFieldData) Builder.getFieldMap(getPresenter().getTravellerControllerBuilder()).get(Field.TYPE_LAST_NAME);
        TextInputLayoutWrapper.Builder lastNameWrapperBuilder = new TextInputLayoutWrapper.Builder(binding.container, requestDisposables).setText(lastNameFieldData.text)
                .setHint(lastNameFieldData.hint)
                .setValidator(lastNameFieldData.validator);
        lastNameWrapper = new TextInputLayoutWrapper(lastNameWrapperBuilder);
        lastNameWrapper.getEditText().setFilters(new InputFilter[]{ViewUtils.getTextOnlyInputFilters(), new InputFilter.LengthFilter(lastNameFieldData.maxChars)});
    }

    /**
     * Marks the input as numeric through the wrapper builder.
     */
    public final void initAgeField() {
        AgeFieldData ageFieldData = (AgeFieldData) Builder.getFieldMap(getPresenter().getTravellerControllerBuilder()).get(Field.TYPE_AGE);
        TextInputLayoutWrapper.Builder ageWrapperBuilder = new TextInputLayoutWrapper.Builder(binding.container, requestDisposables).setText(ageFieldData.text)
                .setHint(ageFieldData.hint)
                .setIsInputTypeNum(true)
                .setValidator(ageFieldData.validator);
        ageWrapper = new TextInputLayoutWrapper(ageWrapperBuilder);
        // Replaces the filters with a single length limit of 3 characters, so "120" fits and
        // "1200" is cut off.
        ageWrapper.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
    }

    public final void initDobField() {
        DobFieldData dobFieldData = (DobFieldData) Builder.getFieldMap(getPresenter().getTravellerControllerBuilder()).get(Field.TYPE_DOB);
        // The host activity must be an AppCompatActivity, or this cast throws. The date picker
        // uses that activity's fragment manager.
        DateInputLayoutWrapper.Builder dobWrapperBuilder = new DateInputLayoutWrapper.Builder(binding.container, ((AppCompatActivity) getActivity()).getSupportFragmentManager(), dobFieldData.validator, requestDisposables)
                .setHint(dobFieldData.hintText).setFieldType(dobFieldData.getFieldType())
                .setCalendarPreselectedDate(dobFieldData.calendarPreselectedDate);
        // A date already shown to the user both fills the field and overrides the calendar
        // preselection set above. Without one, the preselection from the field data stays in
        // place.
        if (!BasicUtils.isNull(dobFieldData.getDateShownToUser())) {
            dobWrapperBuilder.setDateShownToUser(dobFieldData.getDateShownToUser());
            dobWrapperBuilder.setCalendarPreselectedDate(dobFieldData.getDateShownToUser());
        }
        dobWrapper = new DateInputLayoutWrapper(dobWrapperBuilder);
    }

    public final void initPassportFieldsIfPresent() {
        // Builds nothing unless both passport types are present; in that case both passport
        // wrappers stay null.
        if (!Builder.getFieldMap(getPresenter().getTravellerControllerBuilder()).containsKey(Field.TYPE_PASSPORT_NUMBER) || !Builder.getFieldMap(getPresenter().getTravellerControllerBuilder()).containsKey(Field.TYPE_PASSPORT_EXPIRY)) {
            Logger.log(TAG, "Both the fields, passport number and passport expiry date, are required");
            return;
        }

        createPassportRow();
    }

    public final void createPassportRow() {
        // The null check lets the two passport field types share this method without building a
        // second row.
        if (BasicUtils.isNull(passportRow)) {
            passportRow = new LinearLayout(getActivity());
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            passportRow.setLayoutParams(linearLayoutParams);
            passportRow.setOrientation(LinearLayout.HORIZONTAL);
            initPassportNumField(passportRow);
            initPassportExpiryField(passportRow);
            // The row is added to the container only after both wrappers have been created inside
            // it, so both passport inputs sit in the one row.
            binding.container.addView(passportRow);
        }
    }

    public final void initPassportNumField(LinearLayout passportRow) {
        PassportNumFieldData passportNumFieldData = (PassportNumFieldData) Builder.getFieldMap(getPresenter().getTravellerControllerBuilder()).get(Field.TYPE_PASSPORT_NUMBER);
        // Unlike the name fields, this wrapper is given the passport row rather than the
        // container, and its length limit is passed through setMaxChars instead of an input
        // filter.
        TextInputLayoutWrapper.Builder passportNumWrapperBuilder = new TextInputLayoutWrapper.Builder(passportRow, requestDisposables)
                .setText(passportNumFieldData.text)
                .setHint(passportNumFieldData.hint)
                .setMaxChars(passportNumFieldData.maxChars)
                .setFieldType(passportNumFieldData.getFieldType())
                .setValidator(passportNumFieldData.validator);
        passportNumWrapper = new TextInputLayoutWrapper(passportNumWrapperBuilder);
    }

    public final void initPassportExpiryField(LinearLayout passportRow) {
        PassportExpiryFieldData passportExpiryFieldData = (PassportExpiryFieldData) Builder.getFieldMap(getPresenter().getTravellerControllerBuilder()).get(Field.TYPE_PASSPORT_EXPIRY);
        DateInputLayoutWrapper.Builder passportWrapperBuilder = new DateInputLayoutWrapper.Builder(passportRow, ((AppCompatActivity) getActivity()).getSupportFragmentManager(), passportExpiryFieldData.validator, requestDisposables);
        passportWrapperBuilder.setFieldType(passportExpiryFieldData.getFieldType());
        passportWrapperBuilder.setCalendarPreselectedDate(passportExpiryFieldData.calendarPreselectedDate);
        passportWrapperBuilder.setHint(passportExpiryFieldData.hintText);
        // As with the date of birth, a date already shown to the user replaces the calendar
        // preselection.
        if (!BasicUtils.isNull(passportExpiryFieldData.getDateShownToUser())) {
            passportWrapperBuilder.setDateShownToUser(passportExpiryFieldData.getDateShownToUser());
            passportWrapperBuilder.setCalendarPreselectedDate(passportExpiryFieldData.getDateShownToUser());
        }
        passportExpiryWrapper = new DateInputLayoutWrapper(passportWrapperBuilder);
    }

    public final void initNationalityFieldIfPresent() {
        // Returns without creating the nationality input when the map has no nationality entry.
        if (!Builder.getFieldMap(getPresenter().getTravellerControllerBuilder()).containsKey(Field.TYPE_NATIONALITY)) {
            Logger.log(TAG, "Both the fields, passport number and passport expiry date, are required");
            return;
        }

        initNationalityField();
    }

    public final void initNationalityField() {
        CountryFieldData countryFieldData = (CountryFieldData) Builder.getFieldMap(getPresenter().getTravellerControllerBuilder()).get(Field.TYPE_NATIONALITY);
        // The country picker is opened with the host activity's fragment manager; the stored
        // country, hint and validator prefill the wrapper.
        CountryLayoutWrapper.Builder countryWrapperBuilder = new CountryLayoutWrapper.Builder(binding.container, getActivity().getSupportFragmentManager(), requestDisposables)
                .setCountry(countryFieldData.getCountry())
                .setHint(countryFieldData.hint)
                .setValidator(countryFieldData.validator);
        nationalityWrapper = new CountryLayoutWrapper(countryWrapperBuilder);
    }

    public final void setupDoneButton() {
        // The button label depends on whether the Builder is in edit mode.
        if (Builder.isEditing(getPresenter().getTravellerControllerBuilder())) {
            ViewUtils.setText(binding.ctaDone, getActivity().getString(R.string.nu_central_traveller_update_traveller));
        } else {
            ViewUtils.setText(binding.ctaDone, getActivity().getString(R.string.nu_central_traveller_add_traveller));
        }
        // The click subscription goes into requestDisposables and is cleared in onDestroy; any
        // error from the click stream is only logged.
        requestDisposables.add(RxViewUtil.click(binding.ctaDone, 1000L)
                        .subscribe(aVoid -> submitForm(),
                                throwable -> Logger.log(TAG, throwable)));
    }

    public final void setupToolbar() {
        binding.toolbarFragment.setTitle(Builder.getTitle(getPresenter().getTravellerControllerBuilder()));
        if (Builder.isEditing(getPresenter().getTravellerControllerBuilder())) {
            // The delete menu is added only in edit mode, because deletion needs an existing
            // profile id.
            inflateToolbarMenu(binding.toolbarFragment);
        }
        // The navigation icon dismisses the dialog without emitting on either subject.
        binding.toolbarFragment.setNavigationOnClickListener(
                v -> dismiss());
    }

    public final void submitForm() {
        // The keyboard is hidden first so it does not cover any field error shown by the
        // validation step.
        hideKeyboard();
        // Validation is delegated to the Builder's validator, which is a BaseSubmitValidator
        // unless setSubmitValidator replaced it.
        SubmitValidatorResultWrapper submitValidatorResultWrapper = Builder.getSubmitValidator(getPresenter().getTravellerControllerBuilder()).validateSubmit(buildSubmitValidationModel());
        handleSubmitValidation(submitValidatorResultWrapper);
    }

    /**
     * Each value is read only when its type is in the field map, because wrappers for absent
     * fields are never created.
     */
    public final SubmitValidationModel buildSubmitValidationModel() {
        SubmitValidationModel submitValidationModel = new SubmitValidationModel();
        submitValidationModel.categoryId = Builder.getCategoryId(getPresenter().getTravellerControllerBuilder());
        submitValidationModel.fieldMap = Builder.getFieldMap(getPresenter().getTravellerControllerBuilder());
        // The salutation is stored as the enum name of the selected tag, and only when a tag is
        // selected.
        if (Builder.getFieldMap(getPresenter().getTravellerControllerBuilder()).containsKey(Field.TYPE_SALUTATION)
                && CommonUtil.isNonNull(salutationWrapper.getSelectedSalutationTag())) {
            submitValidationModel.salutation = salutationWrapper.getSelectedSalutationTag().name();
        }
        if (Builder.getFieldMap(getPresenter().getTravellerControllerBuilder()).containsKey(Field.TYPE_FIRST_NAME)) {
            submitValidationModel.firstName = firstNameWrapper.getEditTextString();
        }
        if (Builder.getFieldMap(getPresenter().getTravellerControllerBuilder()).containsKey(Field.TYPE_LAST_NAME)) {
            submitValidationModel.lastName = lastNameWrapper.getEditTextString();
        }
        if (Builder.getFieldMap(getPresenter().getTravellerControllerBuilder()).containsKey(Field.TYPE_AGE)) {
            submitValidationModel.age = ageWrapper.getEditTextString();
        }
        if (Builder.getFieldMap(getPresenter().getTravellerControllerBuilder()).containsKey(Field.TYPE_DOB)) {
            submitValidationModel.dob = dobWrapper.getDateTextddMMMyyyy();
        }
        // The passport wrappers are also null-checked, because a single passport type in the map
        // creates no wrapper.
        if (Builder.getFieldMap(getPresenter().getTravellerControllerBuilder()).containsKey(Field.TYPE_PASSPORT_NUMBER) && CommonUtil.isNonNull(passportNumWrapper)) {
            submitValidationModel.passportNum = passportNumWrapper.getEditTextString();
        }
        if (Builder.getFieldMap(getPresenter().getTravellerControllerBuilder()).containsKey(Field.TYPE_PASSPORT_EXPIRY) && CommonUtil.isNonNull(passportExpiryWrapper)) {
            submitValidationModel.passExpDate = passportExpiryWrapper.getDateTextddMMMyyyy();
        }
        if (Builder.getFieldMap(getPresenter().getTravellerControllerBuilder()).containsKey(Field.TYPE_NATIONALITY)) {
            submitValidationModel.nation = nationalityWrapper.getNationality();
        }
        return submitValidationModel;
    }

    public final void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden through the window token of the fragment's view, so nothing
        // happens before the view exists or after it is gone.
        if (!BasicUtils.isNull(inputMethodManager) && !BasicUtils.isNull(getView())) {
            inputMethodManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }
    }

    public final void showPoweredByFooter() {
        // The footer is made visible only when the SDK manager asks for it.
        if (SDKManager.getInstance().shouldShowPoweredBy()) {
            ViewUtils.setVisible(binding.nuPoweredByFooter);
        }
    }

    public final void inflateToolbarMenu(Toolbar toolbar) {
        toolbar.inflateMenu(R.menu.nu_menu_central_traveller_add_edit_delete);
        toolbar.showOverflowMenu();
        // Deletion starts from the delete menu item; its listener asks for confirmation rather
        // than deleting at once.
        toolbar.getMenu().findItem(R.id.menu_item_delete)
                .setOnMenuItemClickListener(this::onDeleteMenuClicked);
    }

    public final void configureWindow() {
        // The gravity and the animation are applied only when the dialog has a window.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
            getDialog().getWindow().getAttributes().windowAnimations = R.style.NuDialogAnimation;
        }
    }

    public final boolean onDeleteMenuClicked(MenuItem menuItem) {
        showDeleteConfirmation();
        // Returning true marks the menu click as handled.
        return true;
    }

    public final void showDeleteConfirmation() {
        ConfirmationDialog dialog = ConfirmationDialog.newInstance(getString(R.string.nu_universal_traveller_delete), getString(R.string.nu_universal_traveller_delete_confirmation),
                getString(R.string.nu_ok_capital), getString(R.string.nu_cancel_capital));
        // The subscription is made before the dialog is added, because a PublishSubject delivers
        // only to observers that are already subscribed.
        subscribeToDialogActions(dialog.getPublishDialogAction());
        // The dialog is added through the child fragment manager, allowing state loss.
        getChildFragmentManager().beginTransaction().add(dialog, "ConfirmationDialog").commitAllowingStateLoss();
    }

    public final void subscribeToDialogActions(PublishSubject<Integer> publishDialogAction) {
        // Results are observed on the main thread because the handler shows a progress dialog;
        // errors are logged.
        disposables.add(publishDialogAction.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(which -> onDeleteConfirmationResult(which), throwable -> Logger.logException(TAG, throwable))
        );
    }

    public final void onDeleteConfirmationResult(int which) {
        // Only an action value of 1 starts the deletion; any other value leaves the dialog
        // unchanged.
        if (1 == which) {
            showProgressDialog();
            // The delete request uses the id of the profile held in the Builder, so this needs
            // that profile to be set.
            getPresenter().deleteTravellerProfile(Builder.getTravellerProfile(getPresenter().getTravellerControllerBuilder()).getId());
        }
    }

    public final void handleSubmitValidation(SubmitValidatorResultWrapper submitValidatorResultWrapper) {
        // An invalid result marks only the field its fieldType names. A valid result first clears
        // every field error, then sends the request.
        if (!submitValidatorResultWrapper.isValid) {
            showSubmitValidationError(submitValidatorResultWrapper);
        } else {
            clearSubmitErrors();
            submitAddEditRequest(submitValidatorResultWrapper);
        }
    }

    public final void submitAddEditRequest(SubmitValidatorResultWrapper submitValidatorResultWrapper) {
        // The presenter turns the validated model into a TravellerProfile.Builder request.
        sendAddEditRequest(getPresenter().getAddEditRequestModel(submitValidatorResultWrapper.submitValidationModel));
    }

    public final void sendAddEditRequest(TravellerProfile.Builder addRequestBuilder) {
        // The progress dialog shown here is hidden by whichever presenter callback answers the
        // request.
        showProgressDialog();
        if (Builder.isEditing(getPresenter().getTravellerControllerBuilder())) {
            // Edit mode sends the stored profile's id so the presenter updates that record instead
            // of creating a new one.
            addRequestBuilder.setId(Builder.getTravellerProfile(getPresenter().getTravellerControllerBuilder()).getId());
            Logger.log(TAG, addRequestBuilder.build().toString());
            // The identity id is copied only when both the request and the original profile have
            // at least one identity.
            if (addRequestBuilder.getTravellerIdentitiesCount() > 0
                    && Builder.getTravellerProfile(getPresenter().getTravellerControllerBuilder()).getTravellerIdentitiesCount() > 0) {
                addRequestBuilder.setTravellerIdentities(0,
                        TravellerIdentity.newBuilder(addRequestBuilder.getTravellerIdentities(0))
                                .setId(Builder.getTravellerProfile(getPresenter().getTravellerControllerBuilder())
                                        .getTravellerIdentities(0)
                                        .getId()));
            }
            getPresenter().updateTravellerProfile(addRequestBuilder.build());
        } else {
            // Add mode sends the request without an id.
            getPresenter().addTravellerProfile(addRequestBuilder.build());
        }
    }

    public final void showSubmitValidationError(SubmitValidatorResultWrapper submitValidatorResultWrapper) {
        // Sets the message only on the wrapper for the failing field; header and unknown types
        // match no case and show nothing.
        switch (submitValidatorResultWrapper.fieldType) {
            case Field.TYPE_SALUTATION:
                salutationWrapper.setSubmitValidationError(submitValidatorResultWrapper.validationMsg);
                break;

            case Field.TYPE_FIRST_NAME:
                firstNameWrapper.setSubmitValidationError(submitValidatorResultWrapper.validationMsg);
                break;

            case Field.TYPE_LAST_NAME:
                lastNameWrapper.setSubmitValidationError(submitValidatorResultWrapper.validationMsg);
                break;

            case Field.TYPE_AGE:
                ageWrapper.setSubmitValidationError(submitValidatorResultWrapper.validationMsg);
                break;

            case Field.TYPE_DOB:
                dobWrapper.setSubmitValidationError(submitValidatorResultWrapper.validationMsg);
                break;

            case Field.TYPE_PASSPORT_NUMBER:
                passportNumWrapper.setSubmitValidationError(submitValidatorResultWrapper.validationMsg);
                break;

            case Field.TYPE_PASSPORT_EXPIRY:
                passportExpiryWrapper.setSubmitValidationError(submitValidatorResultWrapper.validationMsg);
                break;

            case Field.TYPE_NATIONALITY:
                nationalityWrapper.setSubmitValidationError(submitValidatorResultWrapper.validationMsg);
                break;
        }
    }

    /**
     * Clears every present field's error after a valid submit. The text fields are given an empty
     * message, while the salutation spinner hides its error text.
     */
    public final void clearSubmitErrors() {
        if (Builder.getFieldMap(getPresenter().getTravellerControllerBuilder()).containsKey(Field.TYPE_SALUTATION)) {
            salutationWrapper.hideErrorText();
        }

        if (Builder.getFieldMap(getPresenter().getTravellerControllerBuilder()).containsKey(Field.TYPE_FIRST_NAME)) {
            firstNameWrapper.setSubmitValidationError("");

        }

        if (Builder.getFieldMap(getPresenter().getTravellerControllerBuilder()).containsKey(Field.TYPE_LAST_NAME)) {
            lastNameWrapper.setSubmitValidationError("");
        }

        if (Builder.getFieldMap(getPresenter().getTravellerControllerBuilder()).containsKey(Field.TYPE_AGE)) {
            ageWrapper.setSubmitValidationError("");
        }

        if (Builder.getFieldMap(getPresenter().getTravellerControllerBuilder()).containsKey(Field.TYPE_DOB)) {
            dobWrapper.setSubmitValidationError("");
        }

        // Checks for a null wrapper for the same reason as buildSubmitValidationModel: a single
        // passport type creates no wrapper.
        if (Builder.getFieldMap(getPresenter().getTravellerControllerBuilder()).containsKey(Field.TYPE_PASSPORT_NUMBER) && CommonUtil.isNonNull(passportNumWrapper)) {
            passportNumWrapper.setSubmitValidationError("");
        }

        if (Builder.getFieldMap(getPresenter().getTravellerControllerBuilder()).containsKey(Field.TYPE_PASSPORT_EXPIRY) && CommonUtil.isNonNull(passportExpiryWrapper)) {
            passportExpiryWrapper.setSubmitValidationError("");
        }

        if (Builder.getFieldMap(getPresenter().getTravellerControllerBuilder()).containsKey(Field.TYPE_NATIONALITY)) {
            nationalityWrapper.setSubmitValidationError("");
        }
    }

    @Override
    public TravellerProfilePresenter createPresenter() {
        // Returns the injected presenter, not a new one, so onCreate and the MVP base work with
        // the same instance.
        return presenter;
    }

    @Override
    public TravellerProfilePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the delete-confirmation subscription and those of the fields and the done button.
        disposables.clear();
        requestDisposables.clear();
    }

    /**
     * Static access to the log tag, without needing an instance.
     */
    public static String getLogTag() {
        return TAG;
    }

    public PublishSubject<Pair<TravellerProfile, Boolean>> getTravellerProfileUpdatedSubject() {
        return travellerProfileUpdatedSubject;
    }

    public PublishSubject<TravellerProfile> getTravellerProfileDeletedSubject() {
        return travellerProfileDeletedSubject;
    }

    /**
     * Parcelable setup object that decides the dialog's title, mode, fields, validator and
     * profile, and is carried in the fragment arguments.
     */
    public static class Builder implements Parcelable {

        public final String title;
        /**
         * True for edit mode: it switches the button label, adds the delete menu and sends updates
         * instead of adds.
         */
        public final boolean editing;
        /**
         * The existing profile; its id is used for updates and deletes, and it is what the deleted
         * subject emits.
         */
        public TravellerProfile travellerProfile;
        /**
         * Keyed by field type; insertion order sets the order of the form's views.
         */
        public final Map<Integer, Field> fieldMap = new LinkedHashMap<>();
        /**
         * Defaults to a BaseSubmitValidator; setSubmitValidator can replace it.
         */
        public BaseSubmitValidator submitValidator = new BaseSubmitValidator();
        public final int categoryId;
        public String categoryName;

        /**
         * Only the category id, title and mode are fixed at construction; the fields, validator,
         * profile and category name are set by the chained setters.
         */
        public Builder(int categoryId, String title,
                       boolean editing) {
            this.categoryId = categoryId;
            this.title = title;
            this.editing = editing;
        }

        public static String getTitle(Builder builder) {
            return builder.title;
        }

        public static boolean isEditing(Builder builder) {
            return builder.editing;
        }

        public static TravellerProfile getTravellerProfile(Builder builder) {
            return builder.travellerProfile;
        }

        /**
         * Returns a raw Map, so callers cast each value to its concrete field data type.
         */
        public static Map getFieldMap(Builder builder) {
            return builder.fieldMap;
        }

        public static BaseSubmitValidator getSubmitValidator(Builder builder) {
            return builder.submitValidator;
        }

        public static int getCategoryId(Builder builder) {
            return builder.categoryId;
        }

        /**
         * Putting the same type twice replaces the earlier Field, but the LinkedHashMap keeps that
         * key's first position in the order.
         */
        public Builder addFieldToMap(int fieldTypeId, Field field) {
            this.fieldMap.put(fieldTypeId, field);
            return this;
        }

        public Builder setCategoryName(String categoryName) {
            this.categoryName = categoryName;
            return this;
        }

        public Builder setSubmitValidator(BaseSubmitValidator validator) {
            this.submitValidator = validator;
            return this;
        }

        public Builder setTravellerProfile(TravellerProfile travellerProfile) {
            this.travellerProfile = travellerProfile;
            return this;
        }

        @Override
        public int describeContents() {
            // Returns 0 because no file descriptors are written.
            return 0;
        }

        /**
         * Write order must match the Parcel constructor's read order: title, editing, categoryId,
         * categoryName, profile bytes, field map, submit validator. A null travellerProfile is
         * written as a null array.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.title);
            // The boolean is written as the byte 1 or 0 and read back as any non-zero byte.
            dest.writeByte(this.editing ? (byte) 1 : (byte) 0);
            dest.writeInt(this.categoryId);
            dest.writeString(this.categoryName);
            dest.writeByteArray(travellerProfile == null ? null : travellerProfile.toByteArray());
            // The LinkedHashMap is written as a Serializable, so every Field and the validator
            // must be serializable, or writing the parcel fails.
            dest.writeSerializable((Serializable) fieldMap);
            dest.writeSerializable(submitValidator);
        }

        public Builder(Parcel in) {
            this.title = in.readString();
            this.editing = in.readByte() != 0;
            this.categoryId = in.readInt();
            this.categoryName = in.readString();
            // Any exception while reading or parsing the profile bytes is logged and leaves
            // travellerProfile null.
            try {
                byte[] bytes = in.createByteArray();
                travellerProfile = TravellerProfile.parseFrom(bytes);
            } catch (Exception e) {
                Logger.logException(TAG, e);
            }
            // The map is final, so the deserialized entries are copied into it with putAll; the
            // written map was a LinkedHashMap, so its order is kept.
            fieldMap.putAll((Map<Integer, Field>) in.readSerializable());
            // Replaces the default validator with the one that was written.
            submitValidator = (BaseSubmitValidator) in.readSerializable();
        }

        /**
         * Parcelable creator used when the arguments Bundle rebuilds the Builder; it delegates to
         * the Parcel constructor.
         */
        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }
}
