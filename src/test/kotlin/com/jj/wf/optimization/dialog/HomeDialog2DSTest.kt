/*
 * Checks HomeDialog2DS for types 1, 2 and 4. Tapping its picture closes the dialog and opens the
 * page for that type. Type 1 leads to deep clean, and types 2 and 4 both lead to speed-up under
 * the same title. Only type 4 marks the page as a guide and sets the isFirst preference.
 */
package com.jj.wf.optimization.dialog

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.jj.wf.optimization.R
import com.jj.wf.optimization.ui.main.DeepCleanActivityDS
import com.jj.wf.optimization.ui.main.NowSpeedActivityDS
import com.jj.wf.optimization.util.SPUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeDialog2DSTest {

    /** Taps the picture of the type's dialog: title, still shown, page opened, isGuide, isFirst. */
    private fun tapPicture(type: Int): List<Any?> {
        // Each call builds a new activity, so nextStartedActivity shows only the page opened by
        // this tap.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val dialog = HomeDialog2DS(activity, type).apply { show() }
        val title = dialog.findViewById<TextView>(R.id.tv_title).text.toString()
        dialog.findViewById<ImageView>(R.id.tv_submit_te).performClick()
        val next = shadowOf(activity).nextStartedActivity
        // The five values go in one list, so each type is checked by a single assertEquals in the
        // order title, showing, page, isGuide, isFirst.
        return listOf(title, dialog.isShowing, next.component!!.className, next.getBooleanExtra("isGuide", false),
            SPUtils.getInstance().getBoolean("isFirst"))
    }

    @Test
    fun dialogOpensDeepCleanSpeedUpOrSpeedUpAsGuideByType() {
        // isFirst is read from the same preferences after every tap. Type 4 runs last, since it is
        // the one call expected to set it.
        assertEquals(listOf("深度清理", false, DeepCleanActivityDS::class.java.name, false, false), tapPicture(1))
        assertEquals(listOf("网络加速", false, NowSpeedActivityDS::class.java.name, false, false), tapPicture(2))
        assertEquals(listOf("网络加速", false, NowSpeedActivityDS::class.java.name, true, true), tapPicture(4))
    }
}
