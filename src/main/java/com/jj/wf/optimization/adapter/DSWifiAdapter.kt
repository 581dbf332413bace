package com.jj.wf.optimization.adapter

import androidx.fragment.app.FragmentActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jj.wf.optimization.R
import com.jj.wf.optimization.ui.main.NewWiFiFragmentDS
import com.jj.wf.optimization.wificore.DSWfInfo

/**
 * Rows of the home scan list: name, security (已连接 for the connected network) and strength.
 * A tap on a row reaches the home screen as a child click of ll_wifi_item.
 */
class DSWifiAdapter(activity: FragmentActivity, fragment: NewWiFiFragmentDS) :
    BaseQuickAdapter<DSWfInfo, BaseViewHolder>(R.layout.ds_item_wifi) {

    init {
        addChildClickViewIds(R.id.ll_wifi_item)
    }

    override fun convert(holder: BaseViewHolder, item: DSWfInfo) {
        holder.setText(R.id.tv_item_wifi_name, item.ssid)
            .setText(R.id.tv_item_wifi_state, if (item.isConnected) "已连接" else item.encryptionType)
            .setText(R.id.tv_item_wifi_signal, "${item.signalLevel}%")
    }
}
