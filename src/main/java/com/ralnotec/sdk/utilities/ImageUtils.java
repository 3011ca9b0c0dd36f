package com.ralnotec.sdk.utilities;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Image loading of the SDK's views (Glide).
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    /**
     * Loads url into imageView at height x width, showing placeholderRes until it arrives.
     */
    public static void loadImageWithImagePlaceholder(ImageView imageView, String url, int placeholderRes,
                                                     int height, int width) {
        Glide.with(imageView.getContext())
                .load(url)
                .placeholder(placeholderRes)
                .override(width > 0 ? width : com.bumptech.glide.request.target.Target.SIZE_ORIGINAL,
                        height > 0 ? height : com.bumptech.glide.request.target.Target.SIZE_ORIGINAL)
                .into(imageView);
    }
}
