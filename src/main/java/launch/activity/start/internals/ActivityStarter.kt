/*
 * Starts an activity of the given class through Anko's internal starter, which passes each pair in
 * params as an intent extra.
 */
package launch.activity.start.internals

import android.app.Activity
import android.content.Context
import org.jetbrains.anko.internals.AnkoInternals

/** Another name of AnkoInternals.internalStartActivity (the one activity starter). */
object ActivityStarter {
    @JvmStatic
    fun start(ctx: Context, activity: Class<out Activity>, params: Array<out Pair<String, Any?>>) =
        AnkoInternals.internalStartActivity(ctx, activity, params)
}
