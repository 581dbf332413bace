// Stands in for an obfuscated permission helper the app was built with (ProtectActivity imports it
// as PermissionUtils). Its request is the project's guarded run: the block runs on the main thread
// while the activity is alive (com.jj.wf.optimization.util.runOnActivity).
package u9c45u9f15u9c45u9f15u7c72u7c72u7cf4u7229.u7c72u7c72u7c72u7c72u7c72u7c72u7cf4u9b1au7cf4u7229u7c72u7c72u7cf4u7229u9c45u9f15u9c45u9f15.u7cf4u7229u7c72u7c72u7cf4u9b1au7cf4u7229u7cf4u9b1au7cf4u7229u9c45u9f15u7c72u7c72u7cf4u9b1au9c45u9f15.u7cf4u7229u7c72u7c72u7cf4u9b1au7cf4u7229u7cf4u9b1au7cf4u7229u9c45u9f15u7c72u7c72u7cf4u9b1au9c45u9f15.u9c45u9f15u7cf4u9b1au7cf4u7229u7cf4u7229u9c45u9f15u7cf4u9b1au7cf4u9b1a

import android.app.Activity
import com.jj.wf.optimization.util.runOnActivity

object u7c72u7c72u7c72u7c72u7cf4u7229u7cf4u7229u7cf4u7229u7cf4u7229u7c72u7c72u7c72u7c72u7cf4u9b1a {

    fun request(activity: Activity, block: () -> Unit) {
        runOnActivity(activity, block)
    }
}
