/*
 * Read accessors common to a rate validation message: minimum and maximum price and weight.
 */
package com.torverio.gold.proto.v2.message;

public interface RateValidationOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  double getMinPrice();

  double getMaxPrice();

  double getMinWeight();

  double getMaxWeight();
}
