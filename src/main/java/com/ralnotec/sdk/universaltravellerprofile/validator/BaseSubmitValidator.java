package com.ralnotec.sdk.universaltravellerprofile.validator;

import com.ralnotec.sdk.universaltravellerprofile.customviews.SubmitValidatorResultWrapper;
import com.ralnotec.sdk.universaltravellerprofile.customviews.ValidationResultWrapper;
import com.ralnotec.sdk.universaltravellerprofile.model.Field;
import com.ralnotec.sdk.universaltravellerprofile.model.SubmitValidationModel;

import java.io.Serializable;

/**
 * Checks the traveller form on submit: a salutation is chosen and both names are valid. The first
 * failing field is reported; a category may extend it with its own rules.
 */
public class BaseSubmitValidator implements Serializable {

    public SubmitValidatorResultWrapper validateSubmit(SubmitValidationModel model) {
        ValidationResultWrapper salutation = new SalutationValidator().validateSalutation(model.salutation);
        if (!salutation.isValid) {
            return new SubmitValidatorResultWrapper(false, Field.TYPE_SALUTATION, salutation.validationMessage, model);
        }
        ValidationResultWrapper firstName = new FirstNameValidator().validateName(model.firstName);
        if (!firstName.isValid) {
            return new SubmitValidatorResultWrapper(false, Field.TYPE_FIRST_NAME, firstName.validationMessage, model);
        }
        ValidationResultWrapper lastName = new LastNameValidator().validateName(model.lastName);
        if (!lastName.isValid) {
            return new SubmitValidatorResultWrapper(false, Field.TYPE_LAST_NAME, lastName.validationMessage, model);
        }
        return new SubmitValidatorResultWrapper(true, 0, "", model);
    }
}
