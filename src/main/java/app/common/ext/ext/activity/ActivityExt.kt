package app.common.ext.ext.activity

import android.app.Activity
import com.jj.wf.optimization.util.runOnActivity as guardedRun

/** Another name of com.jj.wf.optimization.util.runOnActivity (the one guarded run). */
fun Activity.runOnActivity(block: () -> Unit) = guardedRun(this, block)
