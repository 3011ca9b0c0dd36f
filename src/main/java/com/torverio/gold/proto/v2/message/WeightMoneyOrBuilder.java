/*
 * Read accessors that pair an optional weight with an optional price, each checked with its own
 * has method.
 */
package com.torverio.gold.proto.v2.message;

import com.google.type.v1.Money;

public interface WeightMoneyOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  boolean hasWeight();

  Weight getWeight();

  boolean hasPrice();

  Money getPrice();
}
