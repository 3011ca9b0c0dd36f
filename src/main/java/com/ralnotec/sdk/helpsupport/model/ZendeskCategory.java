package com.ralnotec.sdk.helpsupport.model;

import org.parceler.Parcel;

import java.util.HashMap;

/**
 * A help-centre category as its description JSON gives it: name, icon, the SDK category id and
 * the partners it is shown to (partnerKeyMap, keyed by partner id). id is the help centre's own id.
 */
@Parcel
public class ZendeskCategory {

    public String name;
    public Long id;
    public String iconUrl;
    public HashMap<String, String> partnerKeyMap;
    public Integer categoryId;
}
