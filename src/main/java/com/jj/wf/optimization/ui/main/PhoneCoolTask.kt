/*
 * Invoking this task opens DSPhoneCoolingActivity from the fragment's host activity with no
 * extras; requireActivity throws if the fragment is detached.
 */
package com.jj.wf.optimization.ui.main

import com.jj.wf.optimization.ui.phonecool.DSPhoneCoolingActivity
import org.jetbrains.anko.internals.AnkoInternals

class PhoneCoolTask(private val fragment: NewWiFiFragmentDS) : () -> Unit {

    override fun invoke() {
        AnkoInternals.internalStartActivity(fragment.requireActivity(), DSPhoneCoolingActivity::class.java, arrayOf())
    }
}
