package com.ralnotec.sdk.dagger.component;

import com.ralnotec.sdk.utilities.IControllerUtil;

/**
 * Exposes the helpers of UtilModule.
 */
public interface UtilComponent {
    IControllerUtil getControllerUtil();
}
