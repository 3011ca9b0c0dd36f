/*
 * A read-only view of a merchant configuration message, shared in protobuf lite by the message and
 * its builder. Each string field has a String getter and a ByteString getter for its UTF-8 bytes.
 * Message fields pair has with get, and the repeated allowed domains are read as a list, a count
 * or by index.
 */
package synapse.bff.v1;

public interface MerchantConfigOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  java.lang.String getName();

  com.google.protobuf.ByteString getNameBytes();

  java.lang.String getMerchantId();

  com.google.protobuf.ByteString getMerchantIdBytes();

  java.lang.String getDisplayName();

  com.google.protobuf.ByteString getDisplayNameBytes();

  java.lang.String getDescription();

  com.google.protobuf.ByteString getDescriptionBytes();

  boolean hasIcon();

  synapse.bff.v1.Image getIcon();

  boolean hasPartnerIcon();

  synapse.bff.v1.Image getPartnerIcon();

  boolean hasAboutSection();

  synapse.bff.v1.AboutSection getAboutSection();

  boolean hasLoginConfig();

  synapse.bff.v1.MerchantLoginConfig getLoginConfig();

  boolean hasCheckoutConfig();

  synapse.bff.v1.MerchantCheckoutConfig getCheckoutConfig();

  java.util.List<java.lang.String> getAllowedDomainsList();

  int getAllowedDomainsCount();

  java.lang.String getAllowedDomains(int index);

  com.google.protobuf.ByteString getAllowedDomainsBytes(int index);
}
