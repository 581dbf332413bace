/*
 * Tests the tax rules. Salary tax is read from a result screen rebuilt only from its Intent, and
 * contribution bases come straight from DSCalTaxTools. Bonus tax is read from its result screen,
 * built from an Intent carrying the bonus and the monthly salary.
 */
package com.jj.wf.optimization.ui.tax

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import com.jj.wf.optimization.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DSTaxRulesTest {

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    private fun salaryTax(salary: String): String {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Every other bean field is empty and the city is the placeholder, so the result varies
        // only with the salary.
        val none = ""
        DSTaxSalaryResultActivity.actionStart(host, DSTaxBean("请选择城市", salary, 0,
            none, none, none, none, none, none, none, none, none, none, none, none))
        // As in a new process, where only the Intent is left.
        DSTaxSalaryResultActivity::class.java.getDeclaredField("taxBean").apply { isAccessible = true }.set(null, null)
        val result = Robolectric.buildActivity(DSTaxSalaryResultActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        return text(result, R.id.tv_incomeTax)
    }

    @Test
    fun salaryTaxBracketsMeetAtTheirBounds() {
        // Taxable income is the salary less 5000, on the monthly table (the yearly one over twelve);
        // adjacent brackets give the same tax at each bound.
        assertEquals("90.00", salaryTax("8000"))
        // 8001 − 5000 = 3001 falls in the 10% bracket: 300.10 − 210 = 90.10, against 3000 × 3% =
        // 90.00 just below.
        assertEquals("90.10", salaryTax("8001"))
        assertEquals("20840.00", salaryTax("85000"))
        // 80001 falls in the 45% bracket: 36000.45 − 15160 = 20840.45, against 80000 × 35% − 7160
        // = 20840.00.
        assertEquals("20840.45", salaryTax("85001"))
        assertEquals("0.00", salaryTax("5000"))
    }

    @Test
    fun contributionBaseIsTheSalaryClampedToTheCityBounds() {
        // Below the lower bound the base rises to it, between the bounds it is the salary, and
        // above the upper bound it drops to it. A delta of 0.0 demands exact values.
        assertEquals(6326.0, DSCalTaxTools.getFiveInsurance(5000.0, "北京"), 0.0)
        assertEquals(20000.0, DSCalTaxTools.getFiveInsurance(20000.0, "北京"), 0.0)
        assertEquals(33891.0, DSCalTaxTools.getFiveInsurance(40000.0, "北京"), 0.0)
        assertEquals(2420.0, DSCalTaxTools.getProvidentFund(2000.0, "北京"), 0.0)
        assertEquals(24282.0, DSCalTaxTools.getProvidentFund(30000.0, "重庆"), 0.0)
        // No city chosen: the salary itself is the base.
        assertEquals(5000.0, DSCalTaxTools.getFiveInsurance(5000.0, "请选择城市"), 0.0)
    }

    private fun bonus(awards: String, monthSalary: String): List<String> {
        val intent = Intent().putExtra("preTaxIncome", awards).putExtra("monthSalary", monthSalary)
        val a = Robolectric.buildActivity(DSTaxAwardsResultActivity::class.java, intent).setup().get()
        return listOf(text(a, R.id.tv_tax_rate), text(a, R.id.tv_incomeTax), text(a, R.id.tv_after_tax))
    }

    @Test
    fun bonusIsTaxedByTheMonthlyTableOnATwelfthAndLosesTheSalaryShortfallFirst() {
        assertEquals(listOf("3%", "1080.00", "34920.00"), bonus("36000", "8000"))
        // 36012 / 12 = 3001 is in the 10% bracket: 36012 × 0.1 − 210.
        assertEquals(listOf("10%", "3391.20", "32620.80"), bonus("36012", "8000"))
        // Salary 3000 is 2000 short of 5000: 34000 is taxed.
        assertEquals(listOf("3%", "1020.00", "34980.00"), bonus("36000", "3000"))
        // A 1500 bonus is under the 2000 shortfall, so nothing is taxed and the whole bonus is
        // kept.
        assertEquals(listOf("0%", "0.00", "1500.00"), bonus("1500", "3000"))
    }
}
