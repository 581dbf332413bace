/*
 * Opens the about screen through its full lifecycle, then checks its title and version texts, its
 * top bar's padding and that tapping the back arrow finishes the activity.
 */
package com.jj.wf.optimization.ui.mine

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jj.wf.optimization.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AboutUsActivityDSTest {

    @Test
    fun aboutUsShowsWholeTitleAndVersionAndBackClosesIt() {
        val activity = Robolectric.buildActivity(AboutUsActivityDS::class.java).setup().get()
        assertEquals("关于我们", activity.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("V1.0.0", activity.findViewById<TextView>(R.id.tv_version).text.toString())
        val bar = activity.findViewById<View>(R.id.rl_top)
        // The bar must carry top padding and the title must start no higher than that padding, so
        // no part of the title lies in the padded strip.
        assertTrue(bar.paddingTop > 0 && activity.findViewById<TextView>(R.id.tv_title).top >= bar.paddingTop)
        activity.findViewById<ImageView>(R.id.iv_back).performClick()
        assertTrue(activity.isFinishing)
    }
}
