/*
 * Holds one help-centre article; Parceler can pass it between screens, and being Serializable it
 * can also be stored as bytes.
 */
package com.ralnotec.sdk.helpsupport.model;

import org.parceler.Parcel;

import java.io.Serializable;

/**
 * A help-centre article. Serializable because recent articles are stored as bytes.
 */
@Parcel
public class ZendeskArticle implements Serializable {

    public Long id;
    public String htmlUrl;
    public Long sectionId;
    public String title;
    public String body;

    /**
     * Empty constructor that Parceler uses to rebuild the object.
     */
    public ZendeskArticle() {
    }

    public ZendeskArticle(Long id, String htmlUrl, Long sectionId, String title, String body) {
        this.id = id;
        this.htmlUrl = htmlUrl;
        this.sectionId = sectionId;
        this.title = title;
        this.body = body;
    }
}
