package com.wifi.lib.core.connect

import com.jj.wf.optimization.DSApplication
import android.content.Context

/**
 * Remembers, per network, the security it was tried with and whether its password was refused.
 */
class PasswordStore private constructor() {

    companion object {
        private val store = PasswordStore()

        @JvmStatic
        fun getInstance(): PasswordStore = store
    }

    fun savePassword(ssid: String?, security: String?, wrong: Boolean) {
        if (ssid == null) {
            return
        }
        DSApplication.context.getSharedPreferences("wifi_password_store", Context.MODE_PRIVATE).edit()
            .putString("$ssid.security", security)
            .putBoolean("$ssid.wrong", wrong)
            .apply()
    }
}
