/*
 * Checks HCCalculatorFragment and its parts under Robolectric. It covers the basic and science
 * tabs with the saved choice in AppConstant, and keeping a single calculator when the activity is
 * recreated. It also covers key presses giving results and entries in BasicHistoryUtils or
 * ScienceHistoryUtils, the history popup's select and delete flow, and DSCalcExpression's
 * precedence and errors. host() must run before calc is used. click() idles the main looper, so
 * fragment transactions and posted work finish before the next assertion.
 */
package com.jj.wf.optimization.ui.calculator

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.jj.wf.optimization.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class HCCalculatorFragmentTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private lateinit var calc: HCCalculatorFragment

    private fun host(science: Boolean) {
        // The choice is stored before the fragment is added, because the fragment opens on the
        // stored tab.
        AppConstant.getInstance().setScience(science)
        calc = HCCalculatorFragment()
        // commitNow attaches the fragment right away, so its views exist when host() returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, calc).commitNow()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun <T : View> View.find(id: Int): T = findViewById(id)
    /**
     * Clicking and then idling keeps each assertion after the UI work that the click started.
     */
    private fun click(view: View) = view.performClick().also { idle() }

    /** Taps the keys of the shown calculator and answers its result line. */
    private fun keys(shown: Fragment, vararg labels: String): String {
        val grid = shown.requireView().find<ViewGroup>(R.id.gl_keys)
        // Each key is found by its label among the grid's buttons. first() throws
        // NoSuchElementException if no key has that text, and a child that isn't a Button fails
        // the cast.
        labels.forEach { l -> click((0 until grid.childCount).map { grid.getChildAt(it) as Button }.first { it.text == l }) }
        return shown.requireView().find<TextView>(R.id.tv_result).text.toString()
    }

    @Test
    fun tabsOpenOnTheSavedChoiceAndSwitch() {
        host(science = true)
        val basic = calc.requireView().find<TextView>(R.id.tv_basic)
        val science = calc.requireView().find<TextView>(R.id.tv_science)
        assertTrue(science.isSelected && calc.scienceCalcFragment!!.isVisible)
        // The basic calculator isn't created until its tab is chosen for the first time.
        assertNull(calc.basicCalcFragment)
        click(basic)
        assertTrue(basic.isSelected && !science.isSelected && calc.scienceCalcFragment!!.isHidden)
        assertEquals(activity.getColor(R.color.calc_tab_selected), basic.currentTextColor)
        assertEquals(activity.getColor(R.color.calc_tab_normal), science.currentTextColor)
        val shown = calc.basicCalcFragment
        // Clicking the tab that is already selected keeps the same fragment object on screen.
        click(basic)
        assertTrue(shown === calc.basicCalcFragment && shown!!.isVisible)
        // Switching tabs saves the new choice, so the next host opens on basic.
        assertFalse(AppConstant.getInstance().getScience())
    }

    @Test
    fun recreatedActivityKeepsOneCalculator() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        AppConstant.getInstance().setScience(false)
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, HCCalculatorFragment()).commitNow()
        // recreate rebuilds the activity from its saved state. The fragment manager must then hold
        // exactly one visible basic calculator, not a restored one plus a new one.
        controller.recreate()
        idle()
        assertTrue(controller.get().supportFragmentManager.fragments.filterIsInstance<RYBasicCalcFragment>().single().isVisible)
    }

    @Test
    fun basicCalculationIsSavedAndErrorsAreShown() {
        host(science = false)
        val basic = calc.basicCalcFragment!!
        // Multiplication binds tighter than addition: 3×4 = 12, and 2 + 12 = 14.
        assertEquals("14", keys(basic, "2", "+", "3", "×", "4", "="))
        // Dividing by zero shows an error text in the result line instead of a number.
        assertEquals("除数不能为0", keys(basic, "÷", "0", "="))
        // C clears the input, and "5+" with no right operand shows the expression error text.
        assertEquals("表达式错误", keys(basic, "C", "5", "+", "="))
        // Only the successful calculation is stored in history, with its expression as typed; the
        // two errors add nothing.
        assertEquals(listOf("2+3×4" to "14"), BasicHistoryUtils.getHistoryList().map { it.expression to it.result })
    }

    @Test
    fun scienceCalculationIsSavedInItsHistory() {
        host(science = true)
        // sin of 30 gives 0.5, so angles are taken in degrees. The sin key opens a parenthesis
        // that ")" closes, and the entry is saved as sin(30).
        assertEquals("0.5", keys(calc.scienceCalcFragment!!, "sin", "3", "0", ")", "="))
        assertEquals("sin(30)", ScienceHistoryUtils.getHistoryList().single().expression)
        // Science results go only to the science history.
        assertTrue(BasicHistoryUtils.getHistoryList().isEmpty())
    }

    @Test
    fun historySelectsDeletesSomeClosesThenDeletesAll() {
        // Three entries are stored before the fragment is created, so the popup opens with them.
        listOf("1+1" to "2", "2+2" to "4", "3+3" to "6").forEach { BasicHistoryUtils.addHistory(it.first, it.second) }
        host(science = false)
        lateinit var pop: View
        lateinit var list: RecyclerView
        lateinit var edit: TextView
        lateinit var back: TextView
        lateinit var num: TextView
        // open() taps the history button and reads the views of the popup shown at that moment; it
        // is called again after the popup closes.
        fun open() {
            click(calc.basicCalcFragment!!.requireView().find(R.id.tv_history))
            pop = HistoryPopUtil.mHistoryPopupWindow!!.contentView
            list = pop.find(R.id.rcv_history)
            edit = pop.find(R.id.tv_edit)
            back = pop.find(R.id.tv_back)
            num = pop.find(R.id.tv_select_num)
        }
        fun row(i: Int): CheckBox {
            // The RecyclerView has to be measured and laid out before it binds rows; without that,
            // findViewHolderForAdapterPosition returns null.
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1000, 2000)
            return list.findViewHolderForAdapterPosition(i)!!.itemView.find(R.id.cb_select)
        }
        open()
        assertEquals(3, list.adapter!!.itemCount)
        // The row checkboxes stay hidden until edit mode.
        assertEquals(View.GONE, row(0).visibility)
        click(edit)
        // In edit mode the edit and back buttons change their texts, and each row shows its
        // checkbox.
        assertEquals(listOf("取消", "删除", View.VISIBLE), listOf(edit.text, back.text, row(0).visibility))
        click(row(0))
        click(row(2))
        // The counter reflects the two rows checked, rows 0 and 2.
        assertEquals("已选择2项", num.text)
        // In edit mode, back asks for confirmation in a dialog; answer() taps back and then one
        // button of that dialog.
        fun answer(button: Int) {
            click(back)
            click(ShadowDialog.getLatestDialog().findViewById(button))
        }
        // Cancelling the confirmation deletes nothing.
        answer(R.id.tv_cancel)
        assertEquals(3, BasicHistoryUtils.getHistoryList().size)
        // Confirming deletes rows 0 and 2 and leaves only the middle entry, 2+2.
        answer(R.id.tv_ok)
        assertEquals(listOf("2+2"), BasicHistoryUtils.getHistoryList().map { it.expression })
        click(edit)
        // Leaving edit mode turns back into a plain close, which hides the popup.
        click(back)
        assertFalse(HistoryPopUtil.mHistoryPopupWindow!!.isShowing)
        open()
        assertEquals(listOf(1, "2+2"), listOf(list.adapter!!.itemCount, (row(0).parent as View).find<TextView>(R.id.tv_history_expression).text.toString()))
        click(edit)
        // Select all checks the one remaining row, so the counter shows 1.
        click(pop.find(R.id.cb_all))
        assertEquals("已选择1项", num.text)
        answer(R.id.tv_ok)
        assertTrue(BasicHistoryUtils.getHistoryList().isEmpty())
        // With the history empty, the edit button is disabled.
        assertFalse(edit.isEnabled)
    }

    @Test
    fun evaluatorKeepsPrecedenceAndRefusesBadExpressions() {
        // The cases pin the evaluator's rules. Powers group from the right: 2^(3^2) = 2^9 = 512.
        // Unary minus applies after the power: −(2^2) = -4. 0.1+0.2 prints as 0.3 with no rounding
        // tail. A number before a parenthesis multiplies: 2(1+2) = 6. 3!+50% = 6 + 0.5.
        // √(16)+log(100) = 4 + 2.
        mapOf("2+3×4" to "14", "(2+3)×4" to "20", "2^3^2" to "512", "−2^2" to "-4", "10÷4" to "2.5",
            "0.1+0.2" to "0.3", "2(1+2)" to "6", "3!+50%" to "6.5", "√(16)+log(100)" to "6", "ln(e)" to "1")
            .forEach { (expression, value) -> assertEquals(expression, value, DSCalcExpression.calculate(expression)) }
        // ArithmeticException is thrown for division by zero, also when the zero is computed, as
        // in 2−2, and for ln(0).
        listOf("1÷0", "1÷(2−2)", "ln(0)").forEach { assertThrows(ArithmeticException::class.java) { DSCalcExpression.calculate(it) } }
        // IllegalArgumentException covers a trailing operator, an unclosed or stray parenthesis, a
        // double dot, a function without its parenthesis, a factorial of a non-integer and a
        // leading binary operator.
        listOf("2+", "(2", "2..3", "sin30", "2)", "1.5!", "×3").forEach {
            assertThrows(IllegalArgumentException::class.java) { DSCalcExpression.calculate(it) }
        }
    }
}
