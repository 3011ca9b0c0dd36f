/*
 * Holds one fixed int id per property name, with _all at 0 and the other eleven names numbered 1
 * to 11 in alphabetical order, so each name has a distinct constant.
 */
package com.ralnotec.sdk;

public class BR {
    public static final int _all = 0;
    public static final int appName = 1;
    public static final int description = 2;
    public static final int displayName = 3;
    public static final int emailId = 4;
    public static final int isCloseButtonEnabled = 5;
    public static final int isDescriptionVisible = 6;
    public static final int mainMenuTitle = 7;
    public static final int menuItem = 8;
    public static final int merchantConfig = 9;
    public static final int mobileNumber = 10;
    public static final int userDetails = 11;
}
