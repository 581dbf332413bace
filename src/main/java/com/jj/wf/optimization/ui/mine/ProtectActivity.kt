/*
 * An activity that shows a checklist of device settings and permissions for this app, with one
 * clickable row per setting. Each row gets a done or to-do label, and a done row is disabled. The
 * manufacturer value is set in initView and read by onResume and several click handlers. It
 * decides which rows are visible and which check fills the floating-window row. Rows are
 * re-checked in onResume, after a settings screen returns through onActivityResult, and when an
 * EventBus YWallMsg arrives. Click handlers open system screens and, for most rows, start
 * UsageDialogActivityDS 500 ms later.
 */
package com.jj.wf.optimization.ui.mine

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View

import androidx.annotation.RequiresApi

import com.gzh.base.YSky
import com.gzh.base.ywall.ybean.YWallMsg
import com.jj.wf.optimization.R
import com.jj.wf.optimization.dialog.PermissionHintDialogDS
import com.jj.wf.optimization.ui.base.DSBaseActivity
import com.jj.wf.optimization.util.DSAppRomutils
import com.jj.wf.optimization.util.DSDeviceUtils
import com.jj.wf.optimization.util.DSLockUtil
import com.jj.wf.optimization.util.NotificationsUtils
import com.jj.wf.optimization.util.RxUtils
import com.jj.wf.optimization.util.StatusBarUtil
import com.umeng.analytics.MobclickAgent

import kotlinx.android.synthetic.main.ds_activity_protect.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import com.jj.wf.optimization.util.runOnActivity
import com.qw.soul.permission.SoulPermission
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener
import com.qw.soul.permission.bean.Permission
import com.qw.soul.permission.bean.Permissions

/**
 * 个人保护
 */
class ProtectActivity : DSBaseActivity() {

    override fun setLayoutId(): Int {
        return R.layout.ds_activity_protect
    }

    /**
     * Set once in initView and compared by exact, case-sensitive equality. While it is null, or
     * for any other value, no manufacturer-specific branch matches.
     */
    var manufacturer : String? = null
    /**
     * Written by getStatu and read by getNotification. Until getStatu has run it stays false, so
     * getNotification would always open the settings screen.
     */
    var notificationEnabled = false

    /**
     * Updated only on API 26 and above, which is also the only case where getNotification checks
     * it.
     */
    var channelEnabled = false

	/**
	 * Copies the overlay-permission check into the floating-window row. When granted, the row is
	 * disabled so it cannot be clicked again, and tv_xfc's selected flag is true.
	 */
	private fun getFloat(){
        if (DSAppRomutils.checkFloatPermission(this)){
            tv_xfc.text = "已修复"
            pro_xfc.isEnabled = false
            tv_xfc.isSelected=true
        }else{
            tv_xfc.text = "去修复"
            pro_xfc.isEnabled = true
            tv_xfc.isSelected=false
        }
    }

    /**
     * Same pattern for the lock-screen display check. onResume calls it only when the manufacturer
     * is "Xiaomi".
     */
    private fun getMiSp(){
        if (!DSAppRomutils.canShowLockView(this)){
            tv_sp.text = "去开启"
            pro_sp.isEnabled = true
            tv_sp.isSelected=false
        }else{
            tv_sp.text = "已开启"
            pro_sp.isEnabled = false
            tv_sp.isSelected=true
        }
    }
    /**
     * Background-start check. The row it enables or disables is pro_nitifa, the same row getVivoHt
     * drives.
     */
    private fun getMiStatu(){
        if (!DSAppRomutils.canBackgroundStart(this)){
            tv_ht.text = "去开启"
            pro_nitifa.isEnabled = true
            tv_ht.isSelected=false
        }else{
            tv_ht.text = "已开启"
            pro_nitifa.isEnabled = false
            tv_ht.isSelected=true
        }
    }

    /**
     * These are the request codes for startActivityForResult. onActivityResult matches them to
     * pick which row to re-check, so they must stay distinct.
     */
    val REQUEST_NOTIFA = 1
    val REQUEST_BACKRUN = 2
    val REQUEST_CODE_SET_WALLPAPER = 3
    val RESULT_ACTION_USAGE_ACCESS_SETTINGS = 4

