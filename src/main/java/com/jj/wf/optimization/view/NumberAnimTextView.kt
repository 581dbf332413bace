/*
 * Counts toward a target by running a linear ValueAnimator from 0 to 1 and showing start plus that
 * fraction of the gap. The arithmetic uses BigDecimal so that decimal inputs stay exact. show is
 * the single place that writes the text: it records the value, rounds it half-up to the shared
 * scale and appends the postfix. Because of that, changing the postfix re-renders the last value.
 */
package com.jj.wf.optimization.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.TextView
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * A TextView that counts evenly from one number to another over [setDuration] milliseconds, showing the
 * postfix after the number and as many decimals as the more precise of the two numbers. The end
 * listener runs once the count has reached its target.
 */
class NumberAnimTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr) {

    fun interface OnEndNumberListener {
        fun onEndNumber()
    }

    /**
     * This is read only when a count starts, so changing it mid-count affects later counts alone.
     */
    private var duration: Long = 1000
    private var postfixString = ""
    /**
     * Holds the value shown last, so that a new postfix can be applied to it; it is null before
     * the first count.
     */
    private var current: BigDecimal? = null
    private var scale = 0
    private var onEndListener: OnEndNumberListener? = null

    fun setDuration(duration: Long) {
        this.duration = duration
    }

    fun setPostfixString(postfix: String) {
        postfixString = postfix
        current?.let { show(it) }
    }

    fun setOnEndLisenter(listener: OnEndNumberListener) {
        onEndListener = listener
    }

    fun setNumberString(numberStart: String, numberEnd: String) {
        setNumberWithAnimation(numberStart, numberEnd)
    }

    fun setNumberWithAnimation(numberStart: String, numberEnd: String) {
        // BigDecimal throws NumberFormatException for text that is not a plain number, for example
        // one carrying a unit.
        val start = BigDecimal(numberStart)
        val end = BigDecimal(numberEnd)
        // For example, "1.5" to "10.25" gives scales 1 and 2, so every frame shows two decimals.
        // The 0 floor covers inputs like "1E+3", whose scale is negative.
        scale = maxOf(start.scale(), end.scale(), 0)
        show(start)
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = duration
        animator.interpolator = LinearInterpolator()
        animator.addUpdateListener {
            // For example, counting 0 to 10 at fraction 0.5 shows 5; the long binary expansion of
            // the float fraction is cut by the rounding in show.
            show(start.add(end.subtract(start).multiply(BigDecimal(it.animatedFraction.toDouble()))))
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            // This also runs after a cancel, so the text still lands on the exact target and the
            // listener still fires.
            override fun onAnimationEnd(animation: Animator) {
                show(end)
                onEndListener?.onEndNumber()
            }
        })
        animator.start()
    }

    private fun show(number: BigDecimal) {
        current = number
        text = number.setScale(scale, RoundingMode.HALF_UP).toPlainString() + postfixString
    }
}
