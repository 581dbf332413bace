package com.common.core.util.action

import android.app.Activity
import com.jj.wf.optimization.util.runOnActivity

/** Another name of com.jj.wf.optimization.util.runOnActivity (the one guarded run). */
fun Activity.doAction(block: () -> Unit) = runOnActivity(this, block)
