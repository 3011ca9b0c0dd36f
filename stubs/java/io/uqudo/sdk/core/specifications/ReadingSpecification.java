/*
 * Stand-in for the Uqudo identity SDK (io.uqudo.sdk, served from the vendor's repository only): the
 * enrollment (document scan, chip reading, face match) runs in the vendor's Activity and service,
 * which are not here. build() gives the Intent for that Activity; its answer (extra "data", a JWS)
 * is what the service would send back.
 */
package io.uqudo.sdk.core.specifications;

public class ReadingSpecification {
    private boolean forceReading;
    private boolean forceReadingIfSupported;

    public void setForceReading(boolean forceReading) {
        this.forceReading = forceReading;
    }

    public void setForceReadingIfSupported(boolean forceReadingIfSupported) {
        this.forceReadingIfSupported = forceReadingIfSupported;
    }
}
