// Stand-in for SoulPermission (com.qw:soulpermission, not served): checks the permissions for real
// (ContextCompat.checkSelfPermission), requests the missing ones through the top activity and
// reports onAllPermissionOk or onPermissionDenied.
package com.qw.soul.permission

import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.qw.soul.permission.bean.Permission
import com.qw.soul.permission.bean.Permissions
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener
import java.lang.ref.WeakReference

class SoulPermission private constructor() {
    private var application: Application? = null
    private var topActivity: WeakReference<Activity>? = null
    private var requests = 0

    fun checkAndRequestPermissions(permissions: Permissions, listener: CheckRequestPermissionsListener) {
        val app = application ?: throw IllegalStateException("SoulPermission.init(application) was not called")
        val names = permissions.permissionsString
        val checked = names.map { Permission(it, ContextCompat.checkSelfPermission(app, it), false) }
        val missing = checked.filter { !it.isGranted }
        if (missing.isEmpty()) {
            listener.onAllPermissionOk(checked.toTypedArray())
            return
        }
        val activity = topActivity?.get() as? ComponentActivity
        if (activity == null || activity.isFinishing) {
            listener.onPermissionDenied(missing.toTypedArray())
            return
        }
        var launcher: ActivityResultLauncher<Array<String>>? = null
        launcher = activity.activityResultRegistry.register(
            "soul_permission_" + requests++,
            ActivityResultContracts.RequestMultiplePermissions()
        ) {
            launcher?.unregister()
            val results = names.map { name ->
                val grant = ContextCompat.checkSelfPermission(app, name)
                Permission(name, grant, grant != PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.shouldShowRequestPermissionRationale(activity, name))
            }
            val refused = results.filter { !it.isGranted }
            if (refused.isEmpty()) listener.onAllPermissionOk(results.toTypedArray())
            else listener.onPermissionDenied(refused.toTypedArray())
        }
        launcher.launch(missing.map { it.permissionName }.toTypedArray())
    }

    private fun track(app: Application) {
        if (application === app) return
        application = app
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                topActivity = WeakReference(activity)
            }

            override fun onActivityResumed(activity: Activity) {
                topActivity = WeakReference(activity)
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    companion object {
        private val INSTANCE = SoulPermission()

        @JvmStatic
        fun getInstance(): SoulPermission = INSTANCE

        @JvmStatic
        fun init(application: Application) = INSTANCE.track(application)
    }
}
