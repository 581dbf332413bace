/*
 * Draws a ring progress indicator. onDraw strokes a full background circle, then a round-capped
 * arc from the top whose sweep is progress/100 of 360°. setProgress clamps the value to 0–100 and
 * either sets it at once or animates to it over one second from the current value. Every change
 * invalidates the view so onDraw repaints.
 */
package com.jj.wf.optimization.ui.phonecool

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A ring: a full background circle and, over it, an arc for the progress (0 to 100, drawn
 * clockwise from the top).
 */
class CircleProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * 12 dp in pixels, shared by both paints and used to inset the oval.
     */
    private val strokeWidth = 12 * resources.displayMetrics.density
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@CircleProgressView.strokeWidth
        color = Color.LTGRAY
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@CircleProgressView.strokeWidth
        strokeCap = Paint.Cap.ROUND
        color = Color.BLUE
    }
    private val oval = RectF()
    private var animator: ValueAnimator? = null

    var progress = 0f
        private set

    fun setBackgroundCircleColor(color: Int) {
        backgroundPaint.color = color
        invalidate()
    }

    fun setProgressColor(color: Int) {
        progressPaint.color = color
        invalidate()
    }

    fun setProgress(value: Float, animate: Boolean) {
        val target = value.coerceIn(0f, 100f)
        // Cancelling first keeps two animators from writing progress at once, and the new one
        // starts from wherever the old one stopped.
        animator?.cancel()
        if (!animate) {
            progress = target
            invalidate()
            return
        }
        animator = ValueAnimator.ofFloat(progress, target).apply {
            duration = 1000
            addUpdateListener {
                progress = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val half = strokeWidth / 2
        // A stroke is centred on the oval's edge, so insetting by half the stroke keeps the whole
        // ring inside the view.
        oval.set(half, half, width - half, height - half)
        canvas.drawArc(oval, 0f, 360f, false, backgroundPaint)
        // Angle 0 is three o'clock, so −90 starts at twelve. For example, progress 25 sweeps 90°
        // clockwise, ending at three o'clock.
        canvas.drawArc(oval, -90f, progress * 360f / 100f, false, progressPaint)
    }
}
