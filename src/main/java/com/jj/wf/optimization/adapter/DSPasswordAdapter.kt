package com.jj.wf.optimization.adapter

import android.app.Activity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jj.wf.optimization.R
import com.jj.wf.optimization.bean.PasswordInfo

/**
 * The rows of the saved Wi-Fi passwords; delete, edit and the two copy buttons report child clicks.
 */
class DSPasswordAdapter(activity: Activity) :
    BaseQuickAdapter<PasswordInfo, BaseViewHolder>(R.layout.ds_item_wifi_password) {

    init {
        addChildClickViewIds(R.id.ll_delete, R.id.ll_edit, R.id.iv_copy_password, R.id.iv_copy_account)
    }

    override fun convert(holder: BaseViewHolder, item: PasswordInfo) {
        holder.setText(R.id.tv_name, item.name)
            .setText(R.id.tv_password, item.password)
    }
}
