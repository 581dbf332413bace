/*
 * Robolectric tests of TaxActivity's two-page tax form: the salary page (fragment.tab01) and the
 * bonus page (fragment.tab02). Each test types into the fields and taps through tap, which clicks
 * and then runs the main looper. Rows that open a picker screen go through pick: it builds the
 * started picker under Robolectric, lets the test click inside it, and hands the picker's result
 * back to the activity. A result screen is checked by building it from the intent the activity
 * started and reading its text views.
 */
package com.jj.wf.optimization.ui.tax

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.jj.wf.optimization.R
import com.jj.wf.optimization.ui.main.TaxActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TaxActivityTest {

    /**
     * JUnit makes a new instance for each test method, so every test starts from its own freshly
     * set-up activity; the !! fails construction if the activity holds no fragment.
     */
    private val activity = Robolectric.buildActivity(TaxActivity::class.java).setup().get()
    private val fragment = activity.fragment!!

    private fun tap(view: View) {
        view.performClick()
        // Advancing the looper's clock by two seconds runs the work the click posted, including
        // delayed work, and also keeps any two taps at least two seconds apart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    }

    private fun one(id: Int): View = fragment.tab01.findViewById(id)
    private fun shown(id: Int) = (one(id) as TextView).text.toString()
    private fun type(page: View, id: Int, text: String) = page.findViewById<EditText>(id).setText(text)
    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()
    private fun rows(a: Activity, id: Int): List<TextView> =
        a.findViewById<ViewGroup>(id).let { g -> (0 until g.childCount).map { g.getChildAt(it) as TextView } }

    /** Taps the row, lets the picker it opens answer as the user taps in it, and hands back its result. */
    private fun <T : Activity> pick(row: Int, picker: Class<T>, choose: (T) -> Unit): Intent {
        tap(one(row))
        // Reading nextStartedActivityForResult takes the recorded start off the queue; its intent
        // both builds the picker and names the request that receiveResult answers.
        val started = shadowOf(activity).nextStartedActivityForResult.intent
        val screen = Robolectric.buildActivity(picker, started).setup().get()
        choose(screen)
        // Delivers the picker's result code and data to the activity as if the picker had
        // finished, then lets the activity's update run.
        shadowOf(activity).receiveResult(started, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        return started
    }

    private fun pickCity(title: String) = pick(R.id.tv_select_location, DSSelectCityActivity::class.java) { c ->
        rows(c, R.id.ll_city).first { it.text == title }.performClick()
    }

    /**
     * Ticks every row whose text starts with one of the titles, then confirms with bt_sure.
     */
    private fun pickItems(vararg titles: String) = pick(R.id.tv_select_item, DSSelectItemActivity::class.java) { s ->
        rows(s, R.id.ll_item).filter { r -> titles.any { r.text.startsWith(it) } }.forEach { it.performClick() }
        s.findViewById<View>(R.id.bt_sure).performClick()
    }

    @Test
    fun salaryTaxResultShowsPayInsuranceFundTaxAndTakeHome() {
        type(fragment.tab01, R.id.tax_et_gz, "10000")
        pickCity("热门北京")
        pickItems("子女教育")
        tap(one(R.id.bt_start_1))
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(DSTaxSalaryResultActivity::class.java.name, started.component!!.className)
        val result = Robolectric.buildActivity(DSTaxSalaryResultActivity::class.java, started).setup().get()
        assertEquals("10000.00", text(result, R.id.tv_preTaxIncome))
        assertEquals("1050.00", text(result, R.id.tv_total_personal_social_security))
        assertEquals("1200.00", text(result, R.id.tv_total_personal_provident_fund))
        // 10000 - 1050 - 1200 - 2000 - 5000 = 750, taxed at 3%.
        assertEquals("22.50", text(result, R.id.tv_incomeTax))
        // Take-home is 10000 - 1050 - 1200 - 22.50 = 7727.50.
        assertEquals("7727.50", text(result, R.id.tv_hand_salary))
        assertEquals("3870.00", text(result, R.id.tv_unit_amount))
    }

    @Test
    fun salaryMissingOrZeroShowsToastAndOpensNothing() {
        // The first tap finds the field empty; each later tap checks one more bad input.
        tap(one(R.id.bt_start_1))
        assertEquals("请输入税前工资！", ShadowToast.getTextOfLatestToast())
        type(fragment.tab01, R.id.tax_et_gz, "0")
        tap(one(R.id.bt_start_1))
        assertEquals("税前工资不能为0！", ShadowToast.getTextOfLatestToast())
        type(fragment.tab01, R.id.tax_et_gz, "1..2")
        tap(one(R.id.bt_start_1))
        assertEquals("输入的数字不合法！", ShadowToast.getTextOfLatestToast())
        // No start was recorded by any of the three taps, so nothing was opened.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun recreatedScreenKeepsOneForm() {
        // After recreation, the fragment manager must hold only the activity's own fragment, with
        // no second copy added.
        val again = Robolectric.buildActivity(TaxActivity::class.java).setup().recreate().get()
        assertEquals(listOf(again.fragment), again.supportFragmentManager.fragments)
    }

    @Test
    fun choosingACityFillsTheRatesAndShowsItsName() {
        pickCity("热门北京")
        assertEquals("北京", shown(R.id.tv_select_location))
        // The chosen city fills the rate fields; picking a second city replaces both the name and
        // the rates.
        assertEquals("8", shown(R.id.et_personal_pension))
        assertEquals("12", shown(R.id.et_unit_provident_fund))
        pickCity("天津")
        assertEquals("天津", shown(R.id.tv_select_location))
        assertEquals("11", shown(R.id.et_personal_provident_fund))
    }

    @Test
    fun choosingDeductionsShowsCountAndSumAndKeepsTheChoice() {
        pickItems("子女教育", "赡养老人")
        // The count is 2, and the sum is 2000 + 3000 = 5000, the monthly amounts shown in the
        // rows.
        assertEquals("2项(5000元)", shown(R.id.tv_select_item))
        // The next visit opens with the same two ticked; unticking one gives the new count and sum.
        pickItems("赡养老人") { ticked ->
            assertEquals(listOf("子女教育(2000元/月)", "赡养老人(3000元/月)"), ticked)
        }
        assertEquals("1项(2000元)", shown(R.id.tv_select_item))
    }

    /**
     * The trailing lambda at the call selects this overload: it reports the ticked rows before
     * unticking the first row that starts with untick, then confirms.
     */
    private fun pickItems(untick: String, seen: (List<String>) -> Unit) =
        pick(R.id.tv_select_item, DSSelectItemActivity::class.java) { s ->
            val boxes = rows(s, R.id.ll_item).map { it as CheckBox }
            seen(boxes.filter { it.isChecked }.map { it.text.toString() })
            boxes.first { it.text.startsWith(untick) }.performClick()
            s.findViewById<View>(R.id.bt_sure).performClick()
        }

    @Test
    fun bonusTabChecksBothFieldsAndOpensTheBonusResult() {
        // Tapping the second tab shows the bonus page, whose fields are read from fragment.tab02.
        tap(activity.findViewById(R.id.tax_btn_two))
        val two = fragment.tab02
        tap(two.findViewById(R.id.bt_start_2))
        assertEquals("请输入年终奖！", ShadowToast.getTextOfLatestToast())
        type(two, R.id.tax_et_nzj, "36000")
        tap(two.findViewById(R.id.bt_start_2))
        assertEquals("请输入当月工资！", ShadowToast.getTextOfLatestToast())
        type(two, R.id.tax_et_ygz, "8..0")
        tap(two.findViewById(R.id.bt_start_2))
        assertEquals("输入的数字不合法！", ShadowToast.getTextOfLatestToast())
        type(two, R.id.tax_et_ygz, "8000")
        tap(two.findViewById(R.id.bt_start_2))
        val started = shadowOf(activity).nextStartedActivity
        // The month salary travels as the text that was typed.
        assertEquals("8000", started.getStringExtra("monthSalary"))
        val result = Robolectric.buildActivity(DSTaxAwardsResultActivity::class.java, started).setup().get()
        // 1080 is 3% of 36000, and 34920 = 36000 - 1080.
        assertEquals("1080.00", text(result, R.id.tv_incomeTax))
        assertEquals("34920.00", text(result, R.id.tv_after_tax))
    }

    @Test
    fun tabsAndPagerStayInStep() {
        val tabOne = activity.findViewById<TextView>(R.id.tax_btn_one)
        val tabTwo = activity.findViewById<TextView>(R.id.tax_btn_two)
        val pager = activity.findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewPager)
        val white = activity.getColor(R.color.item_white)
        val black = activity.getColor(R.color.item_black)
        tap(tabTwo)
        assertEquals(1, pager.currentItem)
        // The selected tab has white text and a background; the other tab has black text and none.
        assertEquals(listOf(black, white), listOf(tabOne.currentTextColor, tabTwo.currentTextColor))
        assertNull(tabOne.background)
        pager.currentItem = 0 // as a swipe back to the first page
        // Changing the pager's page moves the tab highlight as well, so tabs and pager stay in
        // step both ways.
        assertNotNull(tabOne.background)
        assertNull(tabTwo.background)
    }
}
