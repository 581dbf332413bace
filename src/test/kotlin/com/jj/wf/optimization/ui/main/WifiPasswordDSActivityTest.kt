/*
 * Tests the saved Wi-Fi password list and its add or edit page, seeding and reading the
 * password_list entry in DSMmkvUtil as Gson JSON of PasswordInfo. store assigns ids from 1 in
 * argument order, stored renders entries as id:name:password, and shown reads the RecyclerView
 * rows as name:password. Add and edit flows go through addOrEdit, which runs the started page by
 * hand and returns its result code to the list, so the list's reload on return can be checked.
 */
package com.jj.wf.optimization.ui.main

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.jj.wf.optimization.R
import com.jj.wf.optimization.bean.PasswordInfo
import com.jj.wf.optimization.util.DSMmkvUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WifiPasswordDSActivityTest {

    /**
     * store("a" to x, "b" to y) writes ids 1 and 2; store() writes an empty JSON array.
     */
    private fun store(vararg entries: Pair<String, String>) = DSMmkvUtil.set("password_list", Gson().toJson(
        entries.mapIndexed { i, (n, p) -> PasswordInfo().apply { id = i + 1; name = n; password = p } }))

    private fun stored() = Gson().fromJson(DSMmkvUtil.getString("password_list"), Array<PasswordInfo>::class.java)
        .map { "${it.id}:${it.name}:${it.password}" }

    private fun open() = Robolectric.buildActivity(WifiPasswordDSActivity::class.java).setup().get()

    /**
     * Rows get view holders only once laid out, so each call measures and lays the list out in a
     * 1080 by 4000 box to bind current data.
     */
    private fun rows(activity: Activity): RecyclerView = activity.findViewById<RecyclerView>(R.id.recycler_view).apply {
        measure(0, 0)
        layout(0, 0, 1080, 4000)
    }

    /**
     * Walks every adapter position, so all rows must fit in the laid-out height.
     */
    private fun shown(activity: Activity) = rows(activity).let { list ->
        (0 until list.adapter!!.itemCount).map { i ->
            val row = list.findViewHolderForAdapterPosition(i)!!.itemView
            "${row.findViewById<TextView>(R.id.tv_name).text}:${row.findViewById<TextView>(R.id.tv_password).text}"
        }
    }

    private fun tapInRow(activity: Activity, position: Int, id: Int) =
        rows(activity).findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(id).performClick()

    /** Taps the row or add button, fills and saves the add/edit page, and returns its result. */
    private fun addOrEdit(activity: Activity, tap: () -> Unit, name: String, password: String) {
        tap()
        // Consumes the started intent; the list must have started the page with request code 999.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(999, started.requestCode)
        val page = Robolectric.buildActivity(AddWifiPasswordDSActivity::class.java, started.intent).setup().get()
        page.findViewById<EditText>(R.id.et_wifi_name).setText(name)
        page.findViewById<EditText>(R.id.et_wifi_password).setText(password)
        page.findViewById<View>(R.id.tv_save).performClick()
        assertTrue(page.isFinishing)
        // Returns the page's result code to the list with no data intent.
        shadowOf(activity).receiveResult(started.intent, shadowOf(page).resultCode, null)
    }

    @Test
    fun listShowsTheSavedEntriesOrTheEmptyView() {
        store("home" to "12345678", "office" to "abcdefgh")
        assertEquals(listOf("home:12345678", "office:abcdefgh"), shown(open()))

        // With nothing stored, the list must show exactly one view with the empty text.
        store()
        val found = ArrayList<View>()
        rows(open()).findViewsWithText(found, "暂无保存的密码", View.FIND_VIEWS_WITH_TEXT)
        assertEquals(1, found.size)
    }

    @Test
    fun copyPutsAccountAndPasswordOnTheClipboard() {
        store("home" to "12345678")
        val activity = open()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        tapInRow(activity, 0, R.id.iv_copy_account)
        assertEquals("home", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast())
        tapInRow(activity, 0, R.id.iv_copy_password)
        assertEquals("12345678", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun deleteAsksByNameAndRemovesOnlyOnConfirm() {
        store("home" to "12345678", "office" to "abcdefgh")
        val activity = open()
        tapInRow(activity, 0, R.id.ll_delete)
        val dialog = ShadowDialog.getLatestDialog()
        // The delete prompt names the tapped entry.
        assertEquals("是否删除“home”？", dialog.findViewById<TextView>(R.id.tv_name).text.toString())
        dialog.findViewById<View>(R.id.fl_cancel).performClick()
        assertFalse(dialog.isShowing)
        // Cancel closes the dialog and leaves storage untouched.
        assertEquals(listOf("1:home:12345678", "2:office:abcdefgh"), stored())

        tapInRow(activity, 0, R.id.ll_delete)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.fl_sure).performClick()
        // Confirm removes id 1 only; the remaining entry keeps id 2, so ids are not renumbered.
        assertEquals(listOf("2:office:abcdefgh"), stored())
        assertEquals(listOf("office:abcdefgh"), shown(activity))
    }

    @Test
    fun deletingAnIdNotStoredLeavesTheListAsItWas() {
        store("home" to "12345678")
        // Id 7 matches nothing stored, and the single entry must remain as it was.
        open().deletePass(PasswordInfo().apply { id = 7; name = "gone" })
        assertEquals(listOf("1:home:12345678"), stored())
    }

    @Test
    fun addAndEditShowOnReturn() {
        store("home" to "12345678")
        val activity = open()
        // A new entry is appended after the existing one.
        addOrEdit(activity, { activity.findViewById<View>(R.id.tv_password_add).performClick() }, "cafe", "coffee99")
        assertEquals(listOf("home:12345678", "cafe:coffee99"), shown(activity))
        // Editing row 0 keeps its id 1 and its position.
        addOrEdit(activity, { tapInRow(activity, 0, R.id.ll_edit) }, "home5g", "87654321")
        assertEquals(listOf("1:home5g:87654321", "2:cafe:coffee99"), stored())
        assertEquals(listOf("home5g:87654321", "cafe:coffee99"), shown(activity))
    }

    @Test
    fun anEmptyNameIsRefused() {
        // Built without an intent from the list; with only a password filled, saving shows the
        // name prompt and the page stays open.
        val page = Robolectric.buildActivity(AddWifiPasswordDSActivity::class.java).setup().get()
        page.findViewById<EditText>(R.id.et_wifi_password).setText("12345678")
        page.findViewById<View>(R.id.tv_save).performClick()
        assertEquals("请输入WiFi名称", ShadowToast.getTextOfLatestToast())
        assertFalse(page.isFinishing)
    }

    @Test
    fun theListReloadsOnReturnEvenAfterCancel() {
        val activity = open()
        activity.findViewById<View>(R.id.tv_password_add).performClick()
        val started = shadowOf(activity).nextStartedActivityForResult
        // Storage changes after the page is started, and the result is RESULT_CANCELED.
        store("home" to "12345678")
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null)
        // The new entry still shows, so the list reloads from storage on every return, whatever
        // the result.
        assertEquals(listOf("home:12345678"), shown(activity))
    }
}
