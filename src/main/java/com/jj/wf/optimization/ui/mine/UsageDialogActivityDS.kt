package com.jj.wf.optimization.ui.mine

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.jj.wf.optimization.R
import com.jj.wf.optimization.ui.base.DSBaseActivity

/**
 * The guide shown over a settings screen that ProtectActivity opened: it tells the user what to
 * switch on there, and closes on a tap.
 */
class UsageDialogActivityDS : DSBaseActivity() {

    override fun setLayoutId(): Int {
        return R.layout.ds_activity_usage_dialog
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<View>(R.id.ll_usage_root).setOnClickListener { finish() }
    }

    override fun initData() {
        findViewById<TextView>(R.id.tv_usage_tip).text =
            "找到【" + getString(R.string.app_name) + "】，打开开关"
    }
}
