package com.ralnotec.sdk.datafetcher.userdatafetcher.callback;

import com.ralnotec.sdk.user.UserDetails;

/**
 * Hears the result of a user details fetch.
 */
public interface UserDataFetcherCallback {
    void onUserDetailsAvailable(UserDetails userDetails);

    void onUserDetailsFailure(Throwable throwable);
}
