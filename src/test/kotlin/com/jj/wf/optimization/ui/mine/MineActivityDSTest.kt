/*
 * Tests the mine screen by checking what each row's click starts. The update row runs against a
 * local TestBackend whose reply offers a chosen version, and then either the update dialog or a
 * toast has to appear.
 */
package com.jj.wf.optimization.ui.mine

import android.view.View
import backend.TestBackend
import com.jj.wf.optimization.R
import com.jj.wf.optimization.dialog.DSUpdateDialog
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MineActivityDSTest {

    private fun open() = Robolectric.buildActivity(MineActivityDS::class.java).setup().get()

    /**
     * Serves a version_message_info JSON holding the offered version id and taps the update row on
     * a fresh screen. It then waits on the main thread until a dialog or a toast exists, and stops
     * the server at once.
     */
    private fun checkUpdate(offered: String) {
        val server = TestBackend.standIn("version_message_info={\"versionId\":\"$offered\",\"downloadUrl\":\"https://example.com/a.apk\"}")
        open().findViewById<View>(R.id.rl_mine_update).performClick()
        TestBackend.awaitMain { ShadowDialog.getLatestDialog() != null || ShadowToast.getTextOfLatestToast() != null }
        server.stop(0)
    }

    @Test
    fun eachRowOpensItsScreen() {
        val a = open()
        for ((row, screen) in listOf(
            R.id.rl_mine_about to AboutUsActivityDS::class.java,
            R.id.rl_mine_policy to PolicyActivityDS::class.java,
            R.id.rl_mine_protect to ProtectActivity::class.java
        )) {
            a.findViewById<View>(row).performClick()
            // nextStartedActivity takes the intent off the recorded starts, so each pass reads
            // only the start caused by its own click.
            assertEquals(screen.name, shadowOf(a).nextStartedActivity.component!!.className)
        }
    }

    @Test
    fun updateRowShowsTheUpdateDialogWhenANewerVersionIsOffered() {
        checkUpdate("9.9.9")
        assertTrue(ShadowDialog.getLatestDialog() is DSUpdateDialog)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun updateRowSaysAlreadyLatestWhenTheOfferIsNotNewer() {
        // 1.0.0 equals the version the about screen shows, so an equal offer counts as not newer.
        checkUpdate("1.0.0")
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals("您已是最新版本", ShadowToast.getTextOfLatestToast())
    }
}
