/*
 * Wraps an HttpEntity so that writing its body reports progress. writeTo wraps the output in a
 * ProgressOutputStream, which adds up the bytes sent and hands the running total and
 * getContentLength() to the listener after each write. getContentLength() is negative when the
 * wrapped entity's length is unknown.
 */
package app.core;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

public class ProgressHttpEntity extends HttpEntityWrapper {
    public interface ProgressListener {}

    private final ProgressListener listener;

    public ProgressHttpEntity(final HttpEntity wrapped, final ProgressListener listener) {
        super(wrapped);
        this.listener = listener;
    }

    @Override
    public void writeTo(final OutputStream out) throws IOException {
        // A stream that is already a ProgressOutputStream is passed on unwrapped, so the bytes are
        // not counted twice.
        wrappedEntity.writeTo((out instanceof ProgressOutputStream) ? out
            : new ProgressOutputStream(out, getContentLength()));
    }

    /**
     * The array write is overridden so the whole slice goes to the sink at once instead of
     * FilterOutputStream's byte-by-byte default.
     */
    class ProgressOutputStream extends FilterOutputStream {
        private long bytesWritten;
        private long contentLength;

        ProgressOutputStream(OutputStream sink, long contentLength) {
            super(sink);
            this.bytesWritten = 0L;
            this.contentLength = contentLength;
        }

        @Override
        public void write(final byte[] buffer, int offset, int count) throws IOException {
            out.write(buffer, offset, count);
            // The count grows only after the sink write returns, so bytes from a write that throws
            // are never reported.
            bytesWritten += count;
            ((ProgressCallback)listener).onProgress(bytesWritten, contentLength);
        }

        @Override
        public void write(int oneByte) throws IOException {
            out.write(oneByte);
            bytesWritten++;
            ((ProgressCallback)listener).onProgress(bytesWritten, contentLength);
        }
    }
}
