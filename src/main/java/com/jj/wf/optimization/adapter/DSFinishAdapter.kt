package com.jj.wf.optimization.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jj.wf.optimization.R
import com.jj.wf.optimization.bean.DSFinishBean

/**
 * The feature cards under the finish page. Each card names its feature and has a button
 * (tv_clean_right) that the page listens to.
 */
class DSFinishAdapter(data: ArrayList<DSFinishBean>) :
    BaseMultiItemQuickAdapter<DSFinishBean, BaseViewHolder>(data) {

    init {
        addItemType(2, R.layout.ds_item_finish)
        addChildClickViewIds(R.id.tv_clean_right)
    }

    override fun convert(holder: BaseViewHolder, item: DSFinishBean) {
        when (item.itemId) {
            1 -> holder.setText(R.id.tv_clean_title, "深度清理").setText(R.id.tv_clean_right, "去清理")
            2 -> holder.setText(R.id.tv_clean_title, "手机降温").setText(R.id.tv_clean_right, "去降温")
            3 -> holder.setText(R.id.tv_clean_title, "一键加速").setText(R.id.tv_clean_right, "去加速")
            4 -> holder.setText(R.id.tv_clean_title, "一键省电").setText(R.id.tv_clean_right, "去省电")
        }
    }
}
