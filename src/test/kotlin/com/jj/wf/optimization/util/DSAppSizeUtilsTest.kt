package com.jj.wf.optimization.util

import org.junit.Assert.assertEquals
import org.junit.Test

class DSAppSizeUtilsTest {

    @Test
    fun onlyANewerVersionCountsAsUpdate() {
        val cases = listOf("1.0.0" to "1.0.1", "1.0.9" to "1.0.10", "1.2" to "1.2.1", "1.0.0" to "1.0.0", "1.0.0" to "1.0", "2.0.0" to "1.9.9")
        assertEquals(listOf(true, true, true, false, false, false), cases.map { (cur, new) -> DSAppSizeUtils.isUpdata(cur, new) })
    }
}
