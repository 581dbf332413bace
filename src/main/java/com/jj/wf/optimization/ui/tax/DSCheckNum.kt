package com.jj.wf.optimization.ui.tax

object DSCheckNum {
    private val NUMBER = Regex("^[0-9]+(\\.[0-9]+)?$")

    /** True for a plain decimal number such as "12" or "12.5" (no sign, exponent or blank). */
    @JvmStatic
    fun isNumber(str: String): Boolean = NUMBER.matches(str)
}
