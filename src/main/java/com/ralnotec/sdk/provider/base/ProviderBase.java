package com.ralnotec.sdk.provider.base;

/**
 * Base of the providers a host app hands to the SDK.
 */
public abstract class ProviderBase {
}
