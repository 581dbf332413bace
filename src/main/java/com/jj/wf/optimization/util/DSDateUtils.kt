package com.jj.wf.optimization.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DSDateUtils {
    /** [date] in [pattern], e.g. "yyyy-MM-dd HH:mm" gives "2024-05-01 14:30". */
    fun dateToStr(date: Date, pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(date)
}
