/*
 * Declares an asynchronous loader that takes an id, a card list, a GooglePayProvider, a
 * SamsungPayProvisioner and a provisioning payload, and delivers a pair of a supported-wallet list
 * and a NetworkError.
 */
package com.pelvinex.mobileEnablement.pushProvisioning.wallet2;

import com.pelvinex.mobileEnablement.pushProvisioning.VPSupportedWallet;
import com.pelvinex.mobileEnablement.pushProvisioning.token.GooglePayProvider;
import com.pelvinex.mobileEnablement.pushProvisioning.samsungpay2.SamsungPayProvisioner;
import com.pelvinex.mobileEnablement.pushProvisioningService.model.ProvisioningModels;
import com.pelvinex.mobileFoundation.dataProvider.NetworkError;

import java.util.List;

import kotlin.Pair;
import kotlin.coroutines.Continuation;

public interface WalletLoader {
   /**
    * The trailing Continuation and the Object return follow Kotlin's coroutine calling convention,
    * so an implementation either returns the Pair directly or returns a suspension marker and
    * resumes the continuation later.
    */
   Object fetchWallets(String id, List<ProvisioningModels.CardInfo> cards, GooglePayProvider googlePayProvider, SamsungPayProvisioner samsungPayProvisioner, ProvisioningModels.ProvisionPayload payload, Continuation<? super Pair<? extends List<VPSupportedWallet>, ? extends NetworkError>> continuation);
}
