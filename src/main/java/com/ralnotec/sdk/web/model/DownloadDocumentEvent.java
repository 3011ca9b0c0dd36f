package com.ralnotec.sdk.web.model;

/**
 * The page asks to download a document.
 */
public class DownloadDocumentEvent {
    public final String uri;
    public final String fileName;

    public DownloadDocumentEvent(String uri, String fileName) {
        this.uri = uri;
        this.fileName = fileName;
    }
}
