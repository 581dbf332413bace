/*
 * Holds one calculation record: an id, expression and result text, a time value and a selection
 * flag.
 */
package com.jj.wf.optimization.ui.calculator

//计算记录实体类
class History(
 var id: Int = 0,
 var expression: String? = null,
 var result: String? = null,
 var time: Long? = null,
 var isSelected: Boolean? =false
) {
    override fun toString(): String {
        return "History(id=$id, expression=$expression, result=$result, time=$time, isSelected=$isSelected)"
    }
}
