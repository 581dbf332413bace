/*
 * Drives MainActivity under Robolectric. It covers the splash handing over to it, the five bottom
 * tabs and their fragments, the double back press that exits, and the routing of push actions and
 * payloads to feature pages. Every activity is built through setup(), which runs it to the resumed
 * state. The page it opened is read from its shadow's nextStartedActivity, which is null when
 * nothing was started. Payloads are JSON whose n_extras.url uses the same action names as the
 * "intent" extra.
 */
package com.jj.wf.optimization.ui

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.jj.wf.optimization.R
import com.jj.wf.optimization.ui.jpush.JDActivity
import com.jj.wf.optimization.ui.main.DeepCleanActivityDS
import com.jj.wf.optimization.ui.main.NewWiFiFragmentDS
import com.jj.wf.optimization.ui.main.NowSpeedActivityDS
import com.jj.wf.optimization.ui.main.PowerSaveActivityDS
import com.jj.wf.optimization.ui.main.SafeSpeedActivityDS
import com.jj.wf.optimization.ui.netspeed.NetSpeedActivityDS
import com.jj.wf.optimization.ui.phonecool.DSPhoneCoolingActivity
import com.jj.wf.optimization.ui.splash.SplashActivityZs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * A getter, so each use reads the application Robolectric set up for the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    private fun main(intent: Intent = Intent(app, MainActivity::class.java)) =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()

    /**
     * The push payload's JSON travels in the JMessageExtra extra.
     */
    private fun push(payload: String) = Intent(app, MainActivity::class.java).putExtra("JMessageExtra", payload)

    /**
     * n runs from 0 to 4 and picks the tab container in screen order; any other n is out of the
     * array's bounds.
     */
    private fun tab(activity: MainActivity, n: Int) = activity.findViewById<LinearLayout>(
        intArrayOf(R.id.ll_one, R.id.ll_two, R.id.ll_three, R.id.ll_four, R.id.ll_five)[n])

    @Test
    fun startOpensMainWithHomeTabAndClosesTheSplash() {
        // The "clear" action given to the splash must reach MainActivity unchanged.
        val splash = Robolectric.buildActivity(SplashActivityZs::class.java,
            Intent(app, SplashActivityZs::class.java).putExtra("intent", "clear")).setup().get()
        val started = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        assertEquals("clear", started.getStringExtra("intent"))
        val main = main(started)
        assertTrue(splash.isFinishing)
        assertTrue(tab(main, 0).isSelected)
        // At start only the home fragment exists; single() fails if another tab's fragment was
        // created early.
        assertTrue(main.supportFragmentManager.fragments.single() is NewWiFiFragmentDS)
        // The "clear" action passed on from the splash makes MainActivity open deep clean at once.
        assertEquals(DeepCleanActivityDS::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun tabsSelectOneAtATimeAndKeepTheirFragments() {
        val main = main()
        for (n in 1..4) {
            tab(main, n).performClick()
            // Idling lets each tab's fragment transaction finish before the tab states are read.
            shadowOf(Looper.getMainLooper()).idle()
            // Exactly one tab is selected: the one just clicked.
            for (m in 0..4) assertEquals(m == n, tab(main, m).isSelected)
            // The second child of a tab is its label, and the selected tab's label turns white.
            val label = (tab(main, n).getChildAt(1) as TextView).currentTextColor
            assertEquals(main.resources.getColor(R.color.white), label)
        }
        val fragments = main.supportFragmentManager.fragments.toList()
        // After tabs 1 to 4 have each been visited, five fragments exist, one for each tab.
        assertEquals(5, fragments.size)
        tab(main, 4).performClick()
        tab(main, 0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Returning to home gives back the same fragment objects in the same order: tabs hide and
        // show fragments rather than replacing them.
        assertEquals(fragments, main.supportFragmentManager.fragments)
        assertTrue(fragments[0].isVisible)
        assertFalse(fragments[4].isVisible)
        val icon = (tab(main, 0).getChildAt(0) as ImageView).drawable
        // The home icon switches to its selected image.
        assertEquals(R.mipmap.main_home_select, shadowOf(icon).createdFromResId)
    }

    @Test
    fun backTwiceWithinTwoSecondsExits() {
        val main = main()
        // The first press only shows the exit hint toast. No time is advanced before the second
        // press, so it falls within the two-second window and finishes the activity.
        main.onBackPressed()
        assertEquals("请再按一次退出程序", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun pushActionsOpenTheirPages() {
        // netSpeed and accelerate both lead to NowSpeedActivityDS.
        val pages = mapOf("cool" to DSPhoneCoolingActivity::class.java, "clear" to DeepCleanActivityDS::class.java,
            "netSpeed" to NowSpeedActivityDS::class.java, "anquanTest" to SafeSpeedActivityDS::class.java,
            "powerSaving" to PowerSaveActivityDS::class.java, "netTest" to NetSpeedActivityDS::class.java,
            "accelerate" to NowSpeedActivityDS::class.java)
        for ((action, page) in pages) {
            val main = main(Intent(app, MainActivity::class.java).putExtra("intent", action))
            // The action is the assertion message, so a failure names the action that routed
            // wrongly.
            assertEquals(action, page.name, shadowOf(main).nextStartedActivity.component!!.className)
        }
        // "home" and a missing extra both leave MainActivity on screen without starting another
        // page.
        assertNull(shadowOf(main(Intent(app, MainActivity::class.java).putExtra("intent", "home"))).nextStartedActivity)
        assertNull(shadowOf(main()).nextStartedActivity)
    }

    @Test
    fun pushPayloadRoutesByUrlAndKeepsHaotudata() {
        val byUrl = main(push("""{"n_extras":{"url":"powerSaving"}}"""))
        assertEquals(PowerSaveActivityDS::class.java.name, shadowOf(byUrl).nextStartedActivity.component!!.className)

        // The same JSON given as the intent's data, with no extra, is routed the same way.
        val byData = Intent(app, MainActivity::class.java).setData(Uri.parse("""{"n_extras":{"url":"clear"}}"""))
        assertEquals(DeepCleanActivityDS::class.java.name, shadowOf(main(byData)).nextStartedActivity.component!!.className)

        // When haotudata is present, it is copied onto the intent as an extra, and no page is
        // opened even though a url is given.
        val both = main(push("""{"n_extras":{"url":"clear","haotudata":"h1"}}"""))
        assertEquals("h1", both.intent.getStringExtra("haotudata"))
        assertNull(shadowOf(both).nextStartedActivity)

        // An empty url, malformed JSON and an empty payload each open nothing and don't crash the
        // activity.
        for (payload in listOf("""{"n_extras":{"url":""}}""", "{not json", "")) {
            val main = main(push(payload))
            assertNull(payload, shadowOf(main).nextStartedActivity)
        }
    }

    @Test
    fun newIntentRoutesTheSameWay() {
        val controller = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup()
        // A payload that arrives at an already running activity through newIntent is routed like
        // one given at launch.
        controller.newIntent(push("""{"n_extras":{"url":"netTest"}}"""))
        assertEquals(NetSpeedActivityDS::class.java.name, shadowOf(controller.get()).nextStartedActivity.component!!.className)
    }

    @Test
    fun pushActivityOpens() {
        // The push activity started with no extras stays open after setup.
        val controller = Robolectric.buildActivity(JDActivity::class.java).setup()
        assertFalse(controller.get().isFinishing)
    }
}
