/*
 * Invoking this task opens SafeSpeedActivityDS from the fragment's host activity, passing no
 * extras.
 */
package com.jj.wf.optimization.ui.main

import org.jetbrains.anko.internals.AnkoInternals

class RubbingTask(private val fragment: NewWiFiFragmentDS) : () -> Unit {

    override fun invoke() {
        AnkoInternals.internalStartActivity(fragment.requireActivity(), SafeSpeedActivityDS::class.java, arrayOf())
    }
}
