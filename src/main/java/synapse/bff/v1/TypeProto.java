/*
 * Offers an extension-registration hook that registers nothing; the class cannot be instantiated.
 */
package synapse.bff.v1;

public final class TypeProto {
    private TypeProto() {
    }

    /**
     * Leaves the given registry unchanged.
     */
    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistryLite registry) {
    }
}
