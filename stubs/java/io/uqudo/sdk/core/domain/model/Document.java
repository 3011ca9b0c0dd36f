/*
 * Stand-in for the Uqudo identity SDK (io.uqudo.sdk, served from the vendor's repository only): the
 * enrollment (document scan, chip reading, face match) runs in the vendor's Activity and service,
 * which are not here. build() gives the Intent for that Activity; its answer (extra "data", a JWS)
 * is what the service would send back.
 */
package io.uqudo.sdk.core.domain.model;

import io.uqudo.sdk.core.specifications.ReadingSpecification;

public class Document {
    private final DocumentType documentType;
    private final ReadingSpecification reading;

    public Document(DocumentType documentType, ReadingSpecification reading) {
        this.documentType = documentType;
        this.reading = reading;
    }

    public DocumentType getDocumentType() {
        return documentType;
    }

    public ReadingSpecification getReading() {
        return reading;
    }
}
