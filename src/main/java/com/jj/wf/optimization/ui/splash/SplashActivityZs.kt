package com.jj.wf.optimization.ui.splash

import android.content.Intent
import android.os.Bundle
import com.jj.wf.optimization.R
import com.jj.wf.optimization.ui.MainActivity
import com.jj.wf.optimization.ui.base.DSBaseActivity

/**
 * The launcher. It opens MainActivity with this intent's push extras ("intent", "haotudata",
 * "JMessageExtra") and data, and stays until MainActivity finishes it.
 */
class SplashActivityZs : DSBaseActivity() {

    override fun setLayoutId(): Int {
        return R.layout.activity_splash_zs
    }

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun initData() {
        val main = Intent(this, MainActivity::class.java)
        intent.extras?.let { main.putExtras(it) }
        main.data = intent.data
        startActivity(main)
    }
}
