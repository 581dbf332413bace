package com.wifi.lib.core.connect

import android.content.Context

/** The application context the Wi-Fi layer reads the system services with. */
internal fun wifiContext(): Context = TODO_APP_CONTEXT
