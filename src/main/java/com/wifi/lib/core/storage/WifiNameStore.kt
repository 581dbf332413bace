package com.wifi.lib.core.storage

import com.jj.wf.optimization.DSApplication
import android.content.Context

/** Keeps the name of the network the home screen shows as current. */
object WifiNameStore {

    private const val KEY = "wifi_name"

    @JvmStatic
    fun edit(): Editor = Editor()

    class Editor {
        fun putString(name: String) {
            DSApplication.context.getSharedPreferences("wifi_name_store", Context.MODE_PRIVATE).edit()
                .putString(KEY, name).apply()
        }
    }
}
