/*
 * Shows the result page after a cleaning, cooling, speed-up, power-saving, network-security or
 * speed-test task, chosen by the from_statu extra (1 to 6). initView fills the title, status line
 * and summary text for that type. It then lists tool entries in a RecyclerView through
 * DSFinishAdapter, and a tap on an entry's tv_clean_right button opens that tool and closes this
 * page. The entry order is read from the finishitemIds preference and written back with the
 * just-finished tool moved to the end.
 */
package com.jj.wf.optimization.ui.main

import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jj.wf.optimization.R
import com.jj.wf.optimization.adapter.DSFinishAdapter
import com.jj.wf.optimization.bean.DSFinishBean
import com.jj.wf.optimization.ui.base.DSBaseActivity
import com.jj.wf.optimization.ui.tool.PhoneCoolingActivityDS
import com.jj.wf.optimization.util.DSSpanUtils
import com.jj.wf.optimization.util.SPUtils
import com.jj.wf.optimization.util.StatusBarUtil

import java.util.ArrayList
import java.util.Random

import com.device.info.data.util.ViewUtils
import org.jetbrains.anko.internals.AnkoInternals

/**
 * 深度清理、手机降温完成详情页
 */
class DSFinishActivity : DSBaseActivity() {
    /**
     * Created in initView with an empty list and filled later with addData, so it is non-null from
     * then on.
     */
    var finishAdapter: DSFinishAdapter? = null
    var pos: String? = null
    var random: Random = Random()

