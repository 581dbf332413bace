package com.jj.wf.optimization.ui.base

import android.os.Bundle
import androidx.lifecycle.ViewModel

/**
 * A DSBaseActivity with a view model: initVM() creates it before the screen is built, and
 * startObserve() runs once initView and initData are done.
 */
abstract class DSBaseVMActivity<VM : ViewModel> : DSBaseActivity() {

    lateinit var mViewModel: VM

    abstract fun initVM(): VM

    abstract fun startObserve()

    override fun onCreate(savedInstanceState: Bundle?) {
        mViewModel = initVM()
        super.onCreate(savedInstanceState)
        startObserve()
    }
}
