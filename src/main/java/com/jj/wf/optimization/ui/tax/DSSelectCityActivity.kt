/*
 * Builds a list of cities from the table DSCalTaxTools reads and caches. Each DSCityBean gets one
 * ds_item_tax_city TextView showing its full title. Tapping a city sets RESULT_OK with the whole
 * serializable bean under "CityBean" and closes. The back arrow finishes without setting a result,
 * so the caller gets RESULT_CANCELED.
 */
package com.jj.wf.optimization.ui.tax

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.jj.wf.optimization.R
import com.jj.wf.optimization.ui.base.DSBaseActivity
import com.jj.wf.optimization.util.StatusBarUtil

/**
 * Lists the cities of the shipped table; tapping one returns it as the "CityBean" extra with
 * RESULT_OK.
 */
class DSSelectCityActivity : DSBaseActivity() {

    override fun setLayoutId(): Int {
        return R.layout.ds_activity_select_city
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarUtil.darkMode(this, true)
        findViewById<TextView>(R.id.tv_title).text = "选择城市"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }

    override fun initData() {
        val llCity = findViewById<LinearLayout>(R.id.ll_city)
        val inflater = LayoutInflater.from(this)
        // Each city gets its own inflated view, in the table's order.
        for (city in DSCalTaxTools.getCityList(this)) {
            val item = inflater.inflate(R.layout.ds_item_tax_city, llCity, false) as TextView
            item.text = city.title
            item.setOnClickListener {
                setResult(Activity.RESULT_OK, Intent().putExtra("CityBean", city))
                finish()
            }
            llCity.addView(item)
        }
    }
}
