/*
 * Two-step deletion prompt: the same layout serves both questions, type choosing the wording, and
 * the caller's listener set through setSurekListen acts on agreement.
 */
package com.jj.wf.optimization.dialog

import android.app.Activity
import android.widget.TextView
import com.base.core.util.ext.click
import com.jj.wf.optimization.R

/**
 * Account deletion confirmation. Type 0 is the first question, type 1 the second, final one.
 * Agree runs the listener and closes; cancel only closes.
 */
class DeleteDialogDS(activity: Activity, private val type: Int) : SYCommonDialog(activity) {
    private var onClickListen: OnClickListen? = null

    override fun init() {
        // Any type other than 0 gets the second wording.
        findViewById<TextView>(R.id.tv_title).text = if (type == 0) "注销账号" else "再次确认"
        findViewById<TextView>(R.id.tv_content).text = if (type == 0) {
            "注销账号后，您在本应用中的所有信息将被清空且无法恢复，应用将自动退出。确定要注销账号吗？"
        } else {
            "注销后数据无法找回，请再次确认是否注销账号。"
        }
        // click sets a plain OnClickListener on the view.
        click(findViewById<TextView>(R.id.tv_sure)) {
            // The listener runs before the dialog closes; with no listener set, agree only closes.
            onClickListen?.onClickAgree()
            dismiss()
        }
        click(findViewById<TextView>(R.id.tv_cancel)) {
            dismiss()
        }
    }

    /**
     * Replaces any earlier listener; only the last one set is called.
     */
    fun setSurekListen(onClickListen: OnClickListen) {
        this.onClickListen = onClickListen
    }

    override fun getContentViewId(): Int {
        return R.layout.dialog_delete_account_ds
    }

    interface OnClickListen {
        fun onClickAgree()
    }
}
