/*
 * Assembles the add/edit traveller dialog. newInstance picks a builder by purpose code, and each
 * builder seeds the dialog with the profile plus salutation, first-name and last-name fields, each
 * paired with its own validator; the add variant also adds a header field. Field values come from
 * the given profile. A null profile gives empty names and leaves the salutation selection
 * untouched.
 */
package com.ralnotec.sdk.universaltravellerprofile.utility;

import com.torverio.userservices.proto.messages.Salutation;
import com.torverio.userservices.proto.messages.TravellerProfile;
import com.ralnotec.sdk.NucleiApplication;
import com.ralnotec.sdk.R;
import com.ralnotec.sdk.universaltravellerprofile.controllers.UniversalAddEditTravellerDialog;
import com.ralnotec.sdk.universaltravellerprofile.model.Field;
import com.ralnotec.sdk.universaltravellerprofile.model.FirstNameFieldData;
import com.ralnotec.sdk.universaltravellerprofile.model.HeaderTextFieldData;
import com.ralnotec.sdk.universaltravellerprofile.model.LastNameFieldData;
import com.ralnotec.sdk.universaltravellerprofile.model.SalutationFieldData;
import com.ralnotec.sdk.universaltravellerprofile.validator.BaseSubmitValidator;
import com.ralnotec.sdk.universaltravellerprofile.validator.FirstNameValidator;
import com.ralnotec.sdk.universaltravellerprofile.validator.LastNameValidator;
import com.ralnotec.sdk.universaltravellerprofile.validator.SalutationValidator;
import com.ralnotec.sdk.utilities.Utilities;
import com.ralnotec.sdk.vitallibs.utils.BasicUtils;

import java.util.ArrayList;
import java.util.List;

public class TravellerAddEditUtil {

  /**
   * Differs from buildEditDialog only in its first builder argument and the extra header field.
   */
  public static UniversalAddEditTravellerDialog.Builder buildAddDialog(TravellerProfile initialData, boolean addTraveller,
                                                BaseSubmitValidator validator) {
    return new UniversalAddEditTravellerDialog.Builder(36, getTitle(addTraveller), addTraveller)
      .setTravellerProfile(initialData)
      .addFieldToMap(Field.TYPE_HEADER, headerTextField())
      .addFieldToMap(Field.TYPE_SALUTATION, salutationField(initialData))
      .addFieldToMap(Field.TYPE_FIRST_NAME, firstNameField(initialData))
      .addFieldToMap(Field.TYPE_LAST_NAME, lastNameField(initialData))
      .setSubmitValidator(validator);
  }

  public static UniversalAddEditTravellerDialog.Builder buildEditDialog(TravellerProfile initialData, boolean addTraveller,
                                                  BaseSubmitValidator validator) {
    return new UniversalAddEditTravellerDialog.Builder(42, getTitle(addTraveller), addTraveller)
      .setTravellerProfile(initialData)
      .addFieldToMap(Field.TYPE_SALUTATION, salutationField(initialData))
      .addFieldToMap(Field.TYPE_FIRST_NAME, firstNameField(initialData))
      .addFieldToMap(Field.TYPE_LAST_NAME, lastNameField(initialData))
      .setSubmitValidator(validator);
  }

  /**
   * Preselects the profile's salutation by matching its display text against the option list. A
   * salutation outside Mr, Ms, Mrs and Master leaves selectedPosition as SalutationFieldData sets
   * it. For example, a profile with Mrs maps to index 2 when the four display names are distinct,
   * since indexOf returns the first match.
   */
  public static Field salutationField(TravellerProfile tp) {
    List<String> salutationOptions = salutationOptions();
    SalutationFieldData salutationFieldData = new SalutationFieldData(salutationOptions, new SalutationValidator());
    if(!BasicUtils.isNull(tp) && !BasicUtils.isNullOrEmpty(tp.getSalutation().name())) {
      String selectedSalutation = Utilities.getSalutationDisplay(tp.getSalutation());
      if(!BasicUtils.isNullOrEmpty(selectedSalutation)) {
        if(salutationOptions.contains(selectedSalutation)) {
          salutationFieldData.selectedPosition = salutationOptions.indexOf(selectedSalutation);
        }
      }
    }
    return salutationFieldData;
  }

  /**
   * Purpose 43 builds the add variant with the header; every other value, unknown ones included,
   * falls back to the edit variant.
   */
  public static UniversalAddEditTravellerDialog newInstance(TravellerProfile initialData,
                                                            int intExpressionPurpose, boolean addTraveller,
                                                            BaseSubmitValidator validator) {
    UniversalAddEditTravellerDialog.Builder builder;

    switch (intExpressionPurpose) {
      case 43:
        builder = TravellerAddEditUtil.buildAddDialog(initialData, addTraveller, validator);
        break;

      default:
        builder = TravellerAddEditUtil.buildEditDialog(initialData, addTraveller, validator);
        break;
    }

    return UniversalAddEditTravellerDialog.newInstance(builder);
  }

  /**
   * This order fixes the positions that salutationField stores, so reordering it changes which
   * index each salutation maps to.
   */
  public static List<String> salutationOptions() {
    return salutationDisplayNames(Salutation.Mr, Salutation.Ms, Salutation.Mrs, Salutation.Master);
  }

  /**
   * The header text is read from resources through the application context each time this is
   * called.
   */
  public static Field headerTextField() {
    return new HeaderTextFieldData(NucleiApplication.getInstanceContext()
      .getString(R.string.nu_flight_name_filling_direction));
  }

  public static String getTitle(boolean addTraveller) {

    if(addTraveller) {
      return NucleiApplication.getInstanceContext()
        .getString(R.string.nu_central_traveller_edit_traveller);
    }

    return NucleiApplication.getInstanceContext()
      .getString(R.string.nu_central_traveller_add_traveller);
  }

  /**
   * A null profile yields an empty last name instead of failing.
   */
  public static Field lastNameField(TravellerProfile tp) {

    return new LastNameFieldData((BasicUtils.isNull(tp))? "" : tp.getLastName(), new LastNameValidator());

  }

  /**
   * Returns one display string per argument, in argument order; no arguments give an empty list.
   */
  public static List<String> salutationDisplayNames(Salutation... salutations) {
    List<String> salutationDisplayNames = new ArrayList<>();
    for (Salutation salutation : salutations) {
      salutationDisplayNames.add(Utilities.getSalutationDisplay(salutation));
    }
    return salutationDisplayNames;
  }

  /**
   * Works like lastNameField: a null profile gives an empty first name.
   */
  public static Field firstNameField(TravellerProfile tp) {
    return new FirstNameFieldData((BasicUtils.isNull(tp)) ? "" : tp.getFirstName(),
            new FirstNameValidator());
  }

}
