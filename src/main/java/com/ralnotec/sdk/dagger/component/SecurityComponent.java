package com.ralnotec.sdk.dagger.component;

import com.ralnotec.sdk.security.ISecretKeeper;

/**
 * Exposes the secret store of SecurityModule.
 */
public interface SecurityComponent {
    ISecretKeeper getSecretKeeper();
}
