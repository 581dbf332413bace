package com.common.core.util.action

import android.app.Activity
import com.jj.wf.optimization.util.runOnActivity

/** Another name of com.jj.wf.optimization.util.runOnActivity (the one guarded run, GAPS.md section 4). */
fun Activity.doAction(block: () -> Unit) = runOnActivity(this, block)
