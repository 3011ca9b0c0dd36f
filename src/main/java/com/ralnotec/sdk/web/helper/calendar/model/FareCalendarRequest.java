/*
 * Gson-mapped fare-calendar request: a start and end date, a category id, optional string extras
 * and traveller counts, under snake_case JSON keys, and also Serializable.
 */
package com.ralnotec.sdk.web.helper.calendar.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

public class FareCalendarRequest implements Serializable {

  @SerializedName("start_date")
  public FareDate startDate;

  @SerializedName("end_date")
  public FareDate endDate;

  @SerializedName("category_id")
  public int categoryId;

  @SerializedName("additional_info")
  public Map<String, String> additionalInfo;

  @SerializedName("travellers_count")
  public TravellersCount travellersCount;
}
