package com.pelvinex.mobileEnablement.displayCard.service;

import kotlin.jvm.functions.Function1;

/**
 * @param <K> key type
 * @param <T> value type
 */
public interface KeyedCache<K, T> {
    T getOrCompute(K key, Function1<? super K, ? extends T> function1);
}
