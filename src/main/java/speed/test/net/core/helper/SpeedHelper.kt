package speed.test.net.core.helper

import android.app.Activity
import com.jj.wf.optimization.util.runOnActivity

/** Another name of com.jj.wf.optimization.util.runOnActivity (the one guarded run). */
fun Activity.runChecked(block: () -> Unit) = runOnActivity(this, block)

/** Another name of com.jj.wf.optimization.util.runOnActivity (the one guarded run). */
fun Activity.runOnMain(block: () -> Unit) = runOnActivity(this, block)
