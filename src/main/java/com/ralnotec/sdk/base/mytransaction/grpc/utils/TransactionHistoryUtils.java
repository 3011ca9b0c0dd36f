package com.ralnotec.sdk.base.mytransaction.grpc.utils;

import android.util.SparseArray;

/**
 * Names of the SDK's categories, as the transaction screens and support requests show them.
 */
public final class TransactionHistoryUtils {

    public static final SparseArray<String> CATEGORY_NAMES = new SparseArray<>();

    static {
        CATEGORY_NAMES.put(18, "bus");
        CATEGORY_NAMES.put(23, "giftcard");
        CATEGORY_NAMES.put(27, "creditscore");
        CATEGORY_NAMES.put(29, "synapse");
    }

    private TransactionHistoryUtils() {
    }

    /**
     * @return the category's name, or "category &lt;id&gt;" for a category without one
     */
    public static String getCategoryName(int categoryId) {
        return CATEGORY_NAMES.get(categoryId, "category " + categoryId);
    }
}
