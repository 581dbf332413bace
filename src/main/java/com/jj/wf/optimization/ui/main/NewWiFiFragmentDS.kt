/*
 * Shows the device's Wi-Fi state and a list of nearby networks, and reacts to Wi-Fi switch,
 * location-permission, GPS and scan callbacks that all arrive through one observer. Depending on
 * those callbacks and the current connection, the header and one of three panels are drawn: Wi-Fi
 * off, no location, or the network list. A connection attempt shows a loading dialog with a 10
 * second timeout and can register a broadcast receiver. When that receiver sees the picked network
 * connect or drop, connectChange schedules a refresh 2 seconds later and removes the receiver. The
 * refresh marks the connected entry, moves it to the top and stores its name. The EventBus
 * registration, delayed refreshes and version-check job started in initView are released in
 * onDestroyView.
 */
package com.jj.wf.optimization.ui.main

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jj.wf.optimization.R
import com.jj.wf.optimization.adapter.DSWifiAdapter
import com.jj.wf.optimization.bean.DSMessageWrap
import com.jj.wf.optimization.bean.DSUpdateRequest
import com.jj.wf.optimization.dialog.DSUpdateDialog
import com.jj.wf.optimization.dialog.WFConnectLoadingDialog
import com.jj.wf.optimization.ui.base.DSBaseFragment
import com.jj.wf.optimization.util.DSChannelUtil
import com.jj.wf.optimization.util.RxUtils
import com.jj.wf.optimization.util.StatusBarUtil
import com.jj.wf.optimization.util.ToastUtils
import com.jj.wf.optimization.wificore.DSWfInfo
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import com.wifi.lib.core.connect.ConnectChangeListener
import com.wifi.lib.core.connect.ConnectInfo
import com.wifi.lib.core.connect.ConnectStateManager
import com.wifi.lib.core.connect.DSGpsGuideDialog
import com.wifi.lib.core.connect.PasswordStore
import com.wifi.lib.core.connect.SwitchListener
import com.wifi.lib.core.connect.WiFiHelper
import com.wifi.lib.core.connect.WiFiObserver
import com.wifi.lib.core.connect.WiFiSsidHelper
import com.wifi.lib.core.connect.WiFiSwitchMonitor
import com.wifi.lib.core.permission.ViewUtils
import com.wifi.lib.core.storage.WifiNameStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements connectChange for callers outside this file; the receiver below also calls it
 * directly.
 */
class NewWiFiFragmentDS : DSBaseFragment(), ConnectChangeListener {
    /**
     * Its data list is replaced by each non-empty scan result and then flagged and reordered in
     * place by refreshWifiState.
     */
    var adapterSY: DSWifiAdapter? = null
    val PROTECT = 2

    private var mBroadcastReceiver: BroadcastReceiver? = null

    /**
     * The network the user picked. The receiver compares its ssid with broadcasts, and its clicked
     * flag decides whether a CONNECTED or a DISCONNECTED broadcast is acted on.
     */
    var currClickInfo: DSWfInfo? = null

    private var wfConnectLoadingDialog: WFConnectLoadingDialog? = null
    /**
     * Held so onDestroyView can cancel a version check that is still running.
     */
    private var updateJob: Job? = null
    /**
     * A dedicated handler that carries only the delayed refreshes from showWifiOpen, so
     * removeCallbacksAndMessages(null) in onDestroyView clears exactly those.
     */
    private val refreshHandler = Handler(Looper.getMainLooper())

    /**
     * Becomes false when location permission is denied, and pull-to-refresh sets it back to true;
     * while it is false, setConnectInfo replaces whatever panel it chose with the no-location
     * panel.
     */
    var wifiLoca = true
    private var notificationEnabled: Boolean = false
    /**
     * Last value reported by onWifiStateChange; while it is false, setConnectInfo returns early,
     * so the closed panel drawn by showWifiClose stays.
     */
    var wifiOpen: Boolean = false
    /**
     * Created on first need and reused, so repeated GPS denials show one dialog rather than
     * stacking several.
     */
    private var mDSGpsGuideDialog: DSGpsGuideDialog? = null
    override fun setLayoutResId(): Int {

        // layout resource id
        return R.layout.ds_fragment_new_wifi

    }

