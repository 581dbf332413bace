// Stand-in for the ad SDK's com.gzh.base.YSky (origin unknown, not served). No ad shows: getYIsShow()
// answers false, decode decodes nothing (it returns its argument), no ad bean is found, and
// showYWallWgX1 shows nothing but posts YWallMsg type 111 on EventBus, as the SDK reports a wall shown.
package com.gzh.base

import android.app.Activity
import com.gzh.base.ywall.ybean.YWallMsg
import org.greenrobot.eventbus.EventBus

object YSky {
    const val XT_NATIVE = "XT_NATIVE"

    @JvmStatic
    fun getYIsShow(): Boolean = false

    @JvmStatic
    fun isYTagApp(): Boolean = false

    @JvmStatic
    fun decode(value: String): String = value

    @JvmStatic
    fun findXBeanByPositionId(positionId: String): Any? = null

    @JvmStatic
    fun showYWallWgX1(activity: Activity, preload: Boolean) {
        EventBus.getDefault().post(YWallMsg(111))
    }
}
