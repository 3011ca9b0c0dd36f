/*
 * Read accessors common to a weight-price pair and its builder: grams and price, both as doubles.
 */
package com.torverio.gold.proto.v2.message;

public interface WeightPriceOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  double getWeightInGms();

  double getPrice();
}
