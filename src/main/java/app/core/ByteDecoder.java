package app.core;

/**
 * The runtime's decoder of encoded text. It also serves to hide the code's own strings, so by the
 * project's rules it is left without a working implementation: every call fails, and the callers
 * take their error path (HttpServiceConnection logs it, HuaweiMapWidget falls back to the default
 * icon).
 */
public class ByteDecoder {

    public static byte[] decode(String encoded) {
        throw new UnsupportedOperationException("ByteDecoder is not available in this build");
    }
}