    override fun initData() {

        getNetSpeedData()

    }

    private var manufacturer: String? = null

    override fun initView() {

        // Paired with the unregister in onDestroyView; EventBus throws if the same subscriber is
        // registered twice.
        EventBus.getDefault().register(this)

        StatusBarUtil.setPaddingSmart(requireActivity(), requireView().findViewById(R.id.rl_main_top))
        adapterSY = DSWifiAdapter(requireActivity(), this)

        // Scan, switch, GPS and permission callbacks all arrive through wifiObserver.
        WiFiHelper.register(context!!, wifiObserver)

        val layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.rv_wifi_list).layoutManager =
            layoutManager
        requireView().findViewById<RecyclerView>(R.id.rv_wifi_list).adapter = adapterSY
        // Each child click hands the adapter, the position and this fragment to an ItemClickTask
        // run through ViewUtils.runWithActivity.
        adapterSY!!.setOnItemChildClickListener { adapter, view, position ->
            ViewUtils.runWithActivity(requireActivity(), ItemClickTask(adapter, position,this))
        }

        RxUtils.doubleClick(requireView().findViewById(R.id.iv_setting), object : RxUtils.OnEvent {
            override fun onEventClick() {

                ViewUtils.runWithActivity(requireActivity(), SettingTask(this@NewWiFiFragmentDS))

            }

        })

        requireView().findViewById<TextView>(R.id.ll_net_speed).setOnClickListener {

            ViewUtils.runWithActivity(requireActivity(), SpeedTask(this))

        }

        requireView().findViewById<TextView>(R.id.ll_rubbing_net).setOnClickListener {

            ViewUtils.runWithActivity(requireActivity(), RubbingTask(this))

        }

        requireView().findViewById<TextView>(R.id.ll_pwd_history).setOnClickListener {

            ViewUtils.runWithActivity(requireActivity(), PwdHistoryTask(this))

        }

        requireView().findViewById<TextView>(R.id.ll_phone_cool).setOnClickListener {

            ViewUtils.runWithActivity(requireActivity(), PhoneCoolTask(this))
        }

        requireView().findViewById<ImageView>(R.id.iv_home_fdjs).setOnClickListener {

            ViewUtils.runWithActivity(requireActivity(), FdjsTask(this))
        }

        requireView().findViewById<ImageView>(R.id.iv_home_gsjs).setOnClickListener {

            ViewUtils.runWithActivity(requireActivity(), GsjsTask(this))
        }

        // Runs on every view creation; its job is kept in updateJob and cancelled when the view is
        // destroyed.
        updateVervion()

        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {

                }

