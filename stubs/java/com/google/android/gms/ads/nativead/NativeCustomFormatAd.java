// Stand-in for com.google.android.gms.ads.nativead.NativeCustomFormatAd of Google Mobile Ads.
package com.google.android.gms.ads.nativead;

import android.net.Uri;

public interface NativeCustomFormatAd {
    CharSequence getText(String assetName);

    Image getImage(String assetName);

    void performClick(String assetName);

    void recordImpression();

    interface Image {
        Uri getUri();
    }

    interface OnCustomFormatAdLoadedListener {
        void onCustomFormatAdLoaded(NativeCustomFormatAd ad);
    }

    interface OnCustomClickListener {
        void onCustomClick(NativeCustomFormatAd ad, String assetName);
    }
}
