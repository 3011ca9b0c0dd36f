package com.ralnotec.flight.v1;

/**
 * State of one filter value of a listing: applied, not applied, or not applicable.
 */
public enum FilterState {
    STATE_ACTIVE,
    STATE_IN_ACTIVE,
    STATE_DISABLED
}
