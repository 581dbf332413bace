package com.jj.wf.optimization.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StoresTest {

    @Test
    fun spUtilsReadsDefaultsUntilAValueIsPut() {
        val sp = SPUtils.getInstance()
        assertEquals(0L, sp.getLong("speed_time"))
        assertEquals(0, sp.getInt("net_speed"))
        assertEquals("", sp.getString("finishitemIds", ""))
        assertFalse(sp.getBoolean("isFirst"))
        sp.put("speed_time", 42L)
        sp.put("finishitemIds", "1,3,4,2")
        assertEquals(42L, sp.getLong("speed_time"))
        assertEquals("1,3,4,2", sp.getString("finishitemIds", ""))
    }

    @Test
    fun mmkvUtilReadsDefaultsUntilAValueIsSet() {
        assertEquals("", DSMmkvUtil.getString("password_list"))
        assertEquals(0L, DSMmkvUtil.getLong("start_cooling_time"))
        assertEquals(0, DSMmkvUtil.getInt("permission"))
        DSMmkvUtil.set("permission", 1)
        DSMmkvUtil.set("password_list", "[]")
        assertEquals(1, DSMmkvUtil.getInt("permission"))
        assertEquals("[]", DSMmkvUtil.getString("password_list"))
    }
}
