/*
 * Holds one section of a help-centre category, tied to its category by categoryId, and parcelable
 * through Parceler.
 */
package com.ralnotec.sdk.helpsupport.model;

import org.parceler.Parcel;

/**
 * A section of a help-centre category.
 */
@Parcel
public class ZendeskSection {

    public Long id;
    public Long categoryId;
    public String name;

    public ZendeskSection() {
    }

    public ZendeskSection(Long id, Long categoryId, String name) {
        this.id = id;
        this.categoryId = categoryId;
        this.name = name;
    }
}
