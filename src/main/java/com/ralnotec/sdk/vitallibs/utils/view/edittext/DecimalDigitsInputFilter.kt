/*
 * Limits an edit field to a decimal number with a set count of digits before and after the point
 * by testing the text each edit would produce against a regex.
 */
package com.ralnotec.sdk.vitallibs.utils.view.edittext

import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils

import java.util.regex.Pattern

/**
 * Number of digits restriction to EditTextView
 */
open class DecimalDigitsInputFilter(digitsBeforeD: Int, digitsAfterD: Int) : InputFilter {

    var mPattern: Pattern

    init {
        // The pattern also matches empty text and a lone "."; with 3 and 2, "123.45" passes while
        // "1234" and "1.234" fail.
        mPattern = Pattern.compile(
            "[0-9]{0," + digitsBeforeD + "}((\\.[0-9]{0,"
                    + digitsAfterD + "})?)||(\\.)?"
        )

    }

    override fun filter(
        source: CharSequence, start: Int, end: Int, dest: Spanned,
        dstart: Int, dend: Int
    ): CharSequence? {

        // Builds the text the edit would leave behind by putting the inserted range in place of
        // dest's dstart..dend.
        val matcher = mPattern.matcher(
            dest.toString().replaceRange(
                dstart, dend,
                source.subSequence(start, end).toString()
            )
        )

        // Returning null accepts the edit; on a mismatch, the last inserted character is dropped,
        // so one typed key inserts nothing, and a deletion with empty source is accepted.
        return if (!matcher.matches()) if (!TextUtils.isEmpty(source))
            source.subSequence(0, source.length - 1)
        else null else null
    }
}
