/*
 * Shows the about screen: it fits the top bar to the status bar, sets a dark status bar, fills in
 * the title and the app version, and closes when the back icon is tapped.
 */
package com.jj.wf.optimization.ui.mine

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.jj.wf.optimization.R
import com.jj.wf.optimization.ui.base.DSBaseActivity
import com.jj.wf.optimization.util.DSAppUtils
import com.jj.wf.optimization.util.StatusBarUtil

/**
 *
 * 关于我们
 */
class AboutUsActivityDS  : DSBaseActivity(){
    override fun setLayoutId(): Int {
       return R.layout.activity_aboutus_layout_ds
    }


    override fun initData() {
        StatusBarUtil.setPaddingSmart(this,findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarUtil.darkMode(this)
        findViewById<TextView>(R.id.tv_title).text = "关于我们"
        // The version name gets a "V" prefix, so version name 1.2.0 shows as V1.2.0.
        findViewById<TextView>(R.id.tv_version).text ="V" + DSAppUtils.getAppVersionName()

    }

    override fun initView(savedInstanceState: Bundle?) {
        // Tapping the back icon finishes this activity.
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }

    }
}
