package app.core;

/**
 * Told the running byte count of a request body as ProgressHttpEntity writes it.
 */
public interface ProgressCallback extends ProgressHttpEntity.ProgressListener {
    void onProgress(long bytesWritten, long contentLength);
}
