/*
 * Dialog base: onCreate builds the window and content and calls init(), onStart sizes and centres
 * the window and plays the enter animation, and dismiss() plays the exit animation before closing.
 */
package com.jj.wf.optimization.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window

/**
 * Base of the app's centred dialogs: the subclass gives the layout (getContentViewId), binds its
 * views in init(), may give enter and exit animations (none by default), and sets the width as a share
 * of the screen width (80% by default; 0 keeps it wrap_content).
 */
abstract class SYCommonDialog(context: Context) : Dialog(context) {

    /**
     * True while an exit animation runs; a dismiss() during it closes at once instead of starting
     * another.
     */
    private var exiting = false

    abstract fun getContentViewId(): Int

    abstract fun init()

    open fun setEnterAnim(): AnimatorSet? = null

    open fun setExitAnim(): AnimatorSet? = null

    open fun setWidthScale(): Float = 0.8f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView, or the window feature request fails.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(getContentViewId())
        // Clears the window's own background so only the layout's drawing shows.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Called after setContentView, so the subclass's findViewById calls find their views.
        init()
    }

    override fun onStart() {
        super.onStart()
        val window = window ?: return
        // A scale of 0.8 on a 1080 px wide screen gives 864 px.
        val scale = setWidthScale()
        val lp = window.attributes
        lp.gravity = Gravity.CENTER
        lp.width = if (scale == 0f) ViewGroup.LayoutParams.WRAP_CONTENT
        else (context.resources.displayMetrics.widthPixels * scale).toInt()
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = lp
        setEnterAnim()?.apply {
            setTarget(window.decorView)
            start()
        }
    }

    override fun dismiss() {
        // No animation when already exiting, not showing, or the subclass gives none; the plain
        // dismiss runs then.
        val exit = if (exiting || !isShowing) null else setExitAnim()
        if (exit == null) {
            super.dismiss()
            return
        }
        exiting = true
        exit.setTarget(window?.decorView)
        exit.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                exiting = false
                superDismiss()
            }
        })
        exit.start()
    }

    /**
     * Lets the animation listener reach Dialog.dismiss() without going back through the overriding
     * dismiss().
     */
    private fun superDismiss() = super.dismiss()
}
