package com.jj.wf.optimization.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DSDateUtils {

    /** Formats date with the SimpleDateFormat pattern, e.g. "yyyy-MM-dd HH:mm". */
    @JvmStatic
    fun dateToStr(date: Date, pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(date)
}
