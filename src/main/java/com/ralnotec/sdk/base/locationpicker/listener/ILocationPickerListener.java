package com.ralnotec.sdk.base.locationpicker.listener;

/**
 * Marks the activity that hosts a location picker component; the component keeps it while its
 * view exists.
 */
public interface ILocationPickerListener {
}
