/*
 * Speed screen that skips itself, going straight to DSFinishActivity with from_statu 3, when the
 * last run (stored under speed_time) was under five minutes ago. Otherwise it stores a random
 * net_speed and waits for the Lottie animation to end. It then posts an update_net_speed event and
 * opens the same finish screen. The back key is swallowed.
 */
package com.jj.wf.optimization.ui.main

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import com.airbnb.lottie.LottieAnimationView
import com.jj.wf.optimization.R
import com.jj.wf.optimization.bean.DSMessageWrap
import com.jj.wf.optimization.ui.base.DSBaseActivity
import com.jj.wf.optimization.util.SPUtils
import com.umeng.analytics.MobclickAgent
import java.util.Date
import java.util.Random
import org.greenrobot.eventbus.EventBus

class NowSpeedActivityDS : DSBaseActivity() {


    override fun initData() {

        SPUtils.getInstance().put("speed_time", Date().time)
    }

    var isGuide:Boolean? = false
    override fun initView(savedInstanceState: Bundle?) {
        MobclickAgent.onEvent(this, "netspeed")
        if(intent!= null){
            isGuide=  intent.getBooleanExtra("isGuide", false)
        }
        // 5 * 60 * 1000 is 300,000 ms; e.g. a stored 1,000,000 and now 1,200,000 give 200,000, so
        // the animation is skipped. initData also writes speed_time, so the outcome depends on
        // whether the base class calls it first.
        if (Date().time - SPUtils.getInstance().getLong("speed_time") < 5 * 60 * 1000) {
            intent = Intent(this, DSFinishActivity::class.java)
            intent.putExtra("from_statu", 3)
            startActivity(intent)
            finish()

        } else {
            // nextInt(10) yields 0 to 9, so net_speed is 15 to 24.
            SPUtils.getInstance().put("net_speed", Random().nextInt(10) + 15)
            findViewById<LottieAnimationView>(R.id.iv_phone_speed).addAnimatorUpdateListener { animation ->
                if (animation.animatedFraction == 1f) {
                    // The listener runs on every frame and only the final one acts; isFinishing
                    // stops a repeat launch after finish().
                    if (isFinishing) return@addAnimatorUpdateListener
                    EventBus.getDefault().post(DSMessageWrap.getInstance("update_net_speed"))
                    intent = Intent(this, DSFinishActivity::class.java)
                    intent.putExtra("from_statu", 3)
                    startActivity(intent)
                    finish()
                }
            }
        }

    }

    override fun setLayoutId(): Int {
        return R.layout.ds_activity_now_speed
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.dispatchKeyEvent(event)
    }

}
