/*
 * Shows the result of one speed test. initView reads the NetSpeedBean passed as the "netspeetbean"
 * serializable extra and copies its wifi name, down and up speeds, nds, device name and creation
 * time into the page's text views. The back arrow finishes the screen.
 */
package com.jj.wf.optimization.ui.netspeed

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.jj.wf.optimization.R
import com.jj.wf.optimization.ui.base.DSBaseActivity
import com.jj.wf.optimization.util.StatusBarUtil

/**
 * The result page of one speed test: shows the "netspeetbean" record.
 */
class NetSpeedFinishDSActivity : DSBaseActivity() {

    override fun setLayoutId(): Int {
        return R.layout.ds_activity_netspeed_finish
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        // The cast throws when the extra is missing or has another type, so every caller must put
        // a NetSpeedBean under exactly this key.
        val bean = intent.getSerializableExtra("netspeetbean") as NetSpeedBean
        findViewById<TextView>(R.id.tv_wifi_name).text = bean.wifiName
        findViewById<TextView>(R.id.tv_down_speed).text = bean.downSpeed
        findViewById<TextView>(R.id.tv_up_speed).text = bean.upSpeed
        findViewById<TextView>(R.id.tv_nds).text = bean.nds
        findViewById<TextView>(R.id.tv_device).text = bean.deviceName
        findViewById<TextView>(R.id.tv_time).text = bean.createTime
    }

    override fun initData() {
    }
}
