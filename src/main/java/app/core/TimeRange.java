/*
 * Exposes a start time and an end time as long values.
 */
package app.core;

public interface TimeRange {
    public long getStartTime();
    public long getEndTime();
}
