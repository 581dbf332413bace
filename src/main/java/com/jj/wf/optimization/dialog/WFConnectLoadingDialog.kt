package com.jj.wf.optimization.dialog

import androidx.fragment.app.FragmentActivity
import com.jj.wf.optimization.R

/**
 * Shown while a connection is being made; the home screen closes it on the outcome or timeout.
 */
class WFConnectLoadingDialog(activity: FragmentActivity) : SYCommonDialog(activity) {

    override fun init() {
        setCancelable(false)
    }

    override fun getContentViewId(): Int = R.layout.ds_dialog_wf_loading

    override fun setWidthScale(): Float = 0.5f
}
