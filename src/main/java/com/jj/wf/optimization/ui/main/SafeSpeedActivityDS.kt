/*
 * Runs a timed three-step check on this screen; every step always ends with the same fixed result.
 * A tap on the start label resets three rows to pending with spinners. An Rx interval then marks
 * each row done and relabels the button. The button's own text is the only run state. The timer's
 * subscription is kept so that leaving the screen stops it.
 */
package com.jj.wf.optimization.ui.main

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.jj.wf.optimization.R
import com.jj.wf.optimization.ui.base.DSBaseActivity
import com.jj.wf.optimization.util.RxUtils
import com.jj.wf.optimization.util.StatusBarUtil
import com.jj.wf.optimization.util.ToastUtils
import com.umeng.analytics.MobclickAgent
import java.util.concurrent.TimeUnit
import helper.app.common.util.check.CheckUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class SafeSpeedActivityDS : DSBaseActivity() {
    /**
     * Holds the running timer for onBackPressed and onDestroy to dispose. It is null until the
     * first run.
     */
    var mdDisposable: Disposable? = null
    override fun initView(savedInstanceState: Bundle?) {
        MobclickAgent.onEvent(this, "aqtest")
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_main_top))
        RxUtils.doubleClick(findViewById<ImageView>(R.id.iv_back), object : RxUtils.OnEvent {
            override fun onEventClick() {
                onBackPressed()
            }
        })
        RxUtils.doubleClick(findViewById<TextView>(R.id.tv_start), object : RxUtils.OnEvent {
            override fun onEventClick() {
                // Only the idle and repeat labels start a run. startTest sets a different label,
                // so taps during a run show a toast instead of starting a second timer.
                if (findViewById<TextView>(R.id.tv_start).text.toString() == "开始检测" ||
                    findViewById<TextView>(R.id.tv_start).text.toString() == "再次检测") {
                    CheckUtils.checkAndRun(this@SafeSpeedActivityDS) {
                        startTest()
                    }
                } else {
                    ToastUtils.showShort("正在检测中...")
                }
            }
        })

    }

    /**
     * Resets all three rows to pending, hiding ticks and showing spinners, so a repeat run starts
     * from the same state as the first.
     */
    fun startTest() {
        findViewById<TextView>(R.id.tv_start).text = "检测中"
        findViewById<TextView>(R.id.tv_progress_name_1).text = "待检查"
        findViewById<TextView>(R.id.tv_progress_name_2).text = "待检查"
        findViewById<TextView>(R.id.tv_progress_name_3).text = "待检查"
        findViewById<ImageView>(R.id.iv_progress_complate_1).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_progress_complate_2).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_progress_complate_3).visibility = View.GONE
        findViewById<ProgressBar>(R.id.progressbar_1).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.progressbar_2).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.progressbar_3).visibility = View.VISIBLE
        // Ticks 0..6 once a second: step 1 ends at tick 2, step 2 at tick 4, step 3 on completion
        mdDisposable = Observable.intervalRange(0, 7, 0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                // The first tick is 0 with no delay, so tick 2 lands about two seconds after the
                // tap and tick 4 about four.
                if (it == 2L) {
                    findViewById<TextView>(R.id.tv_progress_name_1).text = "安全"
                    findViewById<ImageView>(R.id.iv_progress_complate_1).visibility = View.VISIBLE
                    findViewById<ProgressBar>(R.id.progressbar_1).visibility = View.GONE
                } else if (it == 4L) {
                    findViewById<TextView>(R.id.tv_progress_name_2).text = "安全"
                    findViewById<ImageView>(R.id.iv_progress_complate_2).visibility = View.VISIBLE
                    findViewById<ProgressBar>(R.id.progressbar_2).visibility = View.GONE
                }
            }
            .doOnComplete {
                findViewById<TextView>(R.id.tv_start).text = "再次检测"
                findViewById<TextView>(R.id.tv_progress_name_3).text = "安全"
                findViewById<ImageView>(R.id.iv_progress_complate_3).visibility = View.VISIBLE
                findViewById<ProgressBar>(R.id.progressbar_3).visibility = View.GONE
            }
            .subscribe()
    }

    override fun initData() {
    }

    override fun setLayoutId(): Int = R.layout.ds_activity_safe_speed

    override fun onBackPressed() {
        // Disposed before leaving so no later tick updates views of a closing screen.
        mdDisposable?.dispose()
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Covers exits other than back. Disposing an already disposed subscription does nothing in
        // RxJava.
        mdDisposable?.dispose()
    }
}
