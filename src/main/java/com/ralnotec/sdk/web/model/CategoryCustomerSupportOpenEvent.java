package com.ralnotec.sdk.web.model;

/**
 * The page asks for the help centre of a category (and order).
 */
public class CategoryCustomerSupportOpenEvent {
    public final int categoryId;
    public final String orderId;

    public CategoryCustomerSupportOpenEvent(int categoryId, String orderId) {
        this.categoryId = categoryId;
        this.orderId = orderId;
    }
}
