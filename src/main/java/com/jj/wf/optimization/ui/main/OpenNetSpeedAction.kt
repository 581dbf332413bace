/*
 * A function object that starts NetSpeedActivityDS from the fragment's host activity with no
 * intent extras, using Anko's internal launcher.
 */
package com.jj.wf.optimization.ui.main

import com.jj.wf.optimization.ui.netspeed.NetSpeedActivityDS
import org.jetbrains.anko.internals.AnkoInternals

class OpenNetSpeedAction(private val fragment: NewWiFiFragmentDS) : () -> Unit {

    override fun invoke() {
        AnkoInternals.internalStartActivity(fragment.requireActivity(), NetSpeedActivityDS::class.java, arrayOf())
    }
}
