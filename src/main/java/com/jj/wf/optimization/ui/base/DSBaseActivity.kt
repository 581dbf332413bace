package com.jj.wf.optimization.ui.base

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.jj.wf.optimization.util.ActivityUtil

/**
 * Base of the app's screens: sets the layout from setLayoutId(), then calls initView and initData
 * in that order, and keeps the screen in ActivityUtil while it lives.
 */
abstract class DSBaseActivity : FragmentActivity() {

    abstract fun setLayoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityUtil.getInstance().addActivity(this)
        setContentView(setLayoutId())
        initView(savedInstanceState)
        initData()
    }

    override fun onDestroy() {
        ActivityUtil.getInstance().removeActivity(this)
        super.onDestroy()
    }
}
