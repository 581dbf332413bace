/*
 * A function object that starts MineActivityDS from the fragment's host activity with no intent
 * extras, using Anko's internal launcher.
 */
package com.jj.wf.optimization.ui.main

import com.jj.wf.optimization.ui.mine.MineActivityDS
import org.jetbrains.anko.internals.AnkoInternals

class OpenMineAction(private val fragment: NewWiFiFragmentDS) : () -> Unit {

    override fun invoke() {
        AnkoInternals.internalStartActivity(fragment.requireActivity(), MineActivityDS::class.java, arrayOf())
    }
}
