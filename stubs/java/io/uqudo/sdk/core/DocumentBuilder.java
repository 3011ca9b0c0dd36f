/*
 * Stand-in for the Uqudo identity SDK (io.uqudo.sdk, served from the vendor's repository only): the
 * enrollment (document scan, chip reading, face match) runs in the vendor's Activity and service,
 * which are not here. build() gives the Intent for that Activity; its answer (extra "data", a JWS)
 * is what the service would send back.
 */
package io.uqudo.sdk.core;

import android.content.Context;

import io.uqudo.sdk.core.domain.model.Document;
import io.uqudo.sdk.core.domain.model.DocumentType;
import io.uqudo.sdk.core.specifications.ReadingSpecification;

public class DocumentBuilder {
    private DocumentType documentType;
    private ReadingSpecification reading;

    public DocumentBuilder(Context context) {
    }

    public DocumentBuilder setDocumentType(DocumentType documentType) {
        this.documentType = documentType;
        return this;
    }

    public DocumentBuilder enableReading() {
        return enableReading(new ReadingSpecification());
    }

    public DocumentBuilder enableReading(ReadingSpecification reading) {
        this.reading = reading;
        return this;
    }

    public Document build() {
        if (documentType == null) {
            throw new IllegalStateException("document type missing");
        }
        return new Document(documentType, reading);
    }
}
