/*
 * Carries a form header's text, with a style resource that starts as R.style.NuGenericText and can
 * be reassigned.
 */
package com.ralnotec.sdk.universaltravellerprofile.model;

import com.ralnotec.sdk.R;

public class HeaderTextFieldData implements Field {

  public final String headerText;

  public int styleResId;

  public HeaderTextFieldData(String headerText) {
    this.headerText = headerText;
    this.styleResId = R.style.NuGenericText;
  }

  @Override public int getFieldType() {
    return 1;
  }
}
