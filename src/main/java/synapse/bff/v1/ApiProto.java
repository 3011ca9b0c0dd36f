/*
 * Holds an extension-registration hook that leaves the given registry unchanged.
 */
package synapse.bff.v1;

public final class ApiProto {
  private ApiProto() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
}
