/*
 * Battery screen: initData stamps battery_time and posts a notifi event, and initView jumps
 * straight to DSFinishActivity with from_statu 4 if that stamp is under five minutes old.
 * Otherwise a Lottie animation plays while NumberAnimTextView counts 0 to 100% over three seconds.
 * Its end listener hides the number, changes the text, switches the animation and starts cdTimer,
 * whose onFinish opens the finish screen three seconds later. The back key is swallowed
 * throughout.
 */
package com.jj.wf.optimization.ui.main

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.jj.wf.optimization.R
import com.jj.wf.optimization.bean.DSMessageWrap
import com.jj.wf.optimization.ui.base.DSBaseActivity
import com.jj.wf.optimization.util.SPUtils
import com.jj.wf.optimization.util.StatusBarUtil
import com.jj.wf.optimization.view.NumberAnimTextView
import com.umeng.analytics.MobclickAgent
import java.util.Date
import org.greenrobot.eventbus.EventBus

/**
 * 电池页面
 */
class PowerSaveActivityDS : DSBaseActivity() {

    /**
     * Runs 3000 ms with 1000 ms ticks; onTick does nothing, so only onFinish matters, and the
     * timer is started only from the count's end listener.
     */
    val cdTimer = object : CountDownTimer(3000, 1000) {

        override fun onTick(millisUntilFinished: Long) {

        }

        override fun onFinish() {
            if (isFinishing) return
            // this@PowerSaveActivityDS is needed because plain this here is the timer object, not
            // a Context.
            intent = Intent(this@PowerSaveActivityDS, DSFinishActivity::class.java)
            intent.putExtra("from_statu", 4)
            startActivity(intent)
            finish()

        }
    }


    override fun initData() {
        SPUtils.getInstance().put("battery_time", Date().time)
        EventBus.getDefault().post(DSMessageWrap.getInstance("notifi"))

    }

    override fun initView(savedInstanceState: Bundle?) {
        MobclickAgent.onEvent(this, "battery")
        // Same 300,000 ms window as the speed screen, read from battery_time, which initData also
        // writes.
        if (Date().time - SPUtils.getInstance().getLong("battery_time") < 5 * 60 * 1000) {
            intent = Intent(this, DSFinishActivity::class.java)
            intent.putExtra("from_statu", 4)
            startActivity(intent)
            cdTimer.cancel()
            finish()

        } else {
            findViewById<ImageView>(R.id.iv_battery_back).setOnClickListener {

            }
            StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_battery))
            findViewById<LottieAnimationView>(R.id.iv_battery_opt).setAnimation("cqsdsm.json")
            findViewById<LottieAnimationView>(R.id.iv_battery_opt).playAnimation()
            findViewById<NumberAnimTextView>(R.id.tv_per).setDuration(3000)
            findViewById<NumberAnimTextView>(R.id.tv_per).setNumberString("0", "100")
            findViewById<NumberAnimTextView>(R.id.tv_per).setPostfixString("%")
            findViewById<NumberAnimTextView>(R.id.tv_per).setOnEndLisenter(NumberAnimTextView.OnEndNumberListener {

                // Skips the second stage if the activity is already closing.
                if (isFinishing) return@OnEndNumberListener
                // Adding the timer's 3 s to the 3 s count, the finish screen opens about six
                // seconds after the count starts.
                cdTimer.start()
                findViewById<NumberAnimTextView>(R.id.tv_per).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.tv_battery_text2).text = "正在处理耗电应用…"

                findViewById<LottieAnimationView>(R.id.iv_battery_opt).setAnimation("cqsdql.json")
                findViewById<LottieAnimationView>(R.id.iv_battery_opt).playAnimation()
            })
        }

    }


    override fun setLayoutId(): Int {
        return R.layout.ds_activity_power_save
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.dispatchKeyEvent(event)
    }

}
