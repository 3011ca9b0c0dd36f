package synapse.bff.v1;

/**
 * Read-only view shared by AboutSection and its Builder, so callers can read offers and merchant
 * details from either without knowing which one they hold.
 */
public interface AboutSectionOrBuilder extends
    // @@protoc_insertion_point(interface_extends:synapse.bff.v1.AboutSection)
    com.google.protobuf.MessageLiteOrBuilder {

  /**
   * <code>repeated .synapse.bff.v1.Offer offers = 1;</code>
   */
  java.util.List<Offer> getOffersList();
  /**
   * <code>repeated .synapse.bff.v1.Offer offers = 1;</code>
   */
  Offer getOffers(int index);
  /**
   * <code>repeated .synapse.bff.v1.Offer offers = 1;</code>
   */
  int getOffersCount();

  /**
   * <code>repeated .synapse.bff.v1.TextSection merchant_details = 2;</code>
   */
  java.util.List<TextSection> getMerchantDetailsList();
  /**
   * <code>repeated .synapse.bff.v1.TextSection merchant_details = 2;</code>
   */
  TextSection getMerchantDetails(int index);
  /**
   * <code>repeated .synapse.bff.v1.TextSection merchant_details = 2;</code>
   */
  int getMerchantDetailsCount();
}
