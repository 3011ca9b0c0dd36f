/*
 * Maps the wire numbers 0 and 1 of a protobuf enum to ASC and DES, with UNRECOGNIZED covering any
 * other number. The value map, the verifier and the deprecated valueOf all delegate to forNumber,
 * so a new constant needs a matching case there.
 */
package com.torverio.donation.v1.messages;

import com.google.protobuf.Internal;

public enum SortOrder implements Internal.EnumLite {
    ASC(0),
    DES(1),
    /**
     * forNumber never returns this constant, and getNumber throws for it.
     */
    UNRECOGNIZED(-1);

    public static final int ASC_VALUE = 0;
    public static final int DES_VALUE = 1;
    public static final Internal.EnumLiteMap<SortOrder> valueMap = new Internal.EnumLiteMap<SortOrder>() {
        @Override
        public SortOrder findValueByNumber(int number) {
            return SortOrder.forNumber(number);
        }
    };
    public final int value;

    public static final class SortOrderVerifier implements Internal.EnumVerifier {
        public static final Internal.EnumVerifier INSTANCE = new SortOrderVerifier();

        @Override
        public boolean isInRange(int number) {
            // False for every number except 0 and 1; for example, 2 or -1 gives false.
            return SortOrder.forNumber(number) != null;
        }
    }

    public static SortOrder forNumber(int value) {
        switch (value) {
            case 0:
                return ASC;
            case 1:
                return DES;
            default:
                // Returns null, not UNRECOGNIZED, so callers must handle unknown numbers
                // themselves.
                return null;
        }
    }

    public static Internal.EnumLiteMap<SortOrder> internalGetValueMap() {
        return valueMap;
    }

    public static Internal.EnumVerifier internalGetVerifier() {
        return SortOrderVerifier.INSTANCE;
    }

    @Override
    public final int getNumber() {
        // Throws instead of returning -1, because -1 is not a number this enum defines.
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return this.value;
    }

    @Deprecated
    public static SortOrder valueOf(int value) {
        return forNumber(value);
    }

    private SortOrder(int value) {
        this.value = value;
    }
}
