/*
 * Runs the deep-clean screen: the garbage size from ViewUtils is animated over three seconds with
 * a GB suffix, and when the animation ends the page opens DSFinishActivity with from_statu 1 and
 * closes itself. A deepscan_time timestamp lets initView skip straight to that result page when
 * less than five minutes have passed, and the back key is swallowed.
 */
package com.jj.wf.optimization.ui.main

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent

import com.jj.wf.optimization.R
import com.jj.wf.optimization.ui.base.DSBaseActivity
import com.jj.wf.optimization.util.SPUtils
import com.jj.wf.optimization.view.NumberAnimTextView
import com.umeng.analytics.MobclickAgent

import java.util.Date

import com.device.info.data.util.ViewUtils

/**
 * 深度清理-详情页
 */
class DeepCleanActivityDS : DSBaseActivity() {
    /**
     * Returns true for the back key without calling super, so back cannot leave the page while the
     * animation runs.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        var handled = true
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // 清理过程中拦截返回键
        } else {
            handled = super.dispatchKeyEvent(event)
        }
        return handled
    }

    override fun initData() {
        // Stores the current time in milliseconds as deepscan_time, the value initView measures
        // elapsed time against.
        SPUtils.getInstance().put("deepscan_time", Date().getTime())
    }

    override fun setLayoutId(): Int {
        return R.layout.ds_activity_deep_clean
    }

    override fun initView(savedInstanceState: Bundle?) {
        MobclickAgent.onEvent(this, "deepclear")
        var time = Date().getTime() - SPUtils.getInstance().getLong("deepscan_time");
        // Less than five minutes (300000 ms) since deepscan_time sends the user straight to the
        // result page with from_statu 1 and closes this one.
        if (time < 5 * 60 * 1000) {
            val intent =
                Intent(this, DSFinishActivity::class.java)
            intent.putExtra("from_statu", 1);
            startActivity(intent);
            finish()
        }

        findViewById<NumberAnimTextView>(R.id.natv).setDuration(3000)
        // Skips the animation when the redirect above has already called finish.
        if (!isFinishing) {
            findViewById<NumberAnimTextView>(R.id.natv).setNumberWithAnimation(
                ViewUtils.getInfo().getGarbageSize().toString(), "0"
            )
            findViewById<NumberAnimTextView>(R.id.natv).setPostfixString("GB")
            findViewById<NumberAnimTextView>(R.id.natv).setOnEndLisenter {
                // The end callback can fire after the page has begun closing; this check keeps it
                // from opening a second result page.
                if (isFinishing) return@setOnEndLisenter
                val intent =
                    Intent(this, DSFinishActivity::class.java)
                intent.putExtra("from_statu", 1);
                startActivity(intent);
                finish()
            }
        }
    }
}
