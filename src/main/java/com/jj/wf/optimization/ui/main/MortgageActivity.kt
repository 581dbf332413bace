package com.jj.wf.optimization.ui.main

import android.os.Bundle

import com.jj.wf.optimization.R
import com.jj.wf.optimization.ui.base.DSBaseActivity
import com.jj.wf.optimization.ui.mortgage.DSMortgageFragment

import uc606ubc11uc606uc55euc55eubc11uc55euc606.uc606ubc11uc606uc55euc55eubc11uc55euc606.ubc11uc606ub4a4ub4a4ubc11ub4a4ubc11.ubc11ub4a4ub4a4uc606uc55e_2

//抵押主页
class MortgageActivity :
    DSBaseActivity() {
    var fragment: DSMortgageFragment? = null

    override fun setLayoutId(): Int {
        return 2131427358;
    }

    override fun initView(savedInstanceState: Bundle?) {
        val statusBarHelper = ubc11ub4a4ub4a4uc606uc55e_2.밑옆옆앞밑밑밑(this)
        statusBarHelper.앞밑옆옆앞옆(true)
         statusBarHelper.밑밑앞뒤옆뒤뒤앞뒤뒤()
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
