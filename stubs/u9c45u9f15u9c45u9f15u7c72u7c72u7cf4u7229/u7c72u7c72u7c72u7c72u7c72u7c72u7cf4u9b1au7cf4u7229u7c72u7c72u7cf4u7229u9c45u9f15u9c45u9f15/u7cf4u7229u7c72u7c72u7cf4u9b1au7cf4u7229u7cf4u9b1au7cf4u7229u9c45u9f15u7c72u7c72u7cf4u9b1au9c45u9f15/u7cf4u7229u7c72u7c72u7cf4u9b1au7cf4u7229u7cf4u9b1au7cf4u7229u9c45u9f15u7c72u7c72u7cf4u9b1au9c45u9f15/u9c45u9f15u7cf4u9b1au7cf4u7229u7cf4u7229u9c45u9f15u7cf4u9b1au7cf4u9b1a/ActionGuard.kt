// Stands in for the obfuscated ActionGuard HCCalculatorFragment imports (a library not to be had);
// it hands on to the project's guarded run, com.jj.wf.optimization.util.runOnActivity.
package u9c45u9f15u9c45u9f15u7c72u7c72u7cf4u7229.u7c72u7c72u7c72u7c72u7c72u7c72u7cf4u9b1au7cf4u7229u7c72u7c72u7cf4u7229u9c45u9f15u9c45u9f15.u7cf4u7229u7c72u7c72u7cf4u9b1au7cf4u7229u7cf4u9b1au7cf4u7229u9c45u9f15u7c72u7c72u7cf4u9b1au9c45u9f15.u7cf4u7229u7c72u7c72u7cf4u9b1au7cf4u7229u7cf4u9b1au7cf4u7229u9c45u9f15u7c72u7c72u7cf4u9b1au9c45u9f15.u9c45u9f15u7cf4u9b1au7cf4u7229u7cf4u7229u9c45u9f15u7cf4u9b1au7cf4u9b1a

import androidx.fragment.app.FragmentActivity
import com.jj.wf.optimization.util.runOnActivity

object ActionGuard {
    fun guard(activity: FragmentActivity, block: () -> Unit) = runOnActivity(activity, block)
}
