package com.ralnotec.sdk.provider.base.interfaces;

/**
 * The host's sign-in side, handed to the SDK with the other providers.
 */
public interface IOnBoardingProvider {
}
