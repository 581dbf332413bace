/*
 * Shows a checkbox for each special additional deduction. initData takes the passed "itemList", or
 * a fresh default list when none is passed. Each box writes its ticked state straight into its
 * DSSpecialItem. On confirm, the same list is returned as "itemList" with the ticked count and the
 * sum of the ticked monthly amounts, so reopening with that list restores the choice.
 */
package com.jj.wf.optimization.ui.tax

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.jj.wf.optimization.R
import com.jj.wf.optimization.ui.base.DSBaseActivity
import com.jj.wf.optimization.util.StatusBarUtil

/**
 * Lets the user tick the special additional deductions. Opens with the "itemList" it is given
 * (the previous choice), or with the full list unticked the first time; returns "itemList",
 * "count" (items ticked) and "sum" (their monthly amounts) with RESULT_OK.
 */
class DSSelectItemActivity : DSBaseActivity() {

    /**
     * The confirm listener reads this field when clicked, so it returns whichever list initData
     * put here.
     */
    private var itemList: ArrayList<DSSpecialItem> = ArrayList()

    override fun setLayoutId(): Int {
        return R.layout.ds_activity_select_item
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarUtil.darkMode(this, true)
        findViewById<TextView>(R.id.tv_title).text = "专项附加扣除"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<Button>(R.id.bt_sure).setOnClickListener {
            val selected = itemList.filter { it.isSelected }
            val intent = Intent()
            intent.putParcelableArrayListExtra("itemList", itemList)
            intent.putExtra("count", selected.size)
            // For example, ticking 子女教育 (2000) and 住房租金 (1500) gives count 2 and sum 3500.
            intent.putExtra("sum", selected.sumOf { it.money })
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override fun initData() {
        val given = intent.getParcelableArrayListExtra<DSSpecialItem>("itemList")
        // A null or empty list both fall back to the defaults, so the screen never opens with
        // nothing to choose.
        itemList = if (given.isNullOrEmpty()) defaultItems() else given
        val llItem = findViewById<LinearLayout>(R.id.ll_item)
        val inflater = LayoutInflater.from(this)
        for (item in itemList) {
            val box = inflater.inflate(R.layout.ds_item_tax_special, llItem, false) as CheckBox
            box.text = "${item.title}(${item.money}元/月)"
            box.isChecked = item.isSelected
            // The listener changes the item itself, so the list sent back on confirm carries every
            // tick and untick.
            box.setOnCheckedChangeListener { _, isChecked -> item.isSelected = isChecked }
            llItem.addView(box)
        }
    }

    /** The monthly standard amounts of the special additional deductions (from 2023). */
    private fun defaultItems(): ArrayList<DSSpecialItem> = arrayListOf(
        DSSpecialItem("子女教育", 2000),
        DSSpecialItem("3岁以下婴幼儿照护", 2000),
        DSSpecialItem("继续教育", 400),
        DSSpecialItem("住房贷款利息", 1000),
        DSSpecialItem("住房租金", 1500),
        DSSpecialItem("赡养老人", 3000)
    )
}