    @SuppressLint("UseCompatLoadingForDrawables")
    internal fun getNotification() {
        // From API 26 the platform package extra is used. A disabled channel alone is enough to
        // open the settings screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!notificationEnabled || !channelEnabled) {
                val localIntent = Intent()
                localIntent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                localIntent.putExtra("android.provider.extra.APP_PACKAGE", packageName)
                startActivityForResult(localIntent, REQUEST_NOTIFA)
                // The guide activity starts 500 ms after the settings screen, so it opens on top
                // of it. Pending starts are cleared in onDestroy.
                mHandler.postDelayed({ startActivity(Intent(this@ProtectActivity, UsageDialogActivityDS::class.java)) }, 500)
            }
        } else {
            // Below API 26 only the app-level flag is checked, using the legacy extras app_package
            // and app_uid.
            if (!notificationEnabled) {
                val localIntent = Intent()
                localIntent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                localIntent.putExtra("app_package", packageName)
                localIntent.putExtra("app_uid", this.applicationInfo.uid)
                startActivityForResult(localIntent, REQUEST_NOTIFA)
                mHandler.postDelayed({ startActivity(Intent(this@ProtectActivity, UsageDialogActivityDS::class.java)) }, 500)
            }
        }
    }


    /**
     * Refreshes both notification fields and the notification row. On API 26 and above the row
     * counts as fixed only when app notifications and the "Notifa" channel are both on. For
     * example, notifications on with the channel off shows the to-do label and keeps the row
     * clickable.
     */
    private fun getStatu() {
        notificationEnabled = NotificationsUtils.areNotificationsEnabled(this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channelEnabled = NotificationsUtils.checkNotificationsChannelEnabled(this, "Notifa")
            if (notificationEnabled && channelEnabled) {
                tv_safe_nit.text = "已修复"
                pro_safe_notifa.isEnabled = false
                tv_safe_nit.isSelected=true
            } else {
                tv_safe_nit.text = "去修复"
                pro_safe_notifa.isEnabled = true
                tv_safe_nit.isSelected=false
            }
        } else {
            try {
                if (notificationEnabled) {
                    tv_safe_nit.text = "已修复"
                    pro_safe_notifa.isEnabled = false
                    tv_safe_nit.isSelected=true
                } else {
                    tv_safe_nit.text = "去修复"
                    pro_safe_notifa.isEnabled = true
                    tv_safe_nit.isSelected=false
                }
            } catch (e: Exception) {

            }
        }
    }

    /**
     * The usage row is done only when both DSLockUtil checks return true. onResume does not call
     * this, so it runs only from initData and after the usage-access screen returns.
     */
    private fun getUsage() {
        if (DSLockUtil.isNoOption(this) && DSLockUtil.isStatAccessPermissionSet(this)) {
            tv_bat_usage.text = "已开启"
            tv_bat_usage.isSelected=true
            pro_usage.isEnabled = false
        } else {
            tv_bat_usage.text = "去开启"
            tv_bat_usage.isSelected=false
            pro_usage.isEnabled = true
        }
    }


    /**
     * A status of 1 shows the row as to-do and 0 shows it as done. Any other value leaves the row
     * exactly as it was.
     */
    private fun getVivo() {
        if (DSAppRomutils.getFloatPermissionStatus(this) == 1) {
            tv_xfc.text = "去修复"
            pro_xfc.isEnabled = true
            tv_xfc.isSelected=false
        } else if (DSAppRomutils.getFloatPermissionStatus(this) == 0) {
            tv_xfc.text = "已修复"
            pro_xfc.isEnabled = false
            tv_xfc.isSelected=true

        }

    }

    /**
     * Only status 1 counts as missing. Every other value shows the background-start row as
     * enabled.
     */
    private fun getVivoHt() {
        if (DSAppRomutils.getvivoBgStartActivityPermissionStatus(this) == 1) {
            tv_ht.text = "去开启"
            pro_nitifa.isEnabled = true
            tv_ht.isSelected=false
        } else {
            tv_ht.text = "已开启"
            pro_nitifa.isEnabled = false
            tv_ht.isSelected=true

        }
    }

    /**
     * Lock-screen row variant with the same rule: status 1 means to-do, anything else means
     * enabled.
     */
    private fun getVivoSp() {
        if (DSAppRomutils.getVivoLockStatus(this) == 1) {
            tv_sp.text = "去开启"
            pro_sp.isEnabled = true
            tv_sp.isSelected=false
        } else {
            tv_sp.text = "已开启"
            pro_sp.isEnabled = false
            tv_sp.isSelected=true
        }
    }


    /**
     * Battery-optimization exemption needs API 23, hence RequiresApi M. It is re-checked in
     * onResume and after a REQUEST_BACKRUN result.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    @RequiresApi(api = Build.VERSION_CODES.M)
    private fun getWhite() {
        if (!DSAppRomutils.isIgnoringBatteryOptimizations(this)) {
            tv_bat_whit.text = "去开启"
            pro_battery.isEnabled = true
            tv_bat_whit.isSelected=false
        } else {
            tv_bat_whit.text = "已开启"
            pro_battery.isEnabled = false
            tv_bat_whit.isSelected=true
        }
    }

    /**
     * Wallpaper row check, called from onResume and after a REQUEST_CODE_SET_WALLPAPER result.
     * onEvent runs the same check itself.
     */
    private fun getbz() {
        if (DSAppRomutils.isBzEnabled(this)) {
            tv_bz.text = "已开启"
            pro_bz.isEnabled = false
            tv_bz.isSelected=true
        } else {
            tv_bz.text = "去开启"
            pro_bz.isEnabled = true
            tv_bz.isSelected=false
        }
    }

    /**
     * Bound to the main looper, so delayed guide starts run on the UI thread. onDestroy removes
     * everything still queued on it.
     */
    val mHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Every row action runs inside runOnActivity. Each one that opens a system screen
     * also schedules the guide dialog 500 ms later.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    @RequiresApi(api = Build.VERSION_CODES.M)
    override fun initData() {
        iv_pro_back.setOnClickListener { finish() }
        // Asks for READ_EXTERNAL_STORAGE first. On grant it calls YSky.showYWallWgX1 with false,
        // and on denial it shows PermissionHintDialogDS. No guide activity is scheduled for this
        // row.
        pro_bz.setOnClickListener {
            runOnActivity(this@ProtectActivity, {
                SoulPermission.getInstance()
                        .checkAndRequestPermissions(
                                Permissions.build("android.permission.READ_EXTERNAL_STORAGE"),
                        object:
                        CheckRequestPermissionsListener {
                            override fun onAllPermissionOk(allPermissions:
                                Array<out Permission>) {
                                YSky.showYWallWgX1(this@ProtectActivity, false)
                            }

                            override fun onPermissionDenied(deniedPermissions:
                                Array<out Permission>) {
                                val dialogs = PermissionHintDialogDS(this@ProtectActivity)
                                dialogs.show()
                            }

                        })
            })

        }
        pro_safe_notifa.setOnClickListener { runOnActivity(this@ProtectActivity, {
            getNotification()
        }) }
        // For "vivo" this opens the manager screen, and for any other value it requests overlay
        // permission. No request code is used, so the row updates only on the next onResume.
        pro_xfc.setOnClickListener {
            runOnActivity(this@ProtectActivity, {
                if ("vivo" == manufacturer){
                    DSAppRomutils.goVivoMainager(this)
                }else{
                    DSAppRomutils.requestFloatPermission(this)
                }
                mHandler.postDelayed({ startActivity(Intent(this@ProtectActivity, UsageDialogActivityDS::class.java)) }, 500)
            })

        }
        // Only "Xiaomi" and "vivo" open a screen here. The guide is scheduled regardless, but
        // onResume hides this row on other devices.
        pro_nitifa.setOnClickListener {
            runOnActivity(this@ProtectActivity, {
                if ("Xiaomi" == manufacturer) {
                    DSAppRomutils.goMiMainager(this)
                }
                if ("vivo" == manufacturer) {
                    DSAppRomutils.goVivoMainager(this)
                }
                mHandler.postDelayed({ startActivity(Intent(this@ProtectActivity, UsageDialogActivityDS::class.java)) }, 500)

            })

        }
        // Same manufacturer routing as the background-start row, this time for the lock-screen
        // row.
        pro_sp.setOnClickListener {
            runOnActivity(this@ProtectActivity, {
                if ("Xiaomi" == manufacturer) {
                    DSAppRomutils.goMiMainager(this)
                }
                if ("vivo" == manufacturer) {
                    DSAppRomutils.goVivoMainager(this)
                }
                mHandler.postDelayed({ startActivity(Intent(this@ProtectActivity, UsageDialogActivityDS::class.java)) }, 500)
            })
        }
        // This row's result arrives under REQUEST_BACKRUN and is re-checked by getWhite.
        pro_battery.setOnClickListener { runOnActivity(this@ProtectActivity, {
            requestIgnoreBatteryOptimizations()
        }) }
        // The usage row's listener goes through RxUtils.doubleClick rather than
        // setOnClickListener.
        RxUtils.doubleClick(pro_usage, object : RxUtils.OnEvent {
            override fun onEventClick() {
                runOnActivity(this@ProtectActivity, {
                    val intent = Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)
                    // The RESULT_ACTION_USAGE_ACCESS_SETTINGS code routes the return back to
                    // getUsage.
                    startActivityForResult(intent, RESULT_ACTION_USAGE_ACCESS_SETTINGS)
                    mHandler.postDelayed({ startActivity(Intent(this@ProtectActivity, UsageDialogActivityDS::class.java)) }, 500)
                })
            }
        })
        // Sets the usage row's first state, since onResume never refreshes it.
        getUsage()
    }


    override fun initView(savedInstanceState: Bundle?) {
        manufacturer = DSDeviceUtils.getManufacturer()
        EventBus.getDefault().register(this)
        StatusBarUtil.setPaddingSmart(this, rl_pro_top)
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            super.onActivityResult(requestCode, resultCode, data)
            if (requestCode == REQUEST_NOTIFA) {
                getStatu()
            }else if (requestCode == REQUEST_BACKRUN) {
                getWhite()
            } else if (requestCode == REQUEST_CODE_SET_WALLPAPER) {
                getbz()
            }else if (requestCode == RESULT_ACTION_USAGE_ACCESS_SETTINGS) {
                getUsage()
            }
        } catch (e: Exception) {
        }

    }

    /**
     * Unregistering here stops onEvent from touching views after destroy. Removing queued
     * callbacks stops the guide from starting after the activity is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        mHandler.removeCallbacksAndMessages(null)

    }


    /**
     * Runs on the main thread because it updates views, and only type 111 is handled. When the
     * wallpaper check passes, the row is marked done and the analytics event "yy" is logged;
     * otherwise "fh" is logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(wallMsg: YWallMsg) {
        if (wallMsg.type == 111) {
            if (DSAppRomutils.isBzEnabled(this)) {
                tv_bz.text = "已开启"
                pro_bz.isEnabled = false
                tv_bz.isSelected = true
                MobclickAgent.onEvent(this, "yy")
            } else {
                MobclickAgent.onEvent(this, "fh")
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    override fun onResume() {
        super.onResume()
        if ("Xiaomi" == manufacturer || "vivo" == manufacturer) {
            tv_num.text = "6"
            pro_sp.visibility = View.VISIBLE
            pro_nitifa.visibility = View.VISIBLE
        } else if ("OPPO" == manufacturer) {
            tv_num.text = "4"
            pro_nitifa.visibility = View.GONE
            pro_sp.visibility = View.GONE
        } else {
            tv_num.text = "4"
            pro_sp.visibility = View.GONE
            pro_nitifa.visibility = View.GONE

        }

        // Running this on every resume picks up changes even when the user returns from settings
        // with back, with no activity result.
        getStatu()
        if ("vivo" == manufacturer) {
            getVivo()
        }else{
            getFloat()
        }
        // These branches match the cases where the rows above are made visible. On other devices
        // the hidden rows are never refreshed.
        if ("Xiaomi" == manufacturer) {
            getMiStatu()
            getMiSp()
        }
        if ("vivo" == manufacturer) {
            getVivoHt()
            getVivoSp()
        }
        getWhite()
        getbz()
    }



    @RequiresApi(api = Build.VERSION_CODES.M)
    fun requestIgnoreBatteryOptimizations() {
        try {
            val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
            intent.data = Uri.parse("package:$packageName")
            startActivityForResult(intent, REQUEST_BACKRUN)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }


}
