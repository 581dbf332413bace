/*
 * Shows the stored speed-test history. initView reads the list once from NetSpeedHistoryUtils,
 * which keeps the newest record at index 0, and gives it to DSNetSpeedHistoryAdapter. The
 * RecyclerView is vertical and not reversed, so the newest test is at the top.
 */
package com.jj.wf.optimization.ui.netspeed

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jj.wf.optimization.R
import com.jj.wf.optimization.adapter.DSNetSpeedHistoryAdapter
import com.jj.wf.optimization.ui.base.DSBaseActivity
import com.jj.wf.optimization.util.StatusBarUtil

/**
 * The saved speed-test records, newest first.
 */
class NetSpeedHistoryDSActivity : DSBaseActivity() {

    override fun setLayoutId(): Int {
        return R.layout.ds_activity_netspeed_history
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // The list is read only here, so a record added while this screen is open shows only after
        // the screen is opened again.
        recyclerView.adapter = DSNetSpeedHistoryAdapter(NetSpeedHistoryUtils.getNetSpeedList())
    }

    override fun initData() {
    }
}
