/*
 * Holds the calendar screen's options as a Gson-mapped object with snake_case keys, and it is also
 * Serializable. The implicit no-arg constructor lets Gson keep the field initializers, so absent
 * keys leave tabs shown, fetches and the time picker off, tab 0 selected and title size 1.
 * fare_calendar_request nests a FareCalendarRequest.
 */
package com.ralnotec.sdk.web.helper.calendar.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FlutterCalendarRequest implements Serializable {

  @SerializedName("default_title_size")
  public int defaultTitleSize = 1;

  @SerializedName("fetch_holidays")
  public boolean fetchHolidays = false;

  @SerializedName("fetch_fares")
  public boolean fetchFares = false;

  @SerializedName("show_time_picker")
  public boolean showTimePicker = false;

  @SerializedName("init_time_for_time_picker")
  public int initTimeForTimePicker;

  @SerializedName("show_tabs")
  public boolean showTabs = true;

  @SerializedName("max_date")
  public String maxDate;

  @SerializedName("location_request_type")
  public int locationRequestType;

  @SerializedName("tab1")
  public FlutterTabData tab1;

  @SerializedName("tab2")
  public FlutterTabData tab2;

  @SerializedName("tab_selected")
  public int tabSelected = 0;

  /**
   * The JSON key category_id maps to a field named category, so the key and the field name differ.
   */
  @SerializedName("category_id")
  public int category;

  @SerializedName("fare_calendar_request")
  public FareCalendarRequest fareCalendarRequest;

  /**
   * The JSON key service_ability binds to the one-word field serviceability.
   */
  @SerializedName("service_ability")
  public int serviceability;

  @SerializedName("show_return_close_icon")
  public boolean showReturnCloseIcon;

  @SerializedName("trigger_point")
  public String triggerPoint;
}
