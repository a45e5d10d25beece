package com.quaravia.sim.Common.Utility

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.CharacterStyle

/**
 * Simple SpanBuilder which could chain appending of style.
 **/
class SimpleSpanBuilder() {
    private val spanSections = mutableListOf<Span>()

    /**
     * Raw string text representation of spans given to this span builder
     **/
    private val stringBuilder = StringBuilder()

    /**
     * Styles the text starting at startIndex. The short constructor starts at 0, and plus moves
     * the span to where it lands.
     */
    class Span(private var startIndex: Int, internal var text: String, private vararg val styles: CharacterStyle) {
        constructor(text: String, vararg styles: CharacterStyle) : this(
            0,
            text,
            *styles
        )

        internal fun apply(spanStringBuilder: SpannableStringBuilder?) {
            spanStringBuilder?.apply {
                for (style in styles) {
                    // INCLUSIVE_EXCLUSIVE means text inserted at the start takes the style but
                    // text at the end does not. startIndex 5 with "abc" covers 5 to 8.
                    setSpan(style, startIndex, startIndex + text.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
        }

        // Returns a copy, leaving this Span unchanged.
        internal fun setIndex(index: Int): Span {
            return Span(index, text, *styles)
        }
    }

    fun build(): SpannableStringBuilder {
        // Each call builds a new SpannableStringBuilder and applies every span again.
        val spanStringBuilder = SpannableStringBuilder(stringBuilder.toString())

        for (span in spanSections) {
            span.apply(spanStringBuilder)
        }

        return spanStringBuilder
    }

    /**
     * Append span to this spanBuilder.
     *
     * @param span span to be appended
     * @return self-reference for chaining operation
     **/
    operator fun plus(span: Span): SimpleSpanBuilder {
        // The offset is read before appending. After "Hi " (length 3), appending "you" records 3
        // and covers 3 to 6.
        spanSections.add(span.setIndex(stringBuilder.length))

        stringBuilder.append(span.text)

        return this
    }

    override fun toString(): String = stringBuilder.toString()

    constructor(text: String, vararg styles: CharacterStyle) : this() {
        this + Span(text, *styles)
    }
}
