package com.jj.wf.optimization.ui.mortgage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.jj.wf.optimization.R
import com.jj.wf.optimization.ui.base.DSBaseActivity
import com.jj.wf.optimization.util.StatusBarUtil

/**
 * The figures of a Mortgage: for 等额本息 the monthly payment, for 等额本金 the first month's payment
 * and the monthly decrease, and for both the total interest and total repayment, in 元.
 */
class DSMortgageResultActivity : DSBaseActivity() {

    /** first is the monthly payment (等额本息) or the first month's (等额本金); decrease is 0 for 等额本息. */
    data class Repayment(val loan: Double, val first: Double, val decrease: Double, val interest: Double, val total: Double) {
        operator fun plus(o: Repayment) =
            Repayment(loan + o.loan, first + o.first, decrease + o.decrease, interest + o.interest, total + o.total)
    }

    companion object {
        fun actionStart(activity: Activity, mortgage: Mortgage) {
            activity.startActivity(Intent(activity, DSMortgageResultActivity::class.java).putExtra("mortgage", mortgage))
        }

        /** One part of a loan: amount in 万元, rate in percent a year, repaid over months. */
        fun part(way: String, amount: String, rate: String, months: Int): Repayment {
            val p = amount.toDouble() * 10000
            val r = rate.toDouble() / 100 / 12
            return if (way == "等额本金") {
                // The principal is repaid evenly; each month's interest is on what is still owed.
                val interest = p * r * (months + 1) / 2
                Repayment(p, p / months + p * r, p / months * r, interest, p + interest)
            } else {
                val pow = Math.pow(1 + r, months.toDouble())
                val monthly = p * r * pow / (pow - 1)
                Repayment(p, monthly, 0.0, monthly * months - p, monthly * months)
            }
        }

        /** The business part, the provident-fund part, or both added, over the one term. */
        fun repayment(m: Mortgage): Repayment = listOf(m.total to m.rate, m.home to m.home_rate)
            .filter { it.first.isNotEmpty() }
            .map { part(m.way, it.first, it.second, (m.time.toDouble() * 12).toInt()) }
            .reduce(Repayment::plus)
    }

    override fun setLayoutId(): Int {
        return R.layout.ds_activity_mortgage_result
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.ll_result_top))
        StatusBarUtil.darkMode(this, true)
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
    }

    override fun initData() {
        val mortgage = intent.getSerializableExtra("mortgage") as Mortgage
        val result = repayment(mortgage)
        val perMonth = mortgage.way == "等额本金"
        findViewById<TextView>(R.id.tv_way).text = "还款方式：" + mortgage.way
        findViewById<TextView>(R.id.tv_loan).text = "贷款总额（元）：" + String.format("%.2f", result.loan)
        findViewById<TextView>(R.id.tv_months).text = "还款月数：" + (mortgage.time.toDouble() * 12).toInt()
        findViewById<TextView>(R.id.tv_monthly).text =
            (if (perMonth) "首月月供（元）：" else "每月月供（元）：") + String.format("%.2f", result.first)
        findViewById<TextView>(R.id.tv_decrease).visibility = if (perMonth) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tv_decrease).text = "每月递减（元）：" + String.format("%.2f", result.decrease)
        findViewById<TextView>(R.id.tv_interest).text = "支付利息（元）：" + String.format("%.2f", result.interest)
        findViewById<TextView>(R.id.tv_repay_total).text = "还款总额（元）：" + String.format("%.2f", result.total)
    }
}
