/*
 * Read accessors shared by Offer and its Builder, so either one can supply title, code and icon.
 */
package synapse.bff.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

public interface OfferOrBuilder extends MessageLiteOrBuilder {
    String getCode();

    ByteString getCodeBytes();

    /**
     * Offer returns Image's default instance when no icon is set; use hasIcon to tell the two
     * apart.
     */
    Image getIcon();

    String getTitle();

    ByteString getTitleBytes();

    boolean hasIcon();
}
