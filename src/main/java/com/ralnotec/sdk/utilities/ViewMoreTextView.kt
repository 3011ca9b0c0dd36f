/*
 * Displays a shortened copy of its text, ending in "..." and a bold, coloured label, and can
 * switch to the full text. Starting settings come from styled XML attributes. The first non-blank
 * text seen by build() or onDraw is stored in initialValue, and every later shortened or full
 * rendering is built from it. maxCharacters serves as both the configured limit and a working
 * value: setMaxCharacters(Boolean) sets it to the visible prefix length when collapsed and to
 * Int.MAX_VALUE when expanded. The fluent setters only store values, and build() applies them.
 */
package com.ralnotec.sdk.utilities

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.ralnotec.sdk.R

class ViewMoreTextView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
    ):AppCompatTextView(context!!,attrs,defStyleAttr) {
        /**
         * These fields are filled in init. Later code force-unwraps maxCharacters, isExpanded and
         * ellipsizeTextColor, so it relies on init having set them.
         */
        private var maxCharacters: Int? = null
        private var visibleLines: Int? = null
        private var isExpanded: Boolean? = null
        private var foregroundColor: Int? = null
        private var ellipsizeText: String? = null
        private var ellipsizeTextColor: Int? = null
        /**
         * Holds the full text once captured. While it is null or blank, build() and onDraw capture
         * it again from the current text.
         */
        private var initialValue: String? = null

        init {
            // When an attribute is absent, the limit defaults to 0, the view starts collapsed and
            // the label colour is blue. A missing label stays null and is later treated as an
            // empty label.
            val typedArray: TypedArray? = context!!.obtainStyledAttributes(
                attrs,
                R.styleable.ViewMoreTextView
            )
            maxCharacters = typedArray?.getInt(R.styleable.ViewMoreTextView_maxCharacters, 0)
            visibleLines = typedArray?.getInt(R.styleable.ViewMoreTextView_visibleLines, 0);
            isExpanded = typedArray?.getBoolean(R.styleable.ViewMoreTextView_isExpanded, false)
            foregroundColor = typedArray?.getColor(R.styleable.ViewMoreTextView_foregroundColor, 0)
            ellipsizeText = typedArray?.getString(R.styleable.ViewMoreTextView_ellipsizeText)
            ellipsizeTextColor =
                typedArray?.getColor(R.styleable.ViewMoreTextView_ellipsizeTextColor, Color.BLUE)
            typedArray?.recycle()
        }

        /**
         * Returns the first maxCharacters characters, capped at the text length. For "Hello
         * world", a limit of 5 gives "Hello" and a limit of 50 gives the whole text.
         */
        private fun visibleText(): String = initialValue?.substring(
            0, maxCharacters?.coerceAtMost(initialValue?.length ?: 0) ?: 0
        ).orEmpty()

        /**
         * Compares that prefix with the text currently shown, so the result changes each time
         * setEllipsizedText assigns new text.
         */
        private fun isAllTextVisible(visibleText: String) = visibleText == text

        /**
         * Applies the 12sp size, bold style and label colour across the whole label.
         */
        private fun span(input: String): SpannableString {
            val spannableValue = SpannableString(input)
            val length = spannableValue.length
            val textSize = resources.getDimensionPixelSize(R.dimen.nu_text_size_12sp)
            spannableValue.setSpan(
                AbsoluteSizeSpan(textSize),
                0,
                length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
            spannableValue.setSpan(StyleSpan(Typeface.BOLD), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            spannableValue.setSpan(
                ForegroundColorSpan(ellipsizeTextColor!!),
                0,
                length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            return spannableValue
        }


        /**
         * When expanded, the full text is shown as it is. When collapsed, the full text is shown
         * if the prefix already equals what is displayed; otherwise the cut text, "..." and the
         * styled label are shown.
         */
        private fun setEllipsizedText(expanded: Boolean) {
            if (initialValue == null || initialValue?.isBlank() == true) return
            val textValue = if (expanded) initialValue else {
                if (!expanded && isAllTextVisible(visibleText())) {
                    initialValue
                } else {
                    val length = ellipsizeText.orEmpty().length
                    // The result is kept within maxCharacters; e.g. 100 with the label "Read more"
                    // (9 characters) keeps 88 characters, then adds "..." and the label. A
                    // limit too small for the label keeps no characters.
                    val size = (maxCharacters!! - length - DEFAULT_ELLIPSIZED_TEXT.length).coerceAtLeast(0)
                    val substring = initialValue?.substring(
                        0,
                        size,
                    )
                    SpannableStringBuilder(
                        substring
                    ).append(DEFAULT_ELLIPSIZED_TEXT)
                        .append(
                            span(ellipsizeText ?: "")
                        )
                }
            }
            text = textValue
        }

        /**
         * When collapsed, the limit becomes min(limit, text length): a limit of 100 on 40
         * characters gives 40. When expanded, Int.MAX_VALUE makes visibleText() return the full
         * text.
         */
        private fun setMaxCharacters(expanded: Boolean) {
            maxCharacters = if (!expanded) {
                val initialMaxCharacters = visibleText().length
                val initialMax = initialValue!!.length
                if (initialMaxCharacters >= initialMax) initialMax else initialMaxCharacters
            } else {
                Int.MAX_VALUE
            }
        }

        /**
         * Stores the limit before building the text, so the truncation uses the capped limit.
         */
        fun build() {
            if (initialValue == null || initialValue?.isBlank() == true) {
                initialValue = text.toString()
                setMaxCharacters(isExpanded!!)
                setEllipsizedText(isExpanded!!)
            }
            setMaxCharacters(isExpanded!!)
            setEllipsizedText(isExpanded!!)
        }

        /**
         * Returns early when nothing is hidden. After the text changes, the view is measured at
         * its current exact width with unspecified height, so the height can grow to fit the full
         * text.
         */
        fun expand() {
            if (isAllTextVisible(visibleText())) return
            isExpanded = true
            setEllipsizedText(isExpanded!!)
            setMaxCharacters(isExpanded!!)
            measure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            )
        }

        /**
         * Runs after the superclass has drawn, so a view whose build() was never called draws its
         * raw text before the shortened text is set.
         */
        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            if (initialValue == null || initialValue?.isBlank() == true) {
                initialValue = text.toString()
                setMaxCharacters(isExpanded!!)
                setEllipsizedText(isExpanded!!)
            }
        }

        /**
         * Unlike setMaxCharacters(Boolean), this only stores the limit. It takes effect on the
         * next build().
         */
        fun setMaxCharacters(maxCharacters: Int): ViewMoreTextView {
            this.maxCharacters = maxCharacters
            return this
        }

        fun setVisibleLines(visibleLines: Int): ViewMoreTextView {
            this.visibleLines = visibleLines
            return this
        }

        fun setEllipsizedText(ellipsizeText: String): ViewMoreTextView {
            this.ellipsizeText = ellipsizeText
            return this
        }

        fun setEllipsizedTextColor(ellipsizeTextColor: Int): ViewMoreTextView {
            this.ellipsizeTextColor = if (ellipsizeTextColor == 0) R.attr.colorPrimary
            else ellipsizeTextColor
            return this
        }

        /**
         * Only stores the flag; the next build() applies it.
         */
        fun setIsExpanded(isExpanded: Boolean): ViewMoreTextView {
            this.isExpanded = isExpanded
            return this
        }

        companion object {
            /**
             * The "..." is counted against the character limit together with the label.
             */
            const val DEFAULT_ELLIPSIZED_TEXT = "..."
        }
    }
