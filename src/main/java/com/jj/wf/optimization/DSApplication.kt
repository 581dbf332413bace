package com.jj.wf.optimization

import android.app.Application
import android.content.Context
import com.qw.soul.permission.SoulPermission
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import zaltevio.core.di.module.viewmodel.AppModule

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
        startKoin {
            androidContext(this@DSApplication)
            modules(AppModule)
        }
    }

    /**
     * Never called on a device; Robolectric calls it after each test, which creates a new
     * DSApplication in the same JVM, so the next test's startKoin finds no Koin running.
     */
    override fun onTerminate() {
        stopKoin()
        super.onTerminate()
    }
}
