package com.jj.wf.optimization.dialog

import android.app.Activity
import android.widget.TextView
import com.base.core.util.ext.click
import com.jj.wf.optimization.R

/**
 * Shown when the storage access the wallpaper row needs was refused.
 */
class PermissionHintDialogDS(activity: Activity) : SYCommonDialog(activity) {

    override fun init() {
        click(findViewById<TextView>(R.id.tv_sure)) {
            dismiss()
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.dialog_permission_hint_ds
    }
}
