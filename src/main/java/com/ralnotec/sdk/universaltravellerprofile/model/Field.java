package com.ralnotec.sdk.universaltravellerprofile.model;

import java.io.Serializable;

/**
 * One field of the traveller form. Its type is its key in the form's field map: 1 header,
 * 2 salutation, 3 first name, 4 last name, 5 age, 6 date of birth, 7 passport number, 8 passport
 * expiry, 9 nationality.
 */
public interface Field extends Serializable {
    int TYPE_HEADER = 1;
    int TYPE_SALUTATION = 2;
    int TYPE_FIRST_NAME = 3;
    int TYPE_LAST_NAME = 4;
    int TYPE_AGE = 5;
    int TYPE_DOB = 6;
    int TYPE_PASSPORT_NUMBER = 7;
    int TYPE_PASSPORT_EXPIRY = 8;
    int TYPE_NATIONALITY = 9;

    int getFieldType();
}
