/*
 * Holds a contact's name and phone number, with Gson JSON keys matching the field names.
 */
package com.ralnotec.sdk.web.helper.contact_service.contact_picker.model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class ContactModel {
  @SerializedName("name")
  public String name;

  @SerializedName("number")
  public String number;

}