                // Resets wifiLoca before rescanning so a newly granted permission can bring the
                // list back. The refresh indicator is closed at once; the scan results arrive
                // later through wifiObserver.
                override fun onRefresh(refreshLayout: RefreshLayout) {

                    wifiLoca = true
                    getWifiList()

                    refreshLayout.finishRefresh()

                }

            })

    }

    /**
     * Creates the receiver once and then returns the same instance, so unRegisterReceiver removes
     * exactly the object that registerReceiver added.
     */
    private fun getReceiver(): BroadcastReceiver? {
        if (mBroadcastReceiver == null) {
            synchronized(WiFiConnectReceiver::class.java) {
                if (mBroadcastReceiver == null) {
                    mBroadcastReceiver = WiFiConnectReceiver()
                }
            }
        }
        return mBroadcastReceiver
    }

    /**
     * An inner class, so it reads and changes this fragment's currClickInfo and dialog state
     * directly.
     */
    inner class WiFiConnectReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {


            // 这个监听wifi的连接状态即是否连上了一个有效无线路由
            if (intent?.action == WifiManager.NETWORK_STATE_CHANGED_ACTION) {

                try {
                    if (intent.hasExtra(WifiManager.EXTRA_NETWORK_INFO)) {
                        val networkInfo =
                            intent.getParcelableExtra<NetworkInfo>(WifiManager.EXTRA_NETWORK_INFO)
                        // A null NetworkInfo throws here, and the catch below swallows it, so that
                        // broadcast only prints a stack trace.
                        val infoState = networkInfo!!.detailedState
                        Log.e(TAG, "" + infoState)


                        when (infoState) {
                            NetworkInfo.DetailedState.IDLE -> Log.e(TAG, "DISCONNECTED")
                            NetworkInfo.DetailedState.SCANNING -> Log.e(TAG, "DISCONNECTED")
                            NetworkInfo.DetailedState.CONNECTED -> {
                                Log.e(TAG, "CONNECTED")

                                val connectedSSID = WiFiSsidHelper.getSsid()

                                // Acts only for a picked network that is not yet flagged as
                                // connected and whose SSID matches once quotes are removed; for
                                // example, getSsid() returning "\"Home\"" becomes Home and matches
                                // a picked ssid of Home.
                                if (currClickInfo != null && !currClickInfo!!.clicked && connectedSSID.replace("\"", "") == currClickInfo?.ssid
                                ) {
                                    connectChange("CONNECTED")
                                    ToastUtils.showShort("连接成功")
                                }
                            }

                            NetworkInfo.DetailedState.DISCONNECTING -> Log.e(TAG, "DISCONNECTED")
                            NetworkInfo.DetailedState.DISCONNECTED -> {
                                Log.e(TAG, "DISCONNECTED")
                                // Acts only when the picked network is the one refreshWifiState
                                // last flagged as connected.
                                if (currClickInfo != null && currClickInfo!!.clicked) {
                                    connectChange("DISCONNECTED")
                                }
                            }

                            NetworkInfo.DetailedState.FAILED -> Log.e(TAG, "FAILED")
                            NetworkInfo.DetailedState.BLOCKED -> Log.e(TAG, "BLOCKED")
                            NetworkInfo.DetailedState.CONNECTING -> Log.e(TAG, "CONNECTING")
                            NetworkInfo.DetailedState.AUTHENTICATING -> Log.e(TAG, "AUTHENTICATING")
                            NetworkInfo.DetailedState.OBTAINING_IPADDR -> Log.e(
                                TAG,
                                "OBTAINING_IPADDR： 额外信息：" + networkInfo.extraInfo
                            )

                            NetworkInfo.DetailedState.SUSPENDED -> Log.e(TAG, "SUSPENDED")
                            else -> Log.e(TAG, "Default")
                        }
                    } else {
                        Log.e(TAG, "广播中没有：WifiManager.EXTRA_NETWORK_INFO")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (intent?.action == WifiManager.SUPPLICANT_STATE_CHANGED_ACTION) {
                // Defaults to -1 when the extra is missing, which never equals
                // ERROR_AUTHENTICATING, so only real authentication errors get past the check.
                val err = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1)
                if (err == WifiManager.ERROR_AUTHENTICATING) {

                    // 认证失败
                    unLoading()
                    PasswordStore.getInstance().savePassword(currClickInfo?.ssid, currClickInfo?.security, true)

                    ToastUtils.showShort("密码错误")
                }
            }
        }
    }

    /**
     * Shared by the receiver's log lines.
     */
    private val TAG: String = "WiFiConnectReceiver"


    /**
     * Leaves mBroadcastReceiver set, so a later registerReceiver reuses the same object.
     * Unregistering a receiver that is not registered throws IllegalArgumentException, and the
     * empty catch swallows it.
     */
    private fun unRegisterReceiver() {
        if (mBroadcastReceiver != null) {
            try {
                requireActivity().unregisterReceiver(mBroadcastReceiver)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * A single observer instance; initView and getWifiList both register it, so every scan result
     * comes through here.
     */
    private val wifiObserver = object : WiFiObserver {

        override fun onGpsPermissionDeny() {

            showGpsGuideDialog()

        }

        override fun onWifiStateChange(enabled: Boolean) {

            wifiOpen = enabled

            // Turning Wi-Fi on does not redraw at once; it schedules refreshWifiState 2 seconds
            // later.
            if (enabled) {

                showWifiOpen()

            } else {

                showWifiClose()

            }

        }

        override fun onLocationPermissionDeny() {

            wifiLoca = false

            // Returns early when the layout has no ll_wifi_list, before any other view is touched.
            if (requireView().findViewById<LinearLayout>(R.id.ll_wifi_list) == null) {
                return
            }

            requireView().findViewById<TextView>(R.id.ll_xh).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.ll_net_speed).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.ll_rubbing_net).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.ll_pwd_history).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.ll_phone_cool).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_wifi_no_open).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_wifi_list).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_wifi_no_loca).visibility =
                View.VISIBLE

            // With no list on screen, ll_xh opens the placeholder details from clickWifiNull
            // instead of a real network.
            requireView().findViewById<TextView>(R.id.ll_xh).setOnClickListener {

                clickWifiNull()
            }

            requireView().findViewById<TextView>(R.id.tv_wifi_loca).setOnClickListener {

                ViewUtils.runWithActivity(requireActivity(), LocationTask(this@NewWiFiFragmentDS))
            }

        }

        override fun onWiFiListChange(wifiList: List<DSWfInfo>?) {

            // A null or empty result is ignored, so the list already shown stays in place.
            if (wifiList == null || wifiList.size == 0) {
                return
            }

            adapterSY!!.data = wifiList as MutableList<DSWfInfo>
            adapterSY!!.notifyDataSetChanged()

            if (requireView().findViewById<TextView>(R.id.tv_wifi_name) == null) {
                return
            }

            // Shows the first entry's SSID; after refreshWifiState this is the connected network,
            // because it is moved to index 0.
            requireView().findViewById<TextView>(R.id.tv_wifi_name).text = wifiList[0].ssid


            saveWifiName(wifiList)

            // The listener is bound again on each result, so it always refers to the newest list's
            // first entry.
            requireView().findViewById<TextView>(R.id.ll_xh).setOnClickListener {

                clickWifi(wifiList[0])
            }
        }

        override fun onGpsStateChange(gpsOn: Boolean) {
            if (gpsOn && mDSGpsGuideDialog != null && mDSGpsGuideDialog!!.isShowing) {
                mDSGpsGuideDialog?.dismiss()
            }
        }

    }

    /**
     * Opens the detail screen for this network and passes the fragment along, after
     * ViewUtils.runWithActivity.
     */
    private fun clickWifi(dsWfInfo: DSWfInfo) {

        ViewUtils.runWithActivity(requireActivity()) {

            WfDetailActivityDS.actionStart(requireActivity(), dsWfInfo, this@NewWiFiFragmentDS)

        }
    }

    /**
     * Builds a placeholder network ("unknown ssid", level 99, WPA/WPA2, clicked true) and passes
     * it under the "wifi_info" key, so the detail screen opens even without a scan result.
     */
    private fun clickWifiNull() {
        val bundle = Bundle()
        val dsWfInfo = DSWfInfo()

        dsWfInfo.ssid = "unknown ssid"
        dsWfInfo.level = 99
        dsWfInfo.security = "WPA/WPA2"
        dsWfInfo.clicked = true

        bundle.putParcelable("wifi_info", dsWfInfo)

        ViewUtils.runWithActivity(requireActivity()) {
            val intent = Intent(activity, WfDetailActivityDS::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
        }

    }

    /**
     * Stores the SSID of the first entry flagged clicked. If no entry is flagged, or that entry's
     * SSID is null or empty, the fallback text is stored instead; for example, [Home(unflagged),
     * Cafe(flagged, ssid "")] stores the fallback.
     */
    private fun saveWifiName(list: List<DSWfInfo>) {

        var showName = list.firstOrNull { it.clicked }?.let {
            it.ssid.takeIf { name ->
                !name.isNullOrEmpty()
            } ?: "未知"
        } ?: "未知"

        WifiNameStore.edit().putString(showName)

    }

    /**
     * The status is only logged; CONNECTED and DISCONNECTED lead to the same refresh and receiver
     * removal.
     */
    override fun connectChange(status: String) {

        Log.e("wifi connect status = ", status.toString())

        showWifiOpen()
        unRegisterReceiver()

    }

    fun showWifiOpen() {

        // Each call posts its own refresh to the main looper 2000 ms later, whatever thread it
        // came from. Several calls inside that window refresh several times; onDestroyView drops
        // those still pending.
        refreshHandler.postDelayed({


            refreshWifiState()

        }, 2000)
    }

    /**
     * Closes the loading dialog first, then redraws the header, then flags and reorders the list
     * to match the same ConnectInfo.
     */
    private fun refreshWifiState() {
        unLoading()

        val connectInfo = ConnectStateManager.getConnectInfo()

        setConnectInfo(connectInfo)

        if (adapterSY == null) {
            return
        }

        val list = adapterSY!!.data

        // When not connected, every entry is unflagged. Otherwise only entries whose ssid equals
        // the connected SSID without quotes are flagged; for example, a connected "\"Cafe\"" with
        // [Home, Cafe] flags only Cafe.
        list.forEach {

            if (!connectInfo.connected) {
                it.clicked = false
                return@forEach
            }

            val connectedSsid = connectInfo.ssid

            it.clicked = !connectedSsid.isNullOrEmpty() && connectedSsid.replace("\"", "") == it.ssid
        }

        // Moves the first flagged entry to the top: [Home, Cafe] with Cafe flagged finds curPos 1
        // and becomes [Cafe, Home], while curPos 0 is left alone. This runs before saveWifiName
        // and notifyDataSetChanged so the stored name and the displayed order agree.
        list.firstOrNull { it.clicked }?.let {
            val curPos = list.indexOf(it)
            if (curPos > 0) {
                list.remove(it)
                list.add(0, it)
            }
        }

        saveWifiName(list)

        adapterSY!!.notifyDataSetChanged()

    }

    private fun getNetSpeedData() {
    }


    /**
     * While Wi-Fi is off, nothing changes. Otherwise the connected or the disconnected header is
     * drawn with the list panel, and the wifiLoca check at the end can still override the panel.
     */
    private fun setConnectInfo(connectInfo: ConnectInfo) {

        if (!wifiOpen) {
            return
        }

        if (connectInfo.connected) {

            requireView().findViewById<TextView>(R.id.ll_xh).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.ll_net_speed).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.ll_rubbing_net).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.ll_pwd_history).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.ll_phone_cool).visibility = View.VISIBLE

            requireView().findViewById<TextView>(R.id.tv_wifi_status).text = "已连接"
            requireView().findViewById<TextView>(R.id.tv_wifi_close).text = ""

            // Skips the placeholder name that clickWifiNull also uses, so the header keeps
            // whatever it showed before.
            if (connectInfo.ssid != "unknown ssid") {
                requireView().findViewById<TextView>(R.id.tv_wifi_name).text = connectInfo.ssid
            }

            requireView().findViewById<TextView>(R.id.tv_wifi_open).visibility = View.GONE
            // connected status image resource
            requireView().findViewById<ImageView>(R.id.iv_wifi_status).setImageResource(R.mipmap.ic_wifi_status_on)

            requireView().findViewById<LinearLayout>(R.id.ll_wifi_no_open).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_wifi_no_loca).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_wifi_list).visibility = View.VISIBLE

        } else {

            requireView().findViewById<TextView>(R.id.ll_xh).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.ll_net_speed).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.ll_rubbing_net).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.ll_pwd_history).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.ll_phone_cool).visibility = View.GONE

            requireView().findViewById<TextView>(R.id.tv_wifi_status).text = "WiFi未连接"
            requireView().findViewById<TextView>(R.id.tv_wifi_close).text = "请选择一个WiFi连接"
            requireView().findViewById<TextView>(R.id.tv_wifi_name).text = ""
            requireView().findViewById<TextView>(R.id.tv_wifi_open).visibility = View.GONE
            // disconnected status image resource
            requireView().findViewById<ImageView>(R.id.iv_wifi_status).setImageResource(R.mipmap.ic_wifi_status_off)

            requireView().findViewById<LinearLayout>(R.id.ll_wifi_no_open).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_wifi_no_loca).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_wifi_list).visibility = View.VISIBLE

        }


        // Runs last so the no-location panel wins over either branch above.
        if (!wifiLoca) {
            requireView().findViewById<TextView>(R.id.ll_xh).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.ll_net_speed).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.ll_rubbing_net).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.ll_pwd_history).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.ll_phone_cool).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_wifi_no_open).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_wifi_list).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.ll_wifi_no_loca).visibility =
                View.VISIBLE


            // onLocationPermissionDeny binds this same view to LocationTask; whichever of the two
            // ran last decides what a click does.
            requireView().findViewById<TextView>(R.id.tv_wifi_loca).setOnClickListener {

                ViewUtils.runWithActivity(requireActivity(), ConnectInfoLocationTask(this@NewWiFiFragmentDS))
            }

        }

    }

    override fun onResume() {
        super.onResume()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

    }

    /**
     * Draws the Wi-Fi-off header and panel and binds both open buttons. It runs on every disabled
     * callback, so those listeners are bound again each time.
     */
    fun showWifiClose() {

        requireView().findViewById<TextView>(R.id.ll_xh).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.ll_net_speed).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.ll_rubbing_net).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.ll_pwd_history).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.ll_phone_cool).visibility = View.GONE

        requireView().findViewById<TextView>(R.id.tv_wifi_status).text = "WiFi已关闭"
        requireView().findViewById<TextView>(R.id.tv_wifi_close).text = "请打开WIFI开关，获取更多免费WIFI"
        requireView().findViewById<TextView>(R.id.tv_wifi_name).text = ""
        requireView().findViewById<TextView>(R.id.tv_wifi_open).visibility = View.VISIBLE
        // disconnected status image resource
        requireView().findViewById<ImageView>(R.id.iv_wifi_status).setImageResource(R.mipmap.ic_wifi_status_off)

        requireView().findViewById<LinearLayout>(R.id.ll_wifi_list).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.ll_wifi_no_open).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.ll_wifi_no_loca).visibility = View.GONE

        RxUtils.doubleClick(requireView().findViewById(R.id.tv_wifi_open), object : RxUtils.OnEvent {
            override fun onEventClick() {

                ViewUtils.runWithActivity(requireActivity(), OpenWifiTask(this@NewWiFiFragmentDS))
            }
        })

        RxUtils.doubleClick(requireView().findViewById(R.id.tv_wifi_open2), object : RxUtils.OnEvent {
            override fun onEventClick() {

                ViewUtils.runWithActivity(requireActivity(), OpenWifiTask2(this@NewWiFiFragmentDS))
            }
        })


    }

    override fun onDestroy() {
        super.onDestroy()


    }

    // Undoes what initView started, so a view created again registers anew.
    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
        refreshHandler.removeCallbacksAndMessages(null)
        updateJob?.cancel()
    }

    /**
     * Delivered on the main thread; only the "update_net_speed" message is handled, and any other
     * message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(message: DSMessageWrap) {
        when (message.message) {
            "update_net_speed" -> {
                getNetSpeedData()

            }
        }
    }


    /**
     * Builds a switch monitor that rescans through getWifiList when Wi-Fi is turned on; the
     * monitor object is not kept in a field.
     */
    fun wifiSwitchListener() {
        WiFiSwitchMonitor(context, object : SwitchListener {
            override fun wifiSwitchOpen() {
                getWifiList()
            }
        })
    }

    fun getWifiList() {

        // Registers the same observer again, so results arrive through wifiObserver like the first
        // scan.
        WiFiHelper.register(context!!, wifiObserver)

    }

    /**
     * Created once and shown only when not already visible; onGpsStateChange closes it when GPS
     * comes on.
     */
    private fun showGpsGuideDialog() {
        if (mDSGpsGuideDialog == null) {
            // dialog style resource
            mDSGpsGuideDialog = DSGpsGuideDialog(requireActivity(), R.style.DSGpsGuideDialogStyle)
        }
        if (!mDSGpsGuideDialog!!.isShowing) {
            mDSGpsGuideDialog?.show()
        }
    }

    lateinit var versionDialogSY: DSUpdateDialog

    private var pending: Boolean = false

    /**
     * Builds the request with fixed appSource and configKey values and the channel name for this
     * install, then runs the overload that takes the request.
     */
    fun updateVervion() {

        val request = DSUpdateRequest().apply {
            appSource = "wfyhds"
            channelName = DSChannelUtil.getChannel(requireActivity())
            configKey = "version_message_info"
        }

        // Runs on the main dispatcher. The job is kept in updateJob.
        updateJob = CoroutineScope(Dispatchers.Main).launch {
            updateVervion(request)
        }

    }


    /**
     * Only shows a long toast.
     */
    fun toSetting() {

        ToastUtils.showLong("App需要授予定位权限扫描附近WiFi")

    }

    /**
     * Reuses one dialog. Each call posts its own 10 second timeout on a new main-looper handler,
     * separate from refreshHandler. Example: a connect at t=0 whose refresh runs at t=5 s
     * dismisses the dialog, so the timeout at t=10 s finds nothing showing and shows no toast.
     */
    fun loading() {

        if (wfConnectLoadingDialog == null) {

            wfConnectLoadingDialog = WFConnectLoadingDialog(requireActivity())

            wfConnectLoadingDialog?.show()

        } else {

            wfConnectLoadingDialog?.show()
        }

        Handler(Looper.getMainLooper()).postDelayed({
            loadingTimeout()
        }, 10 * 1000)
    }

    /**
     * Does nothing when no dialog was ever created or the dialog is already hidden, so the refresh
     * and the error path can both call it.
     */
    private fun unLoading() {

        if (wfConnectLoadingDialog != null) {

            if (wfConnectLoadingDialog!!.isShowing) {
                wfConnectLoadingDialog?.dismiss()
            }
        }

    }

    // Closes a still showing loading dialog and reports the failed connection
    private fun loadingTimeout() {

        if (wfConnectLoadingDialog != null) {

            if (wfConnectLoadingDialog!!.isShowing) {
                wfConnectLoadingDialog?.dismiss()
                ToastUtils.showShort("连接失败")
            }
        }
    }

    //状态变化广播接收器
    fun registerReceiver() {

        // Listens for network-state changes, which drive the CONNECTED and DISCONNECTED handling,
        // and for supplicant changes, which carry the authentication error.
        val intentFilter = IntentFilter()

        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION) // 当其与所连接到的热点的状态发生变化时发出的广播，通过它我们可以得到现在连接的情况，是通过密码错误导致的断开还是其他原因
        // Always registers the single instance from getReceiver, so unRegisterReceiver can remove
        // the same object later.
        requireActivity().registerReceiver(getReceiver(), intentFilter);
    }

}
