package com.jj.wf.optimization.util

object DSAppSizeUtils {

    /**
     * True when the version offered is newer than the installed one, comparing the dotted parts
     * as numbers ("1.0.10" is newer than "1.0.9"; a missing part counts as 0).
     */
    @JvmStatic
    fun isUpdata(current: String, latest: String): Boolean {
        val cur = current.split(".").map { it.filter(Char::isDigit).toIntOrNull() ?: 0 }
        val new = latest.split(".").map { it.filter(Char::isDigit).toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(cur.size, new.size)) {
            val c = cur.getOrElse(i) { 0 }
            val n = new.getOrElse(i) { 0 }
            if (n != c) {
                return n > c
            }
        }
        return false
    }
}
