// Stand-in for com.google.android.gms.ads.AdListener of Google Mobile Ads.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }
}
