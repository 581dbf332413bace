package com.jj.wf.optimization.ui.main

import android.os.Bundle
import com.jj.wf.optimization.R
import com.jj.wf.optimization.ui.base.DSBaseActivity
import com.jj.wf.optimization.ui.tax.DSTaxFragment
import helper.bar.status.StatusBarHelper

class TaxActivity : DSBaseActivity() {

    override fun initView(savedInstanceState: Bundle?) {
        with(StatusBarHelper.with(this)) {
            setLightStatusBar(true)
            apply()
        }
        // Created only when the field is empty, so one fragment per activity instance is added
        // into fl_container; a recreated screen takes back the one its manager restored.
        if (fragment == null) fragment = supportFragmentManager.findFragmentById(R.id.fl_container) as DSTaxFragment? ?: DSTaxFragment()
        if (!fragment!!.isAdded) supportFragmentManager.beginTransaction().add(R.id.fl_container, fragment!!).commit()
    }

    override fun initData() {
    }

    override fun setLayoutId(): Int = R.layout.ds_activity_container

    var fragment: DSTaxFragment? = null
}
