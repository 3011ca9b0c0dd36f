package com.solvavo.api.ui;

import com.solvavo.hybrid.KonyHybridJSInterface;

/**
 * The "kony" / "konyNative" object of a browser page that the app lets call into its own
 * functions: the same calls as the hybrid object, for a browser without a reference number.
 */
public class KonyJsInterfaceToWebview extends KonyHybridJSInterface {

    public KonyJsInterfaceToWebview() {
        super(0);
    }
}
