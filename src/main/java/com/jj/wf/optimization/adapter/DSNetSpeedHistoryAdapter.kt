/*
 * Binds each saved speed-test record to one row of ds_item_netspeed_history, copying its text
 * fields into the matching views.
 */
package com.jj.wf.optimization.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jj.wf.optimization.R
import com.jj.wf.optimization.ui.netspeed.NetSpeedBean

/**
 * The list is handed to the base adapter at construction, so later changes must go through the
 * adapter to show.
 */
class DSNetSpeedHistoryAdapter(data: MutableList<NetSpeedBean>) :
    BaseQuickAdapter<NetSpeedBean, BaseViewHolder>(R.layout.ds_item_netspeed_history, data) {

    override fun convert(holder: BaseViewHolder, item: NetSpeedBean) {
        // setText returns the holder, so the six bindings chain; values are shown exactly as the
        // bean holds them, with no formatting.
        holder.setText(R.id.tv_wifi_name, item.wifiName)
            .setText(R.id.tv_down_speed, item.downSpeed)
            .setText(R.id.tv_up_speed, item.upSpeed)
            .setText(R.id.tv_nds, item.nds)
            .setText(R.id.tv_device, item.deviceName)
            .setText(R.id.tv_time, item.createTime)
    }
}
