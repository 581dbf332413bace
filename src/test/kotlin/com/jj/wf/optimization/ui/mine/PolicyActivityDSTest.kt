/*
 * Tests the policy screen: its agreement rows open bundled asset pages, and its switch keeps its
 * state between instances. The revoke flow and the delete-account flow both go through dialogs, a
 * toast and a delayed exit. The shared helper checks that exit: nothing changes at 2.9 s, and at 3
 * s the agreement flag and the permission value are cleared and every given activity is finishing.
 */
package com.jj.wf.optimization.ui.mine

import android.app.Activity
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.TextView
import appbase.common.core.support.config.AgreementStore
import com.jj.wf.optimization.R
import com.jj.wf.optimization.dialog.DeleteDialogDS
import com.jj.wf.optimization.dialog.DeleteUserDialogDS
import com.jj.wf.optimization.ui.web.WebActivitySY
import com.jj.wf.optimization.util.DSMmkvUtil
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PolicyActivityDSTest {

    private fun open() = Robolectric.buildActivity(PolicyActivityDS::class.java).setup().get()

    /**
     * Drains the main looper after the click, so work posted by the click handler has run before
     * the test reads any state.
     */
    private fun tap(v: View) {
        v.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun agreementRowsOpenTheirPagesShippedWithTheApp() {
        val a = open()
        tap(a.findViewById(R.id.rl_user))
        assertEquals("file:///android_asset/user_agreement.html", shadowOf(a).nextStartedActivity.getStringExtra("url"))
        tap(a.findViewById(R.id.rl_ys))
        val web = Robolectric.buildActivity(WebActivitySY::class.java, shadowOf(a).nextStartedActivity).setup().get()
        assertEquals("隐私政策", web.window.decorView.text(R.id.tv_title))
        // The WebView's last loaded URL proves the page was actually loaded from the app's assets,
        // not only handed over as an extra.
        val url = shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl
        assertEquals("file:///android_asset/privacy_agreement.html", url)
        assertTrue(web.assets.open("privacy_agreement.html").reader().readText().contains("隐私政策"))
    }

    @Test
    fun switchKeepsItsStateAcrossVisits() {
        val first = open().findViewById<CheckBox>(R.id.cb_switch)
        val was = first.isChecked
        first.performClick()
        // A new activity instance reads the toggled value, so the state is stored outside the
        // activity.
        assertEquals(!was, open().findViewById<CheckBox>(R.id.cb_switch).isChecked)
    }

    @Test
    fun revokingTheAgreementToastsThenClearsItAndClosesEveryScreen() {
        // An unrelated about screen is opened first, so the exit check can show that screens other
        // than the policy one close too.
        val about = Robolectric.buildActivity(AboutUsActivityDS::class.java).setup().get()
        val a = open()
        tap(a.findViewById(R.id.rl_delete_user))
        val dialog = ShadowDialog.getLatestDialog() as DeleteUserDialogDS
        val text = dialog.window!!.decorView.text(R.id.tv_content)
        // Splitting on the app name gives four parts, which means the name occurs exactly three
        // times in the dialog text.
        assertEquals(4, text.split(a.getString(R.string.app_name)).size)
        tap(dialog.findViewById(R.id.tv_sure))
        assertEquals("已撤销协议，3s后将自动退出应用", ShadowToast.getTextOfLatestToast())
        assertExitsAfterThreeSeconds(a, about)
    }

    @Test
    fun accountDeletionAsksTwiceThenClearsTheAgreementAndCloses() {
        val a = open()
        tap(a.findViewById(R.id.rl_delete))
        val first = ShadowDialog.getLatestDialog() as DeleteDialogDS
        val firstText = first.window!!.decorView.text(R.id.tv_content)
        tap(first.findViewById(R.id.tv_sure))
        val second = ShadowDialog.getLatestDialog() as DeleteDialogDS
        assertFalse(first.isShowing)
        // The second confirmation must differ in text from the first, showing that the flow asks
        // twice.
        assertNotEquals(firstText, second.window!!.decorView.text(R.id.tv_content))
        tap(second.findViewById(R.id.tv_sure))
        assertEquals("已注销，3s后将自动退出应用", ShadowToast.getTextOfLatestToast())
        assertExitsAfterThreeSeconds(a)
    }

    private fun assertExitsAfterThreeSeconds(vararg screens: Activity) {
        // The flag and the permission value are set after the confirming tap, so only the delayed
        // exit work can have reset them by 3 s.
        AgreementStore.agreed = true
        DSMmkvUtil.set("permission", 1)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900))
        assertTrue(AgreementStore.agreed)
        assertFalse(screens.any { it.isFinishing })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertFalse(AgreementStore.agreed)
        assertEquals(0, DSMmkvUtil.getInt("permission"))
        assertTrue(screens.all { it.isFinishing })
    }
}
