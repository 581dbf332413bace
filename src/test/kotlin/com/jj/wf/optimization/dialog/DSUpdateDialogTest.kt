/*
 * Checks DSUpdateDialog under Robolectric. The title shows "V" followed by the version. Confirm
 * opens the download address in a viewer and closes an optional update. When the last constructor
 * argument is true, the update is required: the dialog can't be cancelled, has no cancel button,
 * and stays open after confirm.
 */
package com.jj.wf.optimization.dialog

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.jj.wf.optimization.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DSUpdateDialogTest {

    /**
     * JUnit creates a new test object for each test, so each test gets a fresh activity and its
     * own record of started activities.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun updateDialogShowsTheUpdateAndOpensItsUrl() {
        val dialog = DSUpdateDialog(activity, "2.0.0", "", "https://example.com/a.apk", false)
        dialog.show()
        assertEquals("发现新版本 V2.0.0", dialog.findViewById<TextView>(R.id.tv_update_version).text.toString())
        dialog.findViewById<View>(R.id.tv_update_sure).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        // Confirm starts an ACTION_VIEW intent whose data is the address given to the constructor.
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://example.com/a.apk", opened.dataString)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun requiredUpdateCannotBeCancelledOrClosed() {
        val dialog = DSUpdateDialog(activity, "2.0.0", "", "https://example.com/a.apk", true)
        dialog.show()
        // A dialog that can't be cancelled ignores back presses and taps outside it. With the
        // cancel button gone and confirm keeping it open, it can't be closed.
        assertFalse(shadowOf(dialog).isCancelable)
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.tv_update_cancel).visibility)
        dialog.findViewById<View>(R.id.tv_update_sure).performClick()
        assertTrue(dialog.isShowing)
    }
}
