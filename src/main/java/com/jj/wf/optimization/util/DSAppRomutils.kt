package com.jj.wf.optimization.util

import android.app.Activity
import android.app.AppOpsManager
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.PowerManager
import android.os.Process
import android.provider.Settings

/**
 * Permission states and settings screens for ProtectActivity, from the platform and, for the
 * Xiaomi (MIUI) and vivo rows, from the vendor's own interfaces where the device has them.
 */
object DSAppRomutils {

    // MIUI's own app-op codes: show on lock screen, start activities from the background.
    private const val MIUI_OP_SHOW_WHEN_LOCKED = 10020
    private const val MIUI_OP_BACKGROUND_START_ACTIVITY = 10021

    private const val VIVO_PERMISSION_PROVIDER = "content://com.vivo.permissionmanager.provider.permission"

    /** Whether the app may draw over other apps. */
    @JvmStatic
    fun checkFloatPermission(activity: Activity): Boolean {
        return Settings.canDrawOverlays(activity)
    }

    /** MIUI: whether the app may show on the lock screen; false where MIUI's op is not there. */
    @JvmStatic
    fun canShowLockView(activity: Activity): Boolean {
        return miuiOpAllowed(activity, MIUI_OP_SHOW_WHEN_LOCKED)
    }

    /** MIUI: whether the app may start activities from the background; false where MIUI's op is not there. */
    @JvmStatic
    fun canBackgroundStart(activity: Activity): Boolean {
        return miuiOpAllowed(activity, MIUI_OP_BACKGROUND_START_ACTIVITY)
    }

    private fun miuiOpAllowed(context: Context, op: Int): Boolean {
        return try {
            val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            val method = AppOpsManager::class.java.getMethod(
                "checkOpNoThrow", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java
            )
            method.invoke(appOps, op, Process.myUid(), context.packageName) == AppOpsManager.MODE_ALLOWED
        } catch (e: Exception) {
            false
        }
    }

    /** vivo: floating-window state, 0 allowed, 1 not allowed, -1 where vivo's provider is not there. */
    @JvmStatic
    fun getFloatPermissionStatus(activity: Activity): Int {
        return queryVivo(activity, "float_window_apps", "currentlmode")
    }

    /** vivo: background-start state, 0 allowed, 1 not allowed, -1 where vivo's provider is not there. */
    @JvmStatic
    fun getvivoBgStartActivityPermissionStatus(activity: Activity): Int {
        return queryVivo(activity, "start_bg_activity", "currentstate")
    }

    /** vivo: lock-screen display state, 0 allowed, 1 not allowed, -1 where vivo's provider is not there. */
    @JvmStatic
    fun getVivoLockStatus(activity: Activity): Int {
        return queryVivo(activity, "control_locked_screen_action", "currentstate")
    }

    private fun queryVivo(context: Context, table: String, column: String): Int {
        return try {
            context.contentResolver.query(
                Uri.parse("$VIVO_PERMISSION_PROVIDER/$table"), null, "pkgname = ?",
                arrayOf(context.packageName), null
            )?.use { cursor ->
                if (cursor.moveToFirst()) cursor.getInt(cursor.getColumnIndexOrThrow(column)) else -1
            } ?: -1
        } catch (e: Exception) {
            -1
        }
    }

    /** Whether the app is exempt from battery optimisation. */
    @JvmStatic
    fun isIgnoringBatteryOptimizations(activity: Activity): Boolean {
        val powerManager = activity.getSystemService(Context.POWER_SERVICE) as PowerManager
        return powerManager.isIgnoringBatteryOptimizations(activity.packageName)
    }

    /** Whether the current live wallpaper is this app's. */
    @JvmStatic
    fun isBzEnabled(activity: Activity): Boolean {
        val info = WallpaperManager.getInstance(activity).wallpaperInfo ?: return false
        return info.packageName == activity.packageName
    }

    /** Opens the overlay permission screen for this app. */
    @JvmStatic
    fun requestFloatPermission(activity: Activity) {
        val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.packageName))
        activity.startActivity(intent)
    }

    /** Opens vivo's permission manager for this app, or the app's settings page where there is none. */
    @JvmStatic
    fun goVivoMainager(activity: Activity) {
        val intent = Intent()
        intent.component = ComponentName(
            "com.vivo.permissionmanager",
            "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity"
        )
        intent.putExtra("packagename", activity.packageName)
        startOrAppDetails(activity, intent)
    }

    /** Opens MIUI's permission editor for this app, or the app's settings page where there is none. */
    @JvmStatic
    fun goMiMainager(activity: Activity) {
        val intent = Intent("miui.intent.action.APP_PERM_EDITOR")
        intent.component = ComponentName(
            "com.miui.securitycenter",
            "com.miui.permcenter.permissions.PermissionsEditorActivity"
        )
        intent.putExtra("extra_pkgname", activity.packageName)
        startOrAppDetails(activity, intent)
    }

    private fun startOrAppDetails(activity: Activity, intent: Intent) {
        if (intent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(intent)
        } else {
            activity.startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.packageName))
            )
        }
    }
}
