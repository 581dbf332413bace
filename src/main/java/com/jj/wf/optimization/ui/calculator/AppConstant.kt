package com.jj.wf.optimization.ui.calculator

import com.jj.wf.optimization.util.SPUtils

/** Calculator settings: whether it opens on the science tab, the one shown last. */
class AppConstant private constructor() {

    fun getScience(): Boolean = SPUtils.getInstance().getBoolean(KEY_SCIENCE)

    fun setScience(science: Boolean) = SPUtils.getInstance().put(KEY_SCIENCE, science)

    companion object {
        private const val KEY_SCIENCE = "calc_science"
        private val INSTANCE = AppConstant()

        @JvmStatic
        fun getInstance(): AppConstant = INSTANCE
    }
}
