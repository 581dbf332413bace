package com.jj.wf.optimization

import android.app.Application
import android.content.Context
import com.qw.soul.permission.SoulPermission

/**
 * The app's Application: gives the utils their Context and starts the app-wide services.
 */
class DSApplication : Application() {

    companion object {
        /** The running application, read by the utils (SPUtils, DSMmkvUtil, ToastUtils, ...). */
        @JvmStatic
        lateinit var app: DSApplication

        @JvmStatic
        val context: Context
            get() = app
    }

    override fun onCreate() {
        super.onCreate()
        app = this
        SoulPermission.init(this)
        // Koin starts here (zaltevio.core.di.module.viewmodel.AppModule). Under Robolectric every test
        // creates a new DSApplication in the same JVM, so a Koin still running must be stopped first.
    }
}
