/*
 * Base data for a free-text form field: hint, current text, a character cap defaulting to 80, and
 * an optional validator, which the no-argument constructor leaves null.
 */
package com.ralnotec.sdk.universaltravellerprofile.model;

import com.ralnotec.sdk.NucleiApplication;
import com.ralnotec.sdk.universaltravellerprofile.validator.BaseValidator;

public abstract class TextFieldData implements Field {

  public String hint;

  public String text;

  public int maxChars = 80;

  public final BaseValidator validator;

  public String getString(int resId) {
    return NucleiApplication.getInstanceContext().getString(resId);
  }

  public TextFieldData() {
    this.validator = null;
  }

  public TextFieldData(BaseValidator validator) {
    this.validator = validator;
  }
}
