package com.jj.wf.optimization.view

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.widget.TextView
import java.util.Locale
import kotlin.random.Random

/**
 * A figure of the speed screen. After range(from, to) it rolls through numbers between the two
 * (with as many decimals as from) for [duration] ms, then shows its text from before the roll again.
 * A text set from outside ends the roll and stays.
 */
class DSRollNumberTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextView(context, attrs) {
    var duration = 1000
    private var low = 0.0
    private var high = 0.0
    private var decimals = 0
    private var rollEnd = 0L
    private var rolling = false
    private var before: CharSequence = ""

    private val roll: Runnable = object : Runnable {
        override fun run() {
            val now = SystemClock.uptimeMillis()
            if (rollEnd == 0L) {
                rollEnd = now + duration
            }
            if (now < rollEnd) {
                show(String.format(Locale.US, "%.${decimals}f", low + Random.nextDouble() * (high - low)))
                postDelayed(this, FRAME_MS)
            } else {
                rollEnd = 0L
                show(before)
            }
        }
    }

    fun range(from: String, to: String) {
        low = from.toDouble()
        high = to.toDouble()
        decimals = from.substringAfter('.', "").length
        before = text
        removeCallbacks(roll)
        rollEnd = 0L
        // Started on the next frame, so a duration set right after this call applies.
        post(roll)
    }

    private fun show(value: CharSequence) {
        rolling = true
        setText(value)
        rolling = false
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        // TextView's constructor calls this before roll is set; removeCallbacks takes that null.
        if (!rolling) {
            removeCallbacks(roll)
        }
        super.setText(text, type)
    }

    private companion object {
        const val FRAME_MS = 50L
    }
}
