package synapse.bff.v1;

/**
 * Implemented by TextSection and its Builder, so title and content can be read from either.
 */
public interface TextSectionOrBuilder
        extends
        com.google.protobuf.MessageLiteOrBuilder {

    /**
     * @return The title.
     */
    java.lang.String getTitle();

    /**
     * @return The bytes for title.
     */
    com.google.protobuf.ByteString
            getTitleBytes();

    /**
     * @return The content.
     */
    java.lang.String getContent();

    /**
     * @return The bytes for content.
     */
    com.google.protobuf.ByteString
            getContentBytes();
}
