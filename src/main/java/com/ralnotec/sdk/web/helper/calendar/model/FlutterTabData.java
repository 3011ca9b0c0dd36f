package com.ralnotec.sdk.web.helper.calendar.model;

/**
 * One tab of the calendar the web page asks for; nothing reads its contents yet.
 */
public class FlutterTabData {
}
