/*
 * Tests the mortgage form. Each test fills one of the three pager pages, picks a repayment method
 * and taps start, then rebuilds the result activity from the started intent and reads its visible
 * lines. Worked loans check equal instalments, equal principal and a combined loan, and a table of
 * bad entries checks each refusal toast. Further tests check recreation and tab/pager sync.
 */
package com.jj.wf.optimization.ui.mortgage

import android.graphics.Typeface
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.jj.wf.optimization.R
import com.jj.wf.optimization.ui.main.MortgageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DSMortgageFragmentTest {
    /**
     * JUnit creates a new instance per test, so every test gets its own freshly set up activity
     * and form fragment.
     */
    private val activity = Robolectric.buildActivity(MortgageActivity::class.java).setup().get()
    private val fragment = activity.fragment!!

    /** Fills a page's fields in order, picks the method and taps its start button. */
    private fun submit(page: View, button: Int, fields: List<Int>, values: List<String>, way: Int = R.id.way1) {
        // Advances the main looper two seconds before filling, so repeated submits in one test are
        // spaced in time and earlier posted work has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        page.findViewById<RadioGroup>(R.id.rb_way).check(way)
        // zip pairs ids with values by position and stops at the shorter list, so values must
        // follow the order of fields.
        fields.zip(values).forEach { (id, v) -> page.findViewById<EditText>(id).setText(v) }
        page.findViewById<Button>(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The result page the last start opened, as lines. */
    private fun result(): List<String> {
        val intent = shadowOf(activity).nextStartedActivity
        val page = Robolectric.buildActivity(DSMortgageResultActivity::class.java, intent).setup().get()
        // Only visible lines are kept. Equal instalments give three lines because the decrease is
        // hidden, while equal principal gives all four.
        return listOf(R.id.tv_monthly, R.id.tv_decrease, R.id.tv_interest, R.id.tv_repay_total)
            .map { page.findViewById<TextView>(it) }.filter { it.visibility == View.VISIBLE }.map { it.text.toString() }
    }

    private val business = listOf(R.id.borrow_total, R.id.borrow_rate, R.id.borrow_time)

    @Test
    fun businessLoanEqualInstalmentsShowsTheMonthlyPayment() {
        // 12万 at 1% a month over 12 months: 120000 × 0.01 × 1.01^12 / (1.01^12 − 1) = 10661.85.
        submit(fragment.tab01, R.id.bt_start_1, business, listOf("12", "12", "1"))
        // Interest is 10661.855 × 12 − 120000 = 7942.26 and the total is 127942.26, both taken
        // from the unrounded payment.
        assertEquals(listOf("每月月供（元）：10661.85", "支付利息（元）：7942.26", "还款总额（元）：127942.26"), result())
        // Half a year more is 18 months.
        submit(fragment.tab01, R.id.bt_start_1, business, listOf("12", "12", "1.5"))
        assertEquals("还款月数：18", Robolectric.buildActivity(DSMortgageResultActivity::class.java,
            shadowOf(activity).nextStartedActivity).setup().get().findViewById<TextView>(R.id.tv_months).text)
    }

    @Test
    fun recreatedScreenKeepsOneForm() {
        val again = Robolectric.buildActivity(MortgageActivity::class.java).setup().recreate().get()
        // After recreation the fragment manager must hold exactly the activity's own fragment, not
        // a restored copy beside a new one.
        assertEquals(listOf(again.fragment), again.supportFragmentManager.fragments)
    }

    @Test
    fun providentFundLoanEqualPrincipalShowsFirstMonthAndDecrease() {
        // 10000 principal a month; 1200 interest the first month, 100 less each month; 1200 × 13 / 2.
        submit(fragment.tab02, R.id.bt_start_2, listOf(R.id.borrow_fund_total, R.id.borrow_fund_rate, R.id.borrow_fund_time),
            listOf("12", "12", "1"), R.id.way2)
        // Equal principal: the decrease is the monthly principal times the monthly rate, 10000 ×
        // 0.01, and the total is 120000 + 7800.
        assertEquals(listOf("首月月供（元）：11200.00", "每月递减（元）：100.00", "支付利息（元）：7800.00",
            "还款总额（元）：127800.00"), result())
    }

    @Test
    fun combinationLoanAddsBothParts() {
        // Business as above plus 6万 at 12%: 5000 + 600 first month, 50 decrease, 3900 interest.
        submit(fragment.tab03, R.id.bt_start_3, listOf(R.id.borrow_shang_total, R.id.borrow_shang_rate,
            R.id.borrow_home_total, R.id.borrow_home_rate, R.id.borrow_home_time), listOf("12", "12", "6", "12", "1"), R.id.way2)
        // Sums of the two parts: first month 11200 + 5600, decrease 100 + 50, interest 7800 +
        // 3900, total 180000 + 11700.
        assertEquals(listOf("首月月供（元）：16800.00", "每月递减（元）：150.00", "支付利息（元）：11700.00",
            "还款总额（元）：191700.00"), result())
    }

    @Test
    fun checksRefuseEachBadEntry() {
        // Values go in amount, rate, years order on the business page, and amounts are in units of
        // ten thousand. So 10000 is over the 9999 cap, 0.5 is under the floor of 1, and 1e3 is
        // refused as not a plain number.
        mapOf(
            listOf("", "4.9", "30") to "请输入贷款金额！", listOf("100", "", "30") to "请输入利率！",
            listOf("100", "4.9", "0") to "请输入贷款年限！", listOf("10000", "4.9", "30") to "贷款金额最高为9999w元！",
            listOf("0.5", "4.9", "30") to "贷款金额最低为1w元！", listOf("100", "4.9", "31") to "贷款期限最高为30年！",
            listOf("100", "0", "30") to "贷款利率需要大于0", listOf("1e3", "4.9", "30") to "输入的数字不合法！"
        ).forEach { (values, message) ->
            submit(fragment.tab01, R.id.bt_start_1, business, values)
            assertEquals(message, ShadowToast.getTextOfLatestToast())
        }
        // Fund loans have a lower cap of 100, so 101 is refused here.
        submit(fragment.tab02, R.id.bt_start_2, listOf(R.id.borrow_fund_total, R.id.borrow_fund_rate, R.id.borrow_fund_time),
            listOf("101", "3.1", "30"))
        assertEquals("公积金贷款金额最高为100w元！", ShadowToast.getTextOfLatestToast())
        // No bad entry on either page started a result page.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun tabsAndPagerStayInStep() {
        val pager = activity.findViewById<ViewPager>(R.id.viewPager)
        val tabs = listOf(R.id.mortgage_radio_one, R.id.mortgage_radio_two, R.id.mortgage_radio_three)
            .map { activity.findViewById<RadioButton>(it) }
        fun assertChosen(index: Int) {
            // The chosen tab is checked, bold and carries a bottom compound drawable (index 3);
            // the other tabs have none of these.
            assertEquals(index, pager.currentItem)
            tabs.forEachIndexed { i, tab ->
                assertEquals(i == index, tab.isChecked)
                assertEquals(i == index, tab.typeface?.style == Typeface.BOLD)
                assertEquals(i == index, tab.compoundDrawables[3] != null)
            }
        }
        tabs[1].performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertChosen(1)
        // Setting the pager directly, with no click, must move the tab state as well.
        pager.currentItem = 2
        assertChosen(2)
        // The indicator drawable must have non-empty bounds, or it would draw nothing.
        assertNotNull(tabs[2].compoundDrawables[3]!!.bounds.takeIf { it.width() > 0 && it.height() > 0 })
        assertTrue(activity.getColor(R.color.text_primary) == tabs[2].currentTextColor)
    }
}
