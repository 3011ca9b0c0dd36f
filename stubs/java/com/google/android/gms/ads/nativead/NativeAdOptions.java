// Stand-in for com.google.android.gms.ads.nativead.NativeAdOptions of Google Mobile Ads.
package com.google.android.gms.ads.nativead;

public class NativeAdOptions {
    public static class Builder {
        /**
         * The flag is ignored here, so the options carry no settings.
         */
        public Builder setReturnUrlsForImageAssets(boolean returnUrls) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
