package com.ralnotec.sdk.utilities;

import android.content.Context;
import android.content.res.Resources;

import com.torverio.userservices.proto.messages.Salutation;

/**
 * Sizes and the salutation names of the traveller forms.
 */
public final class Utilities {

    private Utilities() {
    }

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int getScreenWidthDp(Context context) {
        return context.getResources().getConfiguration().screenWidthDp;
    }

    /** "Mr", "Mrs", "Ms", "Master"; "" for an unknown value. */
    public static String getSalutationDisplay(Salutation salutation) {
        if (salutation == null || salutation == Salutation.UNRECOGNIZED) {
            return "";
        }
        return salutation.name();
    }

    /** The salutation a shown name stands for; Mr when none matches. */
    public static Salutation getSalutationTag(String display) {
        for (Salutation salutation : Salutation.values()) {
            if (salutation != Salutation.UNRECOGNIZED && salutation.name().equalsIgnoreCase(display)) {
                return salutation;
            }
        }
        return Salutation.Mr;
    }
}
