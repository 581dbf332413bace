/*
 * Runs a timed cooling animation over the phone's launchable apps. initData lists the launcher
 * label of every other app once. completeNext then marks one item done per step on the main-thread
 * handler, each step lasting RUN_MS divided by the item count, until all items are done.
 * finishCooling stores the time under "start_cooling_time", sets result 301 and opens
 * DSFinishActivity with from_statu 2 before finishing. onDestroy drops pending posts so no step
 * runs after the screen is gone.
 */
package com.jj.wf.optimization.ui.phonecool

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jj.wf.optimization.R
import com.jj.wf.optimization.ui.base.DSBaseActivity
import com.jj.wf.optimization.ui.main.DSFinishActivity
import com.jj.wf.optimization.util.DSMmkvUtil
import com.jj.wf.optimization.util.StatusBarUtil
import java.util.Date

/**
 * 手机降温: goes through the apps installed on the phone one after another over [RUN_MS], marking
 * each done, then stores the cooling time, answers 301 and opens the finish page with from_statu 2.
 */
class DSPhoneCoolingActivity : DSBaseActivity() {

    private val handler = Handler(Looper.getMainLooper())
    private val items = ArrayList<DSPhoneCpuScanBean>()
    /**
     * The adapter shares the items list, so marking a bean complete and notifying that row is
     * enough to redraw it.
     */
    private val adapter = CpuScanAdapter(items)

    override fun setLayoutId(): Int = R.layout.ds_activity_phone_cooling

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_cooling_top))
        findViewById<RecyclerView>(R.id.rv_cooling).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_cooling).adapter = adapter
    }

    override fun initData() {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        // This app's own launcher entries are dropped and labels are deduplicated, so an app with
        // two launcher entries of the same label appears once.
        packageManager.queryIntentActivities(launcher, 0)
            .filter { it.activityInfo.packageName != packageName }
            .map { it.loadLabel(packageManager).toString() }
            .distinct()
            .forEach { items.add(DSPhoneCpuScanBean(it, false)) }
        adapter.notifyDataSetChanged()
        // For example, 3000 ms over 12 apps gives 250 ms steps. With no apps, a single 3000 ms
        // wait comes before finishing.
        val step = if (items.isEmpty()) RUN_MS else RUN_MS / items.size
        completeNext(step)
    }

    private fun completeNext(step: Long) {
        handler.postDelayed({
            val next = items.firstOrNull { !it.isComplate }
            if (next != null) {
                next.isComplate = true
                adapter.notifyItemChanged(items.indexOf(next))
            }
            // Rescheduling only while some item is pending means finishCooling runs once, after
            // the last step, or after the first step when the list is empty.
            if (items.any { !it.isComplate }) completeNext(step) else finishCooling()
        }, step)
    }

    private fun finishCooling() {
        DSMmkvUtil.set("start_cooling_time", Date().time)
        setResult(301)
        startActivity(Intent(this, DSFinishActivity::class.java).putExtra("from_statu", 2))
        finish()
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private class CpuScanAdapter(data: ArrayList<DSPhoneCpuScanBean>) :
        BaseQuickAdapter<DSPhoneCpuScanBean, BaseViewHolder>(R.layout.ds_item_phone_cooling, data) {
        override fun convert(holder: BaseViewHolder, item: DSPhoneCpuScanBean) {
            holder.setText(R.id.tv_cooling_app, item.content)
                .setText(R.id.tv_cooling_state, if (item.isComplate) "已完成" else "降温中")
        }
    }

    companion object {
        /** Length of the whole cooling run in ms. */
        const val RUN_MS = 3000L
    }
}
