/*
 * Shows one Wi-Fi network's details and lets the user connect to it or go to the system settings
 * to disconnect it. actionStart puts the network and a ConnectListener into companion fields
 * before the activity starts, and initData reads them to fill the views. Each click on the action
 * button registers a receiver for network-state and supplicant-state broadcasts, then connects
 * with a saved configuration, asks for a password, or opens system Wi-Fi settings. The receiver
 * reads isNeedPassword to pick the message shown on an authentication error and sets isClearWifi.
 * When the tracked network connects or disconnects as expected, it calls the listener and
 * finishes; onDestroy unregisters it.
 */
package com.jj.wf.optimization.ui.main

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.jj.wf.optimization.R
import com.jj.wf.optimization.dialog.DSWFConnectDialog
import com.jj.wf.optimization.dialog.DSWFDisconnectDialog
import com.jj.wf.optimization.ui.base.DSBaseActivity
import com.jj.wf.optimization.util.StatusBarUtil
import com.jj.wf.optimization.util.ToastUtils
import com.jj.wf.optimization.wificore.DSWfInfo

import wifikit.core.common.tools.view.ViewUtils
import wifikit.core.common.tools.connect.ConnectListener
import wifikit.core.common.tools.connect.ParamCheck
import wifikit.core.common.tools.connect.WifiConnectManager

class WfDetailActivityDS : DSBaseActivity() {

    companion object {
        /**
         * These companion fields are static, so they are shared by every instance and are not
         * cleared in this class when the activity finishes. They must be set through actionStart;
         * otherwise initData and the receiver read null or values left from an earlier call.
         */
        var mDSWfInfo: DSWfInfo? = null
        var listener: ConnectListener? = null
        /**
         * Nothing is put into the Intent, so this is the only path that hands the network and
         * listener to the new activity.
         */
        fun actionStart(activity: Activity, wfDSInfo: DSWfInfo, listenerParam: ConnectListener?) {
            mDSWfInfo = wfDSInfo
            listener = listenerParam
            activity.startActivity(Intent(activity, WfDetailActivityDS::class.java))
        }
    }

    val TAG = "WifiDetailActivity"
    /**
     * Set to true only by the receiver, when a connect through a saved configuration fails
     * authentication. The next click then opens system Wi-Fi settings and closes this page instead
     * of trying again.
     */
    var isClearWifi = false
    var mBroadcastReceiver: BroadcastReceiver? = null
    /**
     * Created lazily with a double-checked lock on the receiver class. The same instance is
     * reused, so unRegisterReceiver can always drop the one that was registered.
     */
    private fun getReceiver(): BroadcastReceiver {
        if (mBroadcastReceiver == null) {
            synchronized(WiFiConnectReceiver::class.java) {
                if (mBroadcastReceiver == null) {
                    mBroadcastReceiver = WiFiConnectReceiver()
                }
            }
        }
        return mBroadcastReceiver!!
    }

     /**
      * This no-argument overload is separate from the platform's two-argument registerReceiver.
      * The call at the end of this method goes to the platform version.
      */
     fun registerReceiver() {
        val filter = IntentFilter()
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
        // Dropped first, so a second click does not register the receiver twice.
        unRegisterReceiver()
        registerReceiver(getReceiver(), filter)
    }

    /**
     * The platform throws if the receiver is not currently registered, for example when onDestroy
     * runs without any click. That exception is swallowed here.
     */
    private fun unRegisterReceiver() {
        if (mBroadcastReceiver != null) {
            try {
                unregisterReceiver(mBroadcastReceiver)
            } catch (e: Exception) {

            }
        }
    }

