/*
 * Shows short or long toasts from the application object, so callers need no activity.
 */
package com.jj.wf.optimization.util

import android.widget.Toast
import com.jj.wf.optimization.DSApplication

object ToastUtils {

    @JvmStatic
    fun showShort(msg: String?) = Toast.makeText(DSApplication.app, msg, Toast.LENGTH_SHORT).show()

    @JvmStatic
    fun showLong(msg: String?) = Toast.makeText(DSApplication.app, msg, Toast.LENGTH_LONG).show()
}
