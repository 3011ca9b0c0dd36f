/*
 * Copies values from a nested dictionary of Hashtables into a LoggerConfig. The public entry point
 * walks four named sections and hands each to its own apply method, which reads a fixed list of
 * keys. It skips any section or key that is missing, empty or unconvertible, so those settings
 * keep their current values. Two top-level keys outside the sections are then applied directly.
 */
package com.wellato.logger.UserHelperClasses;

import com.wellato.logger.Constants.TimeZonePreferences;
import com.wellato.logger.utils.ConfigSource;
import com.wellato.logger.utils.LogLevelHelper;
import com.wellato.logger.util.LogUtils;
import com.wellato.logger.exception.LoggerException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

public class SetLoggerConfig {

    /**
     * Only these section names are read from the top-level table, in this order; any other key
     * except the two handled at the end of setLoggerConfigFromDictionary is ignored.
     */
    List<String> topLevelKeys = new ArrayList<>(
            Arrays.asList("appInfo", "accumulatorConfig", "logFilterConfig",
                    "formatterConfig"));
    List<String> appInfoKeys = new ArrayList<>(Arrays.asList("appID", "appVersion", "sessionID"));
    List<String> accumulatorKeys = new ArrayList<>(Arrays.asList("bytesLimit", "statementsLimit"));
    List<String> formatterKeys = new ArrayList<>(Arrays.asList("timeFormat", "timeZone"));
    List<String> logFilterKeys = new ArrayList<>(
            Arrays.asList("logLevel"));


    /**
     * Matches by substring, and checks UTC first, so "UTC+02:00" maps to UTC. A value matching
     * none of the three patterns yields null, and that null is passed on to setTimeZone.
     */
    private static TimeZonePreferences toTimeZonePreferences(String timezone) {

        if (timezone.contains("UTC")) {
            return TimeZonePreferences.UTC;
        } else if (timezone.contains("LocalTime")) {
            return TimeZonePreferences.LocalTime;
        } else if (timezone.contains("CustomTime")) {
            return TimeZonePreferences.CustomTimeZone;
        }

        return null;
    }


    private void applyAppInfo(Hashtable<Object, Object> table, LoggerConfig config) {
        for (String key : appInfoKeys) {
            String value = (String) table.get(key);

            if (value == null || value.isEmpty()) {
                continue;
            }

            switch (key) {
                case "appID":
                    config.setAppID(value);
                    break;
                case "appVersion":
                    config.setAppVersion(value);
                    break;
                case "sessionID":
                    config.setSessionID(value);
                    break;
            }
        }
    }

    private void applyAccumulatorConfig(Hashtable<Object, Object> table, LoggerConfig config) {
        for (String key : accumulatorKeys) {
            Object value = table.get(key);

            if (value == null) {
                continue;
            }

            // ConfigSource.toInteger decides which value forms are accepted; a null result skips
            // the key, leaving that limit unchanged.
            Integer intValue = ConfigSource.toInteger(value);

            if (intValue == null) {
                continue;
            }

            switch (key) {
                case "bytesLimit":
                    config.setBytesLimit(intValue);
                    break;
                case "statementsLimit":
                    config.setStatementsLimit(intValue);
                    break;
            }
        }
    }

    private void applyFormatterConfig(Hashtable<Object, Object> table, LoggerConfig config) {
        for (String key : formatterKeys) {
            String value = (String) table.get(key);

            if (value == null || value.isEmpty()) {
                continue;
            }

            switch (key) {
                case "timeFormat":
                    config.setTimeFormat(value);
                    break;
                case "timeZone":
                    config.setTimeZone(toTimeZonePreferences(value));
                    break;
            }
        }
    }

    private void applyLogFilterConfig(Hashtable<Object, Object> table, LoggerConfig config) {
        for (String key : logFilterKeys) {
            Object value = table.get(key);

            if (value == null) {
                continue;
            }

            switch (key) {
                case "logLevel":
                    // The converted value may be null and is passed to toLogLevel unchecked. A
                    // LoggerException is logged and swallowed, so a bad level leaves the previous
                    // one in place. The info message prints the raw value, not the converted one.
                    Integer integerValue = ConfigSource.toInteger(value);
                    try {
                        config.setLogLevel(LogLevelHelper.toLogLevel(integerValue));
                        LogUtils.info("LogLevel set  to " + value);
                    } catch (LoggerException e) {
                        LogUtils.logException(e);
                    }
                    break;
            }
        }
    }


    public void setLoggerConfigFromDictionary(Hashtable<Object, Object> table, LoggerConfig config) {
        for (String key : topLevelKeys) {
            // Each section must be a Hashtable; a missing section (null) or an empty one is
            // skipped.
            Hashtable table1 = (Hashtable) table.get(key);

            if (table1 == null || table1.size() <= 0) {
                continue;
            }

            switch (key) {
                case "appInfo":
                    applyAppInfo(table1, config);
                    break;
                case "accumulatorConfig":
                    applyAccumulatorConfig(table1, config);
                    break;
                case "logFilterConfig":
                    applyLogFilterConfig(table1, config);
                    break;
                case "formatterConfig":
                    applyFormatterConfig(table1, config);
                    break;
            }
        }

        // This value is cast straight to Integer, unlike the accumulator limits, which go through
        // ConfigSource.toInteger.
        if (table.containsKey("activatedPersistorList")) {
            config.setActivatedPersistorList(((Integer) table.get("activatedPersistorList")));
        }
        if (table.containsKey("overrideConfig")) {
            Object tableVal = table.get("overrideConfig");
            // The override is applied only when ConfigSource recognises the value as a config
            // table; otherwise the key is ignored.
            if (ConfigSource.isConfigTable(tableVal)) {
                config.setOverrideConfig(ConfigSource.toConfigTable(tableVal));
            }
        }

    }

}
