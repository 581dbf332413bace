/*
 * Confirmation dialog with no content of its own: cancel closes, confirm calls the listener then
 * closes.
 */
package com.jj.wf.optimization.dialog

import android.app.Activity
import android.widget.TextView
import com.jj.wf.optimization.R

/**
 * Confirms leaving the connected network; the listener decides what confirming does.
 */
class DSWFDisconnectDialog(activity: Activity) : SYCommonDialog(activity) {
    /**
     * Null until set, in which case confirming only closes the dialog.
     */
    private var listener: OnSelectButtonListener? = null

    override fun init() {
        findViewById<TextView>(R.id.tv_wf_disconnect_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_wf_disconnect_sure).setOnClickListener {
            // Runs before dismiss(), while the dialog still shows.
            listener?.sure()
            dismiss()
        }
    }

    fun setOnSelectButtonListener(listener: OnSelectButtonListener) {
        this.listener = listener
    }

    override fun getContentViewId(): Int = R.layout.ds_dialog_wf_disconnect

    override fun setWidthScale(): Float = 0.85f

    interface OnSelectButtonListener {
        fun sure()
    }
}