    /**
     * Maps the current speed from ViewUtils to a bandwidth bucket for the speed-test summary: for
     * example 35 falls in (20, 50) and returns 200, 120 returns 1000, and zero, negative values or
     * anything from 150 up return 0.
     */
    private fun getNet(): Int {
        var all = 0
        val speed = ViewUtils.getInfo().getSpeed()
        if (speed > 0 && speed < 10) {
            all = 50
        } else if (speed > 10 && speed < 20) {
            all = 100
        } else if (speed > 20 && speed < 50) {
            all = 200
        } else if (speed > 50 && speed < 100) {
            all = 500
        } else if (speed > 100 && speed < 150) {
            all = 1000
        } else
            all = 0
        return all
    }
    /**
     * The back key closes the page and the event is reported as handled without passing it on;
     * every other key goes to the default dispatch.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        var handled = true
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finish()
        } else {
            handled = super.dispatchKeyEvent(event)
        }
        return handled
    }

    override fun initData() {

    }

    override fun setLayoutId(): Int {
        return R.layout.ds_activity_finish
    }

    override fun initView(savedInstanceState: Bundle?) {
        var rlComTitle = this.findViewById<RelativeLayout>(R.id.rl_com_title);
        StatusBarUtil.setPaddingSmart(this, rlComTitle); //沉浸式状态栏
        // A missing extra defaults to 1, the deep-clean layout; values outside 1 to 6 match no
        // branch and leave the layout's own texts.
        var type: Int = getIntent().getIntExtra("from_statu", 1)
        when (type) {
            1 -> {
                findViewById<TextView>(R.id.tv_common_title).text = "深度清理";
                findViewById<TextView>(R.id.tv_finish_context).text = "清理完成"
                // Builds the "cleaned X GB" summary as one styled text on tv_style_ok from the
                // garbage size held by ViewUtils.
                DSSpanUtils.with(findViewById<TextView>(R.id.tv_style_ok))
                    .append("共清理了").append(ViewUtils.getInfo().garbageSize.toString())
                    .setForegroundColor(Color.parseColor("#FFDD56"))
                    .append("GB垃圾").create()
            }
            2 -> {
                findViewById<TextView>(R.id.tv_common_title).text = "手机降温";
                findViewById<TextView>(R.id.tv_finish_context).text = "降温完成"
                DSSpanUtils.with(findViewById<TextView>(R.id.tv_style_ok))
                    .append("当前电池温度")
                    .append(ViewUtils.getInfo().temperature.toString() + "°C")
                    .setForegroundColor(Color.parseColor("#FFDD56"))
                    .create()
            }
            3 -> {
                findViewById<TextView>(R.id.tv_common_title).text = "一键加速";
                findViewById<TextView>(R.id.tv_finish_context).text = "加速完成"
                // The percentage is read from the net_speed preference rather than measured on
                // this page.
                DSSpanUtils.with(findViewById<TextView>(R.id.tv_style_ok))
                    .append("优化后速度")
                    .append("+" + SPUtils.getInstance().getInt("net_speed") + "%")
                    .setForegroundColor(Color.parseColor("#FFDD56"))
                    .create()
            }
            4 -> {
                findViewById<TextView>(R.id.tv_common_title).text = "一键省电";
                findViewById<TextView>(R.id.tv_finish_context).text = "优化完成"
                DSSpanUtils.with(findViewById<TextView>(R.id.tv_style_ok))
                    .append("续航时间已延长")
                    .append(ViewUtils.getInfo().savedTime.toString())
                    .setForegroundColor(Color.parseColor("#FFDD56"))
                    .append("分钟")
                    .create()
            }
            5 -> {
                findViewById<TextView>(R.id.tv_common_title).text = "网络安全";
                findViewById<TextView>(R.id.tv_finish_context).text = "检测完成"
                findViewById<TextView>(R.id.tv_style_ok).text = "该网络未发生安全隐患"
            }
            6 -> {
                // The speed-test page recolours tv_finish_context because that view shows the
                // measured speed instead of a status word.
                findViewById<TextView>(R.id.tv_finish_context).setTextColor(getResources().getColor(R.color.ds_finish_speed_text));
                findViewById<TextView>(R.id.tv_common_title).text = "网络测速";
                findViewById<TextView>(R.id.tv_finish_context).text =
                    ViewUtils.getInfo().getSpeed().toString() + "MB/S";
                // The bandwidth text uses getNet's bucket, so a speed of 35 reads as 200.
                findViewById<TextView>(R.id.tv_style_ok).text = "相当于"+getNet() + "MB带宽";
            }
        }
        var layoutManager = LinearLayoutManager(this).apply { orientation = LinearLayoutManager.VERTICAL }
        findViewById<RecyclerView>(R.id.recycle_view).layoutManager = layoutManager;
        finishAdapter = DSFinishAdapter(ArrayList<DSFinishBean>());
        findViewById<RecyclerView>(R.id.recycle_view).adapter = finishAdapter;
        // Only taps on tv_clean_right with itemId 1 to 4 react: each opens that tool's screen with
        // no extras and finishes this page, so back does not return here; other ids and other
        // views are ignored.
        finishAdapter!!.setOnItemChildClickListener { adapter, view, position ->
            val data = adapter.data.get(position) as DSFinishBean
            when (view.id) {
                R.id.tv_clean_right -> {
                    when (data.itemId) {
                        1 -> {
                            AnkoInternals.internalStartActivity(
                                this@DSFinishActivity,
                                DeepCleanActivityDS::class.java,
                                emptyArray()
                            )
                            finish()
                        }
                        2 -> {
                            AnkoInternals.internalStartActivity(
                                this@DSFinishActivity,
                                PhoneCoolingActivityDS::class.java,
                                emptyArray()
                            )
                            finish()
                        }
                        3 -> {
                            AnkoInternals.internalStartActivity(
                                this@DSFinishActivity,
                                NowSpeedActivityDS::class.java,
                                emptyArray()
                            )
                            finish()
                        }
                        4 -> {
                            AnkoInternals.internalStartActivity(
                                this@DSFinishActivity,
                                PowerSaveActivityDS::class.java,
                                emptyArray()
                            )
                            finish()
                        }
                    }
                }
            }

        }
        findViewById<ImageView>(R.id.iv_com_back).setOnClickListener {
            this.finish()
        }
        // finishitemIds stores the entry order as comma-separated ids; an empty or missing value
        // gives an empty list.
        var itemIdsStr = SPUtils.getInstance().getString("finishitemIds", "")
        var mutableItemIds = if (itemIdsStr.isNullOrEmpty()) ArrayList<String>() else itemIdsStr.split(
            ","
        ).toMutableList()
        //1-深度清理 2-手机降温 3-一键加速 4-一键省电
        val array = ArrayList<DSFinishBean>()
        // With fewer than five stored ids the order is rebuilt as 1,2,3,4 and the finished type is
        // moved last, e.g. type 2 gives 1,3,4,2; types 5 and 6 are not in the list and leave
        // 1,2,3,4.
        if (mutableItemIds == null || mutableItemIds.size < 5) {
            mutableItemIds = mutableListOf("1", "2", "3", "4")
            if (mutableItemIds.contains("" + type)) {
                mutableItemIds.remove("" + type)
                mutableItemIds.add("" + type);
            }
            for (itemId in mutableItemIds) {
                val bean = DSFinishBean(2)
                bean.itemId = itemId.toInt()
                array.add(bean)
            }
        } else {
            // Otherwise the stored ids are used as they are; each must parse as an Int or toInt
            // throws.
            for (itemId in mutableItemIds) {
                val bean = DSFinishBean(2)
                bean.itemId = itemId.toInt()
                array.add(bean)
            }
        }
        // The adapter was created with an empty list, so its entries come only from this call;
        // every bean is built with the same constructor value 2.
        finishAdapter?.addData(array)
        var itemIdsNewStr = ""
        // Joins the order back with commas, e.g. [1, 3, 4, 2] becomes "1,3,4,2", so the next visit
        // starts from it.
        for (itemId in mutableItemIds) {
            if (itemIdsNewStr.length == 0)
                itemIdsNewStr = "" + itemId;
            else
                itemIdsNewStr = itemIdsNewStr + "," + itemId;
        }
        SPUtils.getInstance().put("finishitemIds", itemIdsNewStr);
    }
}
