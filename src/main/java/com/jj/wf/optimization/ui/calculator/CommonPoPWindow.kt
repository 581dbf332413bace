package com.jj.wf.optimization.ui.calculator

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.jj.wf.optimization.R

/**
 * A window of the given layout; callback receives its inflated view to fill. popType 0 fills the
 * screen, any other type is as tall as its content.
 */
class CommonPoPWindow(activity: Activity, callback: PopCallback, layoutResId: Int, popType: Int) : PopupWindow(activity) {

    interface PopCallback {
        fun getPopWindowChildView(inflate: View?)
    }

    init {
        val view = LayoutInflater.from(activity).inflate(layoutResId, null)
        contentView = view
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = if (popType == 0) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(activity.getColor(R.color.white)))
        callback.getPopWindowChildView(view)
    }
}
