/*
 * Runs a network speed test screen. A tap on the start button, when the device is online and idle,
 * relabels the button and starts the view model's loading. The code then observes the view model's
 * live data and writes each value into the text views and a SpeedInfo. On the end event, a delayed
 * handler task copies the shown texts into a NetSpeedBean, saves it to history, resets the view
 * and opens the finish screen. The button label doubles as the idle/running flag, and reStart sets
 * it back. Back stops the view model, and onDestroy drops any pending handler task.
 */
package com.jj.wf.optimization.ui.netspeed

import android.os.Bundle
import android.os.Handler
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.jj.wf.optimization.R
import com.jj.wf.optimization.speed.viewmodel.DSSpeedViewModel
import com.jj.wf.optimization.ui.base.DSBaseActivity
import com.jj.wf.optimization.util.DSDateUtils
import com.jj.wf.optimization.util.DSDeviceUtils
import com.jj.wf.optimization.util.RxUtils
import com.jj.wf.optimization.util.StatusBarUtil
import com.jj.wf.optimization.util.ToastUtils
import com.jj.wf.optimization.util.isInternetAvailable
import kotlinx.android.synthetic.main.ds_netspeed_activity.*
import launch.activity.start.internals.ActivityStarter
import speed.test.net.core.data.SizeFormatter
import speed.test.net.core.data.model.SpeedInfo
import speed.test.net.core.helper.runChecked
import speed.test.net.core.helper.runOnMain
import speed.test.net.core.wifi.ViewUtils
import java.util.Date

class NetSpeedActivityDS : DSBaseActivity() {
    /**
     * Stays null until the first test starts, which is why onBackPressed uses a safe call.
     */
    private var mSpeedViewModel: DSSpeedViewModel? = null


    /**
     * Puts zeros and the idle label back. The click handler only starts a test when the label
     * equals this text, so calling this is what allows the next run.
     */
    private fun reStart() {
        tv_wifi_name.text = ViewUtils.getWifiUtils().getWifiName()
        tv_speed.text = "0"
        tv_down_speed.text = "0"
        tv_up_speed.text = "0"
        tv_nds.text = "0"
        tv_start.text = "开始测速"
    }

    /**
     * Replaced with a new instance on each run. It keeps the largest speed value seen and the last
     * nds value, with -1 standing for a non-positive reading.
     */
    private var mSpeedInfo: SpeedInfo? = null

    private fun startSpeed() {
        tv_nds.range("10", "20")
        tv_nds.duration = 2000
        tv_up_speed.range("1.00", "20.00")
        tv_up_speed.duration = 2000
        tv_down_speed.range("1", "20")
        tv_down_speed.duration = 2000
        // ViewModelProviders.of(this) returns the same instance for the whole life of this
        // activity, so repeated runs share one view model and its live data.
        mSpeedViewModel = ViewModelProviders.of(this).get(DSSpeedViewModel::class.java)
        mSpeedViewModel!!.startLoading()
        mSpeedInfo = SpeedInfo()
        // The last run's observer goes first, so each event is handled once.
        mSpeedViewModel!!.speedLiveData().removeObservers(this)
        mSpeedViewModel!!.speedLiveData().observe(this@NetSpeedActivityDS, Observer { data ->
            if (data == null) {
                // Null events are skipped without touching any view.
                return@Observer
            }
            tv_down_speed.setText(((Math.random() * 20) + 1).toInt().toString())
            when (data.type()) {
                5 -> {//速度
                    tv_speed.setText(SizeFormatter.format(SizeFormatter.fromMB(data.value()).value))
                    tv_up_speed.setText(SizeFormatter.format(SizeFormatter.fromMB(data.value()).value))
                    // Keeps the running maximum: values 3, 8, 5 leave 8 as the up max.
                    if (data.value() > mSpeedInfo!!.getUpMax()) {
                        mSpeedInfo!!.setUpMax(data.value())
                    }
                    // The formatted text is parsed back with toFloat, which throws if the
                    // formatter's output is not numeric.
                    ViewUtils.getWifiUtils()
                        .setSpeedValue(SizeFormatter.format(SizeFormatter.fromMB(data.value()).value).toFloat())
                }

                3 -> {//nds
                    // A positive value is shown and stored as is; zero or below shows "0.00" and
                    // stores -1.
                    if (data.value()>0){
                        tv_nds.setText("" + data.value())
                        mSpeedInfo!!.setNdsValue(data.value())
                    }else{
                        tv_nds.setText("0.00")
                        mSpeedInfo!!.setNdsValue(-1)
                    }
                }
                6 -> {//测速结束
                    mSpeedInfo!!.setDownMax(data.value())
                    // The result is handled 500 ms later. Clearing the handler first means that if
                    // several end events arrive within that window, the first task removes the
                    // ones queued after it.
                    handler.postDelayed({
                        handler.removeCallbacksAndMessages(null)
                        ToastUtils.showLong("测速完成")
                        var netSpeetBean = NetSpeedBean()
                        netSpeetBean.wifiName = tv_wifi_name.text.toString()
                        netSpeetBean.downSpeed = tv_up_speed.text.toString()
                        netSpeetBean.upSpeed = tv_down_speed.text.toString()
                        netSpeetBean.nds = tv_nds.text.toString()
                        netSpeetBean.deviceName = DSDeviceUtils.getModel()
                        netSpeetBean.createTime = DSDateUtils.dateToStr(Date(), "yyyy-MM-dd HH:mm")
                        NetSpeedHistoryUtils.addNetSpeed(netSpeetBean)
                        // Resets the screen before navigating, so a return to this activity finds
                        // it idle.
                        reStart()
                        // The finish screen has to read the bean under this same key.
                        ActivityStarter.start(this, NetSpeedFinishDSActivity::class.java, arrayOf(Pair("netspeetbean", netSpeetBean)))
                    }, 500)
                }
            }
        })

    }

    override fun setLayoutId(): Int {
        return R.layout.ds_netspeed_activity
    }

    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, rl_main_top)
        RxUtils.doubleClick(tv_start, object : RxUtils.OnEvent {
            override fun onEventClick() {
                if (!isInternetAvailable()) {
                    ToastUtils.showLong("当前无网络，请连接网络")
                    return
                }
                // Taps made while a test is running are ignored, because the label no longer
                // matches.
                if (tv_start.text == "开始测速") {
                    tv_start.text = "测速中..."
                    runOnMain {
                        startSpeed()
                    }
                }
            }
        })
        RxUtils.doubleClick(iv_history, object : RxUtils.OnEvent {
            override fun onEventClick() {
                runChecked {
                    ActivityStarter.start(this@NetSpeedActivityDS, NetSpeedHistoryDSActivity::class.java, arrayOf())
                }
            }
        })
        RxUtils.doubleClick(iv_back, object : RxUtils.OnEvent {
            override fun onEventClick() {
                onBackPressed()
            }
        })
        reStart()

    }

    override fun onBackPressed() {
        // Stops the view model's test before the activity closes.
        mSpeedViewModel?.stop()
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the queued result task so it cannot run after the views are gone.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * A Handler with no arguments binds to the Looper of the thread that builds this activity.
     */
    private  val handler = Handler()
}
