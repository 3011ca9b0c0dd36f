/*
 * Declares the card data source as Kotlin suspend functions seen from Java: each takes a
 * Continuation and returns Object, which is either the finished result or the coroutine suspension
 * marker.
 */
package com.pelvinex.mobileEnablement.displayCard.service;

import com.pelvinex.mobileEnablement.displayCard.events.Token;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface CardDataSource {

    Object submitCard(String cardId, String customJson, String registrationFlow, String tokenSuffix, String cardArt, Continuation<? super Unit> continuation);

    Object setActive(boolean enabled, Continuation<? super Unit> continuation);

    Object verifyCode(String last4Digits, String code, Continuation<? super Unit> continuation);

    /**
     * The only non-suspending member; it registers a Token to receive events and returns nothing.
     */
    void setListener(Token listener);

    Object clearCards(Continuation<? super Unit> continuation);
}
