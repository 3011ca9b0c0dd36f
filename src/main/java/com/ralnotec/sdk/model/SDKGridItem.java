/*
 * Plain model for one grid entry. It is filled in one of three ways: by Gson from JSON using the
 * @SerializedName keys, by the parcel reader through the public no-arg constructor, or by the
 * Builder.
 */
package com.ralnotec.sdk.model;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

@Parcel
public class SDKGridItem {

    @SerializedName("mPosition")
    public int position;

    @SerializedName("display_name")
    public String displayName;

    @SerializedName("deep_link")
    public String deepLink;

    @SerializedName("description")
    public String description;

    @SerializedName("icon_url")
    public String iconUrl;

    /**
     * The parcel reader needs this constructor, because it creates an empty item and then assigns
     * the fields directly.
     */
    public SDKGridItem() {
    }

    private SDKGridItem(int position, String displayName, String deepLink, String description, String iconUrl) {
        this.position = position;
        this.displayName = displayName;
        this.deepLink = deepLink;
        this.description = description;
        this.iconUrl = iconUrl;
    }

    /**
     * Collects values through chained setters, and build creates a new SDKGridItem on each call.
     * Nothing is checked, so unset strings stay null and position stays 0.
     */
    public static class Builder {
        public int position;
        public String displayName;
        public String deepLink;
        public String description;
        public String iconUrl;

        public Builder() {
        }

        /**
         * Works like the no-arg constructor but presets displayName; a later displayName call
         * overwrites it.
         */
        public Builder(String displayName) {
            this.displayName = displayName;
        }

        public Builder deepLink(String deepLink) {
            this.deepLink = deepLink;
            return this;
        }

        public Builder description(String description) {
            this.description = description;
            return this;
        }

        public Builder displayName(String displayName) {
            this.displayName = displayName;
            return this;
        }

        public Builder iconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
            return this;
        }

        public Builder position(int position) {
            this.position = position;
            return this;
        }

        public SDKGridItem build() {
            return new SDKGridItem(position,
                    displayName,
                    deepLink,
                    description,
                    iconUrl);
        }
    }

}