    /**
     * Only the receiver reads this value. With -1, an authentication error produces no message and
     * no button change.
     */
    var isNeedPassword: Int = -1//-1 未发起连接：0 使用已保存的配置连接 1 使用输入的密码连接
    override fun initData() {
        findViewById<TextView>(R.id.tv_wifi_name).text = mDSWfInfo?.ssid
        findViewById<TextView>(R.id.tv_wifi_strength).text = "${mDSWfInfo?.signalLevel}%"
        findViewById<TextView>(R.id.tv_wifi_encryption_type).text = mDSWfInfo?.encryptionType
        // For a connected network, link speed and IP come from the live WifiManager connection
        // info, not from mDSWfInfo.
        if (mDSWfInfo != null && mDSWfInfo!!.isConnected) {
            findViewById<TextView>(R.id.tv_connect_or_disconnect).text = "断开连接"

            findViewById<LinearLayout>(R.id.ll_wifi_ip).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_wifi_speed).visibility = View.VISIBLE
            val wifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val wifiInfo = wifiManager.connectionInfo
            var speed = wifiInfo.linkSpeed
            findViewById<TextView>(R.id.tv_wifi_most_speed).text =
                speed.toString() + "Mbps"
            findViewById<TextView>(R.id.tv_wifi_ip).text = ParamCheck.ipToString(wifiInfo.ipAddress)

        } else {
            findViewById<TextView>(R.id.tv_connect_or_disconnect).text = "立即连接"
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_com_title))
        findViewById<ImageView>(R.id.iv_com_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_connect_or_disconnect).setOnClickListener {
            ViewUtils.runOnActivity(this@WfDetailActivityDS){
                if (mDSWfInfo == null) {
                    return@runOnActivity
                }
                // The receiver is registered before any branch runs, so broadcasts caused by the
                // connect attempt below are caught.
                registerReceiver()
                // Disconnecting is left to the system settings screen. The receiver's DISCONNECTED
                // branch then notifies the listener and closes this page.
                if (mDSWfInfo!!.isConnected) {
                    val dialog = DSWFDisconnectDialog(this)
                    dialog.setOnSelectButtonListener(object :
                        DSWFDisconnectDialog.OnSelectButtonListener {
                        override fun sure() {
                            val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
                            startActivity(intent)
                        }
                    })
                    dialog.show()
                } else {
                    // Reached only after a saved configuration failed authentication. The user
                    // must remove that entry in settings, so the page closes.
                    if (isClearWifi) {
                        val intent = Intent(Settings.ACTION_WIFI_SETTINGS)
                        startActivity(intent)
                        finish()
                    } else {
                        val wifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                        //点击时判断该wifi是否有记录
                        val configurations = wifiManager.configuredNetworks

                        for (config in configurations) {
                            var configSSID = config.SSID
                            // Saved SSIDs are stored in quotes, so "\"Home\"" becomes Home before
                            // it is compared with the scanned ssid.
                            configSSID = configSSID.replace("\"", "")
                            //如果该wifi已经有记录,则直接使用该wifi连接
                            if (configSSID == mDSWfInfo!!.ssid) {
                                // The button is disabled to block repeat clicks. It is enabled
                                // again only by the receiver, on an authentication error.
                                findViewById<TextView>(R.id.tv_connect_or_disconnect).isEnabled = false

                                findViewById<TextView>(R.id.tv_connect_or_disconnect).text = "连接中..."
                                // Set before connect so that an authentication error arriving
                                // afterwards is read as a bad saved configuration.
                                isNeedPassword = 0
                                WifiConnectManager.instance.connect(mDSWfInfo?.ssid, mDSWfInfo?.security)
                                // Leaves the click lambda, so the password dialog below is skipped
                                // when a saved configuration was found.
                                return@runOnActivity
                            }
                        }
                        //没有记录，则输入密码后连接
                        val dialog = DSWFConnectDialog(this, mDSWfInfo?.ssid ?: "")
                        dialog.setOnSelectButtonListener(object : DSWFConnectDialog.OnSelectButtonListener {
                            override fun sure(password: String) {
                                // Marks the attempt as password-based, so an authentication error
                                // shows the wrong-password message instead of the clear-record
                                // one.
                                isNeedPassword = 1

                                findViewById<TextView>(R.id.tv_connect_or_disconnect).isEnabled = false

                                findViewById<TextView>(R.id.tv_connect_or_disconnect).text = "连接中..."

                                WifiConnectManager.instance.connect(
                                    mDSWfInfo!!.ssid,
                                    mDSWfInfo!!.security,
                                    password
                                )
                            }
                        })
                        dialog.show()
                    }
                }
            }
        }
    }

    /**
     * Holds the last detailed state the receiver saw. States not listed in the receiver are stored
     * as IDLE.
     */
    var state: NetworkInfo.DetailedState = NetworkInfo.DetailedState.IDLE

    override fun onDestroy() {
        super.onDestroy()
        // The receiver is an inner class and holds this activity, so it is unregistered here when
        // the activity is destroyed.
        unRegisterReceiver()
    }


    /**
     * Declared inner so it can update state, isClearWifi and the button, and call finish on this
     * activity.
     */
    inner class WiFiConnectReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == WifiManager.NETWORK_STATE_CHANGED_ACTION) {
                try {
                    if (intent.hasExtra(WifiManager.EXTRA_NETWORK_INFO)) {
                        val networkInfo: NetworkInfo? = intent.getParcelableExtra(
                            WifiManager.EXTRA_NETWORK_INFO
                        )
                        // A missing NetworkInfo throws here. The exception is caught and printed
                        // at the end of this branch, so the broadcast is ignored.
                        val detailedState = networkInfo!!.detailedState
                        Log.e(TAG, "" + detailedState)
                        when (detailedState) {
                            NetworkInfo.DetailedState.IDLE ->  //空闲状态
                            {
                                state = NetworkInfo.DetailedState.IDLE
                                Log.e(TAG, "DISCONNECTED")
                            }
                            NetworkInfo.DetailedState.SCANNING ->  //正在扫描
                            {
                                state = NetworkInfo.DetailedState.SCANNING
                                Log.e(TAG, "DISCONNECTED")
                            }
                            NetworkInfo.DetailedState.DISCONNECTING ->  //正在断开
                            {
                                state = NetworkInfo.DetailedState.DISCONNECTING
                                Log.e(TAG, "DISCONNECTED")
                            }
                            NetworkInfo.DetailedState.DISCONNECTED ->  //断开
                            {
                                state = NetworkInfo.DetailedState.DISCONNECTED
                                Log.e(TAG, "DISCONNECTED")
                                // Only a page opened for an already connected network closes on
                                // disconnect. During a connect attempt, DISCONNECTED broadcasts
                                // are ignored.
                                if (mDSWfInfo!!.isConnected) {
                                    listener?.connectChange("DISCONNECTED")
                                    finish()
                                }
                            }
                            NetworkInfo.DetailedState.FAILED ->  //失败
                            {
                                state = NetworkInfo.DetailedState.FAILED
                                Log.e(TAG, "FAILED")

                            }
                            NetworkInfo.DetailedState.BLOCKED ->  //阻塞
                            {
                                state = NetworkInfo.DetailedState.BLOCKED
                                Log.e(TAG, "BLOCKED")
                            }
                            NetworkInfo.DetailedState.CONNECTING ->  //正在连接
                            {
                                state = NetworkInfo.DetailedState.CONNECTING
                                Log.e(TAG, "CONNECTING")
                            }
                            NetworkInfo.DetailedState.AUTHENTICATING ->  //正在验证
                            {
                                state = NetworkInfo.DetailedState.AUTHENTICATING
                                Log.e(TAG, "AUTHENTICATING")

                            }
                            NetworkInfo.DetailedState.OBTAINING_IPADDR ->  //正在获取IP地址
                            {
                                state = NetworkInfo.DetailedState.OBTAINING_IPADDR
                                Log.e(
                                    TAG,
                                    "OBTAINING_IPADDR： 额外信息：" + networkInfo.extraInfo
                                )
                            }
                            NetworkInfo.DetailedState.CONNECTED ->  //已经连接
                            {
                                state = NetworkInfo.DetailedState.CONNECTED
                                Log.e(TAG, "CONNECTED")
                                // The current SSID has its quotes stripped before it is compared.
                                // The listener is called and the page closes only if the network
                                // was not connected when the page opened and the device is now on
                                // that same SSID.
                                val currentSsid = ParamCheck.currentSsid()
                                if (!mDSWfInfo!!.isConnected && currentSsid.replace(
                                        "\"",
                                        ""
                                    ) == mDSWfInfo!!.ssid
                                ) {
                                    listener?.connectChange("CONNECTED")
                                    ToastUtils.showShort("连接成功")
                                    finish()
                                }

                            }
                            NetworkInfo.DetailedState.SUSPENDED ->  //暂停
                            {
                                state = NetworkInfo.DetailedState.SUSPENDED
                                Log.e(TAG, "SUSPENDED")

                            }
                            else -> {
                                state = NetworkInfo.DetailedState.IDLE
                                Log.e(TAG, "Default")

                            }
                        }
                    } else {
                        Log.e(TAG, "广播中没有：WifiManager.EXTRA_NETWORK_INFO")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (intent?.action == WifiManager.SUPPLICANT_STATE_CHANGED_ACTION) { // 判断wifi是否连接成功的广播
                // When the extra is absent the default is -1. That value is not
                // ERROR_AUTHENTICATING, so the broadcast does nothing.
                val wifiErrorCode = intent.getIntExtra(
                    WifiManager.EXTRA_SUPPLICANT_ERROR,
                    -1
                )
                if (wifiErrorCode == WifiManager.ERROR_AUTHENTICATING) {
                    when (isNeedPassword) {
                        // Authentication failed with a saved configuration. The button is enabled
                        // again and relabeled, and isClearWifi makes the next click open settings.
                        0 -> {
                            ToastUtils.showShort("该WiFi保留错误的记录,请前往系统设置页面清除")
                            isClearWifi = true
                            findViewById<TextView>(R.id.tv_connect_or_disconnect).isEnabled = true

                            findViewById<TextView>(R.id.tv_connect_or_disconnect).text = "清除错误的WiFi记录"
                        }
                        // Authentication failed with the typed password. The button goes back to
                        // its connect label, and the next click runs the saved-configuration check
                        // again.
                        1 -> {
                            ToastUtils.showShort("密码错误")
                            findViewById<TextView>(R.id.tv_connect_or_disconnect).isEnabled = true

                            findViewById<TextView>(R.id.tv_connect_or_disconnect).text = "立即连接"
                        }
                    }
                }
            }
        }
    }

    override fun setLayoutId(): Int = R.layout.ds_activity_wf_detail
}
