/*
 * Keeps speed-test records as one Gson-serialised JSON array under a single preferences key.
 * addNetSpeed reads the whole list, inserts the new record and writes the whole list back.
 */
package com.jj.wf.optimization.ui.netspeed

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jj.wf.optimization.util.SPUtils

/**
 * The saved speed-test records, newest first, kept as a JSON list in preferences.
 */
object NetSpeedHistoryUtils {
    private const val KEY = "net_speed_history"

    fun getNetSpeedList(): MutableList<NetSpeedBean> {
        val data = SPUtils.getInstance().getString(KEY, "")
        if (data.isNullOrEmpty()) {
            return mutableListOf()
        }
        return Gson().fromJson(data, object : TypeToken<MutableList<NetSpeedBean>>() {}.type)
    }

    fun addNetSpeed(bean: NetSpeedBean) {
        val list = getNetSpeedList()
        // Inserting at index 0 keeps the stored list newest first.
        list.add(0, bean)
        SPUtils.getInstance().put(KEY, Gson().toJson(list))
    }
}
