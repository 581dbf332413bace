package com.jj.wf.optimization.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * One card of the finish page. itemId uses the from_statu numbering: 1 深度清理, 2 手机降温,
 * 3 一键加速, 4 一键省电.
 */
class DSFinishBean(override val itemType: Int) : MultiItemEntity {
    var itemId: Int = 0
}
