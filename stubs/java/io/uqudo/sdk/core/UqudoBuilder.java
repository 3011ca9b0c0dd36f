/*
 * Stand-in for the Uqudo identity SDK (io.uqudo.sdk, served from the vendor's repository only): the
 * enrollment (document scan, chip reading, face match) runs in the vendor's Activity and service,
 * which are not here. build() gives the Intent for that Activity; its answer (extra "data", a JWS)
 * is what the service would send back.
 */
package io.uqudo.sdk.core;

import android.content.Context;
import android.content.Intent;

import io.uqudo.sdk.core.domain.model.Document;

import java.util.ArrayList;
import java.util.List;

public class UqudoBuilder {
    /** The vendor Activity that runs an enrollment. */
    public static final String ENROLLMENT_ACTIVITY = "io.uqudo.sdk.core.EnrollmentActivity";

    public static class Enrollment {
        private String token;
        private boolean nonPhysical;
        private boolean face;
        private final List<Document> documents = new ArrayList<>();

        public Enrollment setToken(String token) {
            this.token = token;
            return this;
        }

        public Enrollment allowNonPhysicalDocuments() {
            nonPhysical = true;
            return this;
        }

        public Enrollment add(Document document) {
            documents.add(document);
            return this;
        }

        public Enrollment enableFacialRecognition() {
            face = true;
            return this;
        }

        public Intent build(Context context) {
            if (token == null || documents.isEmpty()) {
                throw new IllegalStateException("token and a document are required");
            }
            Intent intent = new Intent().setClassName(context, ENROLLMENT_ACTIVITY);
            intent.putExtra("token", token);
            intent.putExtra("documentType", documents.get(0).getDocumentType().name());
            intent.putExtra("nonPhysical", nonPhysical);
            intent.putExtra("facialRecognition", face);
            return intent;
        }
    }
}
