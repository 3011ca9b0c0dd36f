/*
 * Names one category module by id and display name.
 */
package com.ralnotec.sdk.model;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

/**
 * A category module of the transaction screens.
 */
@Parcel
public class Module {

    public int id;
    public String displayName;
    public String categoryName;

    /**
     * Parceler rebuilds a Module through this constructor; categoryName is left null until
     * assigned.
     */
    @ParcelConstructor
    public Module(int id, String displayName) {
        this.id = id;
        this.displayName = displayName;
    }
}
