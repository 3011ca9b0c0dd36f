package com.ralnotec.sdk.universaltravellerprofile.model;

import com.ralnotec.sdk.model.CountryBo;
import com.ralnotec.sdk.utilities.DateTimeUtils;
import com.ralnotec.sdk.vitallibs.utils.BasicUtils;

import java.util.Date;
import java.util.Map;

/**
 * What the traveller form holds when it is submitted. Dates are as shown (dd MMM yyyy).
 */
public class SubmitValidationModel {
    public String salutation;
    public String firstName;
    public String lastName;
    public String age;
    public String dob;
    public String passportNum;
    public String passExpDate;
    public CountryBo nation;
    public int categoryId;
    public Map<Integer, Field> fieldMap;

    public String getDobInFormat(String format) {
        return reformat(dob, format);
    }

    public String getPassExpDateInFormat(String format) {
        return reformat(passExpDate, format);
    }

    private static String reformat(String shown, String format) {
        if (BasicUtils.isNullOrEmpty(shown)) {
            return "";
        }
        Date date = DateTimeUtils.getDateFromString(DateTimeUtils.TimeFormats.ddMMMyyyy, shown);
        return date == null ? "" : DateTimeUtils.getDate(date.getTime(), format);
    }
}
