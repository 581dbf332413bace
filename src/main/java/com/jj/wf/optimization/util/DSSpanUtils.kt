package com.jj.wf.optimization.util

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView

/**
 * Builds a styled text for a TextView: append adds a piece, setForegroundColor colours the piece
 * appended last, create writes the text into the view.
 */
class DSSpanUtils private constructor(private val textView: TextView) {

    private val builder = SpannableStringBuilder()
    private var piece: CharSequence? = null
    private var color: Int? = null

    fun append(text: CharSequence): DSSpanUtils {
        flush()
        piece = text
        return this
    }

    fun setForegroundColor(color: Int): DSSpanUtils {
        this.color = color
        return this
    }

    fun create(): SpannableStringBuilder {
        flush()
        textView.text = builder
        return builder
    }

    private fun flush() {
        val text = piece ?: return
        val start = builder.length
        builder.append(text)
        color?.let { builder.setSpan(ForegroundColorSpan(it), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        piece = null
        color = null
    }

    companion object {
        @JvmStatic
        fun with(textView: TextView): DSSpanUtils = DSSpanUtils(textView)
    }
}
