package com.jj.wf.optimization.ui.main

import android.os.Bundle

import com.jj.wf.optimization.R
import com.jj.wf.optimization.ui.base.DSBaseActivity
import com.jj.wf.optimization.ui.mortgage.DSMortgageFragment

import com.jj.wf.optimization.util.StatusBarUtil

//抵押主页
class MortgageActivity :
    DSBaseActivity() {
    var fragment: DSMortgageFragment? = null

    override fun setLayoutId(): Int {
        return R.layout.ds_activity_container;
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.darkMode(this, true)
        // The fragment is created only when none is held yet, then added to R.id.container. A
        // recreated screen takes back the one its manager restored, which is already added.
        if (fragment == null)
            fragment = supportFragmentManager.findFragmentById(R.id.container) as DSMortgageFragment? ?: DSMortgageFragment()
        if (!fragment!!.isAdded) supportFragmentManager.beginTransaction().add(R.id.container, fragment!!)
            .commit()

    }

    override fun initData() {

    }
}
