/*
 * Read accessors common to a search data message and its builder: a repeated content list, a
 * heading, and a list type also readable as its raw enum number.
 */
package com.torverio.donation.v1.messages;

import com.google.protobuf.ByteString;
import java.util.List;

public interface SearchDataOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  Content getContent(int i);

  int getContentCount();

  List<Content> getContentList();

  String getHeading();

  ByteString getHeadingBytes();

  ListType getListType();

  int getListTypeValue();
}
