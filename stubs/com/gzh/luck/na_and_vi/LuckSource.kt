// Stand-in for the ad SDK's com.gzh.luck.na_and_vi.LuckSource (not served): the builder keeps its
// settings and load() loads nothing.
package com.gzh.luck.na_and_vi

import android.app.Activity
import android.view.ViewGroup

class LuckSource private constructor(private val builder: Builder) {

    fun load() {
    }

    class Builder(val activity: Activity, val bean: Any?) {
        private var viewGroup: ViewGroup? = null
        private var preload = false
        private var type = 0

        fun setViewGroup(viewGroup: ViewGroup?): Builder = apply { this.viewGroup = viewGroup }

        fun setPreload(preload: Boolean): Builder = apply { this.preload = preload }

        fun setType(type: Int): Builder = apply { this.type = type }

        fun builder(): LuckSource = LuckSource(this)
    }
}
