/*
 * Tests the protection screen, whose rows each reflect one system setting or permission faked
 * through Robolectric shadows. Each test sets the faked device state and the manufacturer before
 * building the activity. The usage row is read again when its settings screen returns a result. A
 * custom WallpaperManager shadow is installed through Config for every test here.
 */
package com.jj.wf.optimization.ui.mine

import android.Manifest
import android.app.Activity
import android.app.AppOpsManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Looper
import android.os.PowerManager
import android.os.Process
import android.provider.Settings
import android.view.View
import android.widget.TextView
import com.jj.wf.optimization.R
import com.jj.wf.optimization.dialog.PermissionHintDialogDS
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowWallpaperManagerSdk35::class])
class ProtectActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val appOps = app.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager

    /**
     * Sets the shadow Build manufacturer before building, because the row set depends on it; the
     * default maker gets the four-row layout.
     */
    private fun open(maker: String = "Google"): ProtectActivity {
        ShadowBuild.setManufacturer(maker)
        return Robolectric.buildActivity(ProtectActivity::class.java).setup().get()
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun rowCountAndRowsFollowTheManufacturer() {
        // Two of the four makers get six rows, pro_sp and pro_nitifa among them; the other two get
        // four rows and those two are GONE. The maker is each assert's message, so a failure names
        // it.
        for ((maker, count) in listOf("Xiaomi" to "6", "vivo" to "6", "OPPO" to "4", "Google" to "4")) {
            val a = open(maker)
            val shown = if (count == "6") View.VISIBLE else View.GONE
            assertEquals(maker, count, a.text(R.id.tv_num))
            assertEquals(maker, shown, a.findViewById<View>(R.id.pro_sp).visibility)
            assertEquals(maker, shown, a.findViewById<View>(R.id.pro_nitifa).visibility)
        }
    }

    @Test
    fun eachRowShowsTheRealStateAndAGrantedRowIsDisabled() {
        // Overlays allowed, battery optimizations not ignored and notifications off give one
        // granted row and open ones. A granted row reads as done and is disabled.
        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, false)
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        // MIUI's background-start op refused, its lock-screen op allowed.
        shadowOf(appOps).setMode(10021, Process.myUid(), app.packageName, AppOpsManager.MODE_IGNORED)
        val a = open("Xiaomi")
        assertEquals("已修复", a.text(R.id.tv_xfc))
        assertFalse(a.findViewById<View>(R.id.pro_xfc).isEnabled)
        assertEquals("去开启", a.text(R.id.tv_bat_whit))
        assertEquals("去修复", a.text(R.id.tv_safe_nit))
        assertEquals("去开启", a.text(R.id.tv_ht))
        assertEquals("已开启", a.text(R.id.tv_sp))
    }

    @Test
    fun tapOnAnOpenRowStartsItsSettingsAndTheGuideHalfASecondLater() {
        val a = open()
        a.findViewById<View>(R.id.pro_battery).performClick()
        // The battery row starts the system request to ignore battery optimizations directly.
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, shadowOf(a).nextStartedActivity.action)

        a.findViewById<View>(R.id.pro_usage).performClick()
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(a).nextStartedActivity.action)
        // At 400 ms the guide has not started; the next 100 ms reaches 500 ms, and only then is
        // UsageDialogActivityDS started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        assertNull(shadowOf(a).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(UsageDialogActivityDS::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }

    @Test
    fun usageRowIsReadAgainWhenItsSettingsScreenReturns() {
        val usage = Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)
        // Registers a resolver for the usage access settings intent with the shadow package
        // manager, so that intent resolves to an activity in this test.
        shadowOf(app.packageManager).addResolveInfoForIntent(usage, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.android.settings"; name = "Usage" }
        })
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_IGNORED)
        val a = open()
        assertEquals("去开启", a.text(R.id.tv_bat_usage))
        a.findViewById<View>(R.id.pro_usage).performClick()
        val started = shadowOf(a).nextStartedActivity

        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        // Even a cancelled result makes the row read the app op again, and the row now shows the
        // mode that was just switched to allowed.
        shadowOf(a).receiveResult(started, Activity.RESULT_CANCELED, null)
        assertEquals("已开启", a.text(R.id.tv_bat_usage))
        assertFalse(a.findViewById<View>(R.id.pro_usage).isEnabled)
    }

    @Test
    fun wallpaperRowAsksForStorageFirstAndShowsTheHintWhenRefused() {
        val a = open()
        a.findViewById<View>(R.id.pro_bz).performClick()
        val request = shadowOf(a).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.READ_EXTERNAL_STORAGE), request.requestedPermissions.toList())
        // The denial is fed back through onRequestPermissionsResult with the same request code,
        // and it must lead to the permission hint dialog.
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED))
        assertTrue(ShadowDialog.getLatestDialog() is PermissionHintDialogDS)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }
}
