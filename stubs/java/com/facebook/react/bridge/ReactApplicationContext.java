// Stand-in for React Native's com.facebook.react.bridge.ReactApplicationContext: the context the
// native modules of one React Native instance share.
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

public class ReactApplicationContext extends ContextWrapper {
    public ReactApplicationContext(Context base) {
        super(base);
    }
}
