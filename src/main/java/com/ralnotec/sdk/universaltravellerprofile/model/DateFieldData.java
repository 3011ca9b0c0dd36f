/*
 * Holds a date field's state for a form and keeps three views of one value in step: the Date
 * shown, its ddMMMyyyy text, and the date the calendar opens on. Each setter updates all three
 * from its own input. getString reads resources through the application context.
 */
package com.ralnotec.sdk.universaltravellerprofile.model;

import com.ralnotec.sdk.NucleiApplication;
import com.ralnotec.sdk.universaltravellerprofile.validator.BaseValidator;
import com.ralnotec.sdk.utilities.DateTimeUtils;
import com.ralnotec.sdk.vitallibs.utils.BasicUtils;

import java.util.Calendar;
import java.util.Date;

public abstract class DateFieldData implements Field {


  public String hintText;
  public Date calendarPreselectedDate;
  public Date dateShownToUser;
  public String dateShownToUserText;

  public BaseValidator validator;

  /**
   * Delegates with a null validator, so the calendar preselection still starts at the current
   * time.
   */
  public DateFieldData() {
    this(null);
  }

  public Date getDateShownToUser() {
    return dateShownToUser;
  }

  public String getDateShownToUserddMMMyyyy() {
    return dateShownToUserText;
  }

  public String getString(int resId) {
    return NucleiApplication.getInstanceContext().getString(resId);
  }

  /**
   * A null date sets the text to empty rather than formatting it, and the calendar preselection
   * follows the new value, null included.
   */
  public void setDateShownToUser(Date dateShownToUser) {
    this.dateShownToUser = dateShownToUser;
    calendarPreselectedDate = dateShownToUser;
    if(!BasicUtils.isNull(dateShownToUser)) {
      this.dateShownToUserText = DateTimeUtils.getDate(dateShownToUser.getTime(), DateTimeUtils.TimeFormats.ddMMMyyyy);
    } else {
      this.dateShownToUserText = "";
    }
  }

  public void setDateShownToUserddMMMyyyy(String dateShownToUserddMMMyyyy) {
    this.dateShownToUserText = dateShownToUserddMMMyyyy;
    this.calendarPreselectedDate = DateTimeUtils.getDateFromString(DateTimeUtils.TimeFormats.ddMMMyyyy, dateShownToUserddMMMyyyy);
    if(!BasicUtils.isNullOrEmpty(dateShownToUserddMMMyyyy)) {
      this.dateShownToUser = DateTimeUtils.getDateFromString(DateTimeUtils.TimeFormats.ddMMMyyyy, dateShownToUserddMMMyyyy);
    } else {
      this.dateShownToUser = null;
    }
  }

  /**
   * The calendar opens on the current time until one of the setters replaces it.
   */
  public DateFieldData(BaseValidator validator) {
    this.calendarPreselectedDate = Calendar.getInstance().getTime();
    this.validator = validator;
  }
}
