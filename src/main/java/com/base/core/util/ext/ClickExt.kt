package com.base.core.util.ext

import android.view.View

/**
 * Runs the block when the view is tapped.
 */
fun click(view: View, block: () -> Unit) {
    view.setOnClickListener { block() }
}
