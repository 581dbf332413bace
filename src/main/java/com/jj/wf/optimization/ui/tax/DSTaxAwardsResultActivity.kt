package com.jj.wf.optimization.ui.tax

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.jj.wf.optimization.R
import com.jj.wf.optimization.ui.base.DSBaseActivity
import com.jj.wf.optimization.util.StatusBarUtil
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Tax on a year-end bonus taxed on its own: the bonus divided by 12 picks the rate and quick
 * deduction of the monthly table, and tax = bonus × rate − quick deduction. When the month's
 * salary is under the 5000 threshold, the shortfall is first taken off the bonus.
 */
class DSTaxAwardsResultActivity : DSBaseActivity() {

    override fun setLayoutId(): Int {
        return R.layout.ds_activity_tax_awards_result
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarUtil.darkMode(this, true)
        findViewById<TextView>(R.id.tv_title).text = "年终奖计算结果"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }

    override fun initData() {
        val awards = BigDecimal(intent.getStringExtra("preTaxIncome")).setScale(2, RoundingMode.HALF_UP)
        val monthSalary = BigDecimal(intent.getStringExtra("monthSalary"))
        val tax5000 = BigDecimal("5000")
        // Taxed part of the bonus: the bonus less what the month's salary falls short of 5000.
        var taxable = awards
        if (monthSalary < tax5000) {
            taxable = awards.subtract(tax5000.subtract(monthSalary))
        }
        var rate = BigDecimal.ZERO
        var quickDeduction = BigDecimal.ZERO
        var incomeTax = BigDecimal.ZERO
        if (taxable.toDouble() > 0) {
            // bonus / 12 <= bound, compared as bonus <= bound × 12 so no rounding moves a bracket.
            val bracket = MONTH_BRACKETS.first { taxable.toDouble() <= it[0] * 12 }
            rate = BigDecimal(bracket[1].toString())
            quickDeduction = BigDecimal(bracket[2].toString())
            incomeTax = taxable.multiply(rate).subtract(quickDeduction)
        }
        findViewById<TextView>(R.id.tv_preTaxIncome).text = awards.toString()
        findViewById<TextView>(R.id.tv_tax_rate).text = rate.multiply(BigDecimal("100")).stripTrailingZeros().toPlainString() + "%"
        findViewById<TextView>(R.id.tv_quick_deduction).text = quickDeduction.setScale(2).toString()
        findViewById<TextView>(R.id.tv_incomeTax).text = incomeTax.setScale(2, RoundingMode.HALF_UP).toString()
        findViewById<TextView>(R.id.tv_after_tax).text = awards.subtract(incomeTax).setScale(2, RoundingMode.HALF_UP).toString()
    }

    companion object {
        /** Monthly table: upper bound of the monthly amount (inclusive), rate, quick deduction. */
        private val MONTH_BRACKETS = arrayOf(
            doubleArrayOf(3000.0, 0.03, 0.0),
            doubleArrayOf(12000.0, 0.1, 210.0),
            doubleArrayOf(25000.0, 0.2, 1410.0),
            doubleArrayOf(35000.0, 0.25, 2660.0),
            doubleArrayOf(55000.0, 0.3, 4410.0),
            doubleArrayOf(80000.0, 0.35, 7160.0),
            doubleArrayOf(Double.MAX_VALUE, 0.45, 15160.0)
        )
    }
}
