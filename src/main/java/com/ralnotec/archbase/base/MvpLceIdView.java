package com.ralnotec.archbase.base;

/**
 * An LCE view whose loading, content, no-content and error states are views of its layout,
 * named by their ids.
 */
public interface MvpLceIdView<M> extends MvpLceView<M> {
    int getContentViewId();

    int getLoadingViewId();

    int getNoContentViewId();

    int getErrorViewId();

    int getNetworkErrorViewId();
}
