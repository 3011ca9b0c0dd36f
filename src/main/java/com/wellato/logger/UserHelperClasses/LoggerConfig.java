/*
 * Mutable holder with one getter and setter per field and no validation; every value, null
 * included, is stored exactly as given. Before any setter runs, the time zone is UTC, the two
 * limits and the persistor list are 0, and the strings and the override table are null.
 */
package com.wellato.logger.UserHelperClasses;

import com.wellato.logger.Constants.LogLevel;
import com.wellato.logger.Constants.TimeZonePreferences;

import java.util.Hashtable;

/** The logger's settings as SetLoggerConfig reads them from a config table. */
public class LoggerConfig {

    private String appID;
    private String appVersion;
    private String sessionID;
    /**
     * Both limits accept any int, including 0 or negative values; no range check is made here.
     */
    private int bytesLimit;
    private int statementsLimit;
    private String timeFormat;
    private TimeZonePreferences timeZone = TimeZonePreferences.UTC;
    /**
     * None carries the value 0, the lowest entry of LogLevel.
     */
    private LogLevel logLevel = LogLevel.None;
    /**
     * A single int, not a collection; reading it as a set of persistors is left to the code that
     * uses it.
     */
    private int activatedPersistorList;
    /**
     * The table is stored by reference, so later changes to the Hashtable the caller passed in
     * show through getOverrideConfig.
     */
    private Hashtable<Object, Object> overrideConfig;

    public void setAppID(String appID) { this.appID = appID; }
    public String getAppID() { return appID; }
    public void setAppVersion(String appVersion) { this.appVersion = appVersion; }
    public String getAppVersion() { return appVersion; }
    public void setSessionID(String sessionID) { this.sessionID = sessionID; }
    public String getSessionID() { return sessionID; }
    public void setBytesLimit(int bytesLimit) { this.bytesLimit = bytesLimit; }
    public int getBytesLimit() { return bytesLimit; }
    public void setStatementsLimit(int statementsLimit) { this.statementsLimit = statementsLimit; }
    public int getStatementsLimit() { return statementsLimit; }
    public void setTimeFormat(String timeFormat) { this.timeFormat = timeFormat; }
    public String getTimeFormat() { return timeFormat; }
    public void setTimeZone(TimeZonePreferences timeZone) { this.timeZone = timeZone; }
    public TimeZonePreferences getTimeZone() { return timeZone; }
    public void setLogLevel(LogLevel logLevel) { this.logLevel = logLevel; }
    public LogLevel getLogLevel() { return logLevel; }
    public void setActivatedPersistorList(int activatedPersistorList) { this.activatedPersistorList = activatedPersistorList; }
    public int getActivatedPersistorList() { return activatedPersistorList; }
    public void setOverrideConfig(Hashtable<Object, Object> overrideConfig) { this.overrideConfig = overrideConfig; }
    public Hashtable<Object, Object> getOverrideConfig() { return overrideConfig; }
}
