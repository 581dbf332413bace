/*
 * Builds the update prompt from the values given at construction; init() fills the version line
 * and notes, then wires the two buttons, with mustUpdate deciding whether the user can leave.
 */
package com.jj.wf.optimization.dialog

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.jj.wf.optimization.R

/**
 * Shows a new version and its notes; the update button opens the download URL. A required update
 * can't be cancelled and keeps the dialog open.
 */
class DSUpdateDialog(
    private val activity: Activity,
    private val versionId: String?,
    private val versionBody: String?,
    private val downloadUrl: String?,
    private val mustUpdate: Boolean
) : SYCommonDialog(activity) {

    override fun getContentViewId(): Int {
        return R.layout.dialog_update_ds
    }

    override fun init() {
        // Back and taps outside do nothing for a required update.
        setCancelable(!mustUpdate)
        setCanceledOnTouchOutside(!mustUpdate)
        findViewById<TextView>(R.id.tv_update_version).text =
            activity.getString(R.string.ds_update_version, versionId)
        findViewById<TextView>(R.id.tv_update_body).text = versionBody
        val cancel = findViewById<TextView>(R.id.tv_update_cancel)
        // Hidden for a required update, leaving the update button as the only control.
        cancel.visibility = if (mustUpdate) View.GONE else View.VISIBLE
        cancel.setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_update_sure).setOnClickListener {
            // The download page opens in whatever app handles the URL.
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)))
            // A required update stays showing after the user returns, so it is met again.
            if (!mustUpdate) {
                dismiss()
            }
        }
    }
}
