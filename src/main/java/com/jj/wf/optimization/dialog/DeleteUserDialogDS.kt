/*
 * Shows a confirmation for withdrawing consent to the privacy policy and user agreement. It
 * supplies SYCommonDialog with its layout, its view setup in init(), null enter and exit
 * animations, and a width scale of 0.80. Only the confirm button reaches onClickListen, which can
 * be assigned directly or through setSureListen.
 */
package com.jj.wf.optimization.dialog

import android.animation.AnimatorSet
import android.content.Context
import android.widget.TextView
import com.jj.wf.optimization.R
import com.jj.wf.optimization.util.DSSpanUtils
import com.base.core.util.ext.click

class DeleteUserDialogDS(context: Context) : SYCommonDialog(context) {
    var onClickListen: OnClickListen? = null

    override fun init() {
        // Confirm calls onClickSure, if a listener is set, and then dismisses. Cancel only
        // dismisses.
        click(findViewById<TextView>(R.id.tv_sure)) {
            onClickListen?.onClickSure()
            dismiss()
        }

        click(findViewById<TextView>(R.id.tv_cancel)) {
            dismiss()
        }

        // The message is built from fixed text with the app_name string inserted three times, and
        // create() completes the builder for tv_content.
        DSSpanUtils.with(findViewById<TextView>(R.id.tv_content))
            .append("撤销同意隐私政策及用户协议后，将清空当前所有信息并退出应用。如果您撤回对")
            .append(getContext().getString(R.string.app_name))
            .append("隐私政策的同意，我们将会停止收集您的个人信息，并按照法律规定删除应用所收集的个人信息，但其他法律法规对于个人信息保存期限有明确规定的除外。因为")
            .append(getContext().getString(R.string.app_name))
            .append("服务的提供依赖于必要的个人信息收集，如您撤销同意，则视为您不同意我们继续向您提供")
            .append(getContext().getString(R.string.app_name))
            .append("的服务。确定撤销?").create()
    }


    fun setSureListen(onClickListen: OnClickListen) {
        this.onClickListen = onClickListen
    }

    override fun getContentViewId(): Int {
        return R.layout.dialog_delete_user
    }

    override fun setEnterAnim(): AnimatorSet? {
        return null
    }

    override fun setExitAnim(): AnimatorSet? {
        return null
    }

    override fun setWidthScale(): Float {
        return 0.80f
    }

    interface OnClickListen {
        fun onClickSure()
    }


}
