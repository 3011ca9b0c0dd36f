/*
 * Read-only view shared by the request message and its builder, exposing category entries, order
 * uid and partner id.
 */
package com.torverio.addon.v1.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface AddOnFulfilmentRequestOrBuilder extends MessageLiteOrBuilder {
    CategoryData getCategoryData(int i);

    int getCategoryDataCount();

    List<CategoryData> getCategoryDataList();

    String getOrderUid();

    /**
     * Implementations shown encode the order uid string as UTF-8 on each call.
     */
    ByteString getOrderUidBytes();

    int getPartnerId();
}
