package com.solvavo.api.ui;

/**
 * Keys of the alert widget's configuration table.
 */
public class AlertConfigKeys {
    /** The key of the alert's type (0 for the plain alert that the global alert() shows). */
    public static final String ALERT_TYPE = "alertType";
}
