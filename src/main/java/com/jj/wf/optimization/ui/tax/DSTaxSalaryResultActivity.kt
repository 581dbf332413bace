/*
 * Works out a monthly salary breakdown from a DSTaxBean and shows it on one result screen.
 * actionStart stores the bean in the companion field and also puts it in the launching Intent.
 * initData reads the bean back from the Intent and turns the percentage rates into personal social
 * insurance and provident fund amounts, using bases from DSCalTaxTools for the income and city. It
 * subtracts those amounts, the special deduction and a fixed 5000 to get taxable income, taxes
 * that through taxAwards, and fills the TextViews with the results. It also shows employer
 * contributions, which are displayed but never deducted from the salary.
 */
package com.jj.wf.optimization.ui.tax

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.jj.wf.optimization.R
import com.jj.wf.optimization.ui.base.DSBaseActivity
import com.jj.wf.optimization.util.StatusBarUtil
import java.math.BigDecimal
import java.math.RoundingMode

class DSTaxSalaryResultActivity : DSBaseActivity() {

    /**
     * Takes a yearly taxable amount and returns rate times amount minus that bracket's fixed
     * deduction. For example, 60000 falls in the 10% bracket and gives 60000 × 0.1 − 2520 = 3480.
     */
    private fun taxAwards(preTaxIncome: BigDecimal): BigDecimal {
        return when {
            // The comparisons use <=, so a value exactly on a limit takes the lower rate: 36000 is
            // taxed at 3% and gives 1080.
            preTaxIncome.toDouble() <= 36000.00 -> {
                //0.03
                preTaxIncome.multiply(BigDecimal("0.03"))
            }
            preTaxIncome.toDouble() <= 144000.00 -> {
                //0.10
                preTaxIncome.multiply(BigDecimal("0.1")).subtract(BigDecimal("2520"))
            }
            preTaxIncome.toDouble() <= 300000.00 -> {
                //0.20
                preTaxIncome.multiply(BigDecimal("0.2")).subtract(BigDecimal("16920"))
            }
            preTaxIncome.toDouble() <= 420000.00 -> {
                //0.25
                preTaxIncome.multiply(BigDecimal("0.25")).subtract(BigDecimal("31920"))
            }
            preTaxIncome.toDouble() <= 660000.00 -> {
                //0.30
                preTaxIncome.multiply(BigDecimal("0.3")).subtract(BigDecimal("52920"))
            }
            preTaxIncome.toDouble() <= 960000.00 -> {
                //0.35
                preTaxIncome.multiply(BigDecimal("0.35")).subtract(BigDecimal("85920"))
            }
            preTaxIncome.toDouble() > 960000.00 -> {
                //0.45
                preTaxIncome.multiply(BigDecimal("0.45")).subtract(BigDecimal("181920"))
            }
            else -> {
                BigDecimal.ZERO
            }
        }
    }


    companion object{

        /**
         * The bean also travels in the Intent, from which initData takes it again, so a screen
         * recreated in a new process still has it. initData dereferences it with !!, so this
         * activity must be opened through actionStart.
         */
        private var taxBean: DSTaxBean? = null

        /**
         * The bean goes in as a Serializable extra under the key "taxBean", and initData reads it
         * back with the same key.
         */
        fun actionStart(activity: Activity, taxBean: DSTaxBean){
            this.taxBean = taxBean
            val intent = Intent(activity, DSTaxSalaryResultActivity::class.java)
            intent.putExtra("taxBean", taxBean)
            activity.startActivity(intent)
        }
    }


    override fun setLayoutId(): Int {
        return R.layout.ds_activity_tax_result_page_layout
    }


    /**
     * The first line replaces the companion field with the Intent's copy, and every later line
     * reads taxBean. Reading the bean must therefore stay first.
     */
    override fun initData() {
        // If the extra is missing, the cast yields null and the !! on the next use throws.
        taxBean = intent.getSerializableExtra("taxBean") as DSTaxBean?
        //固定的月薪
        val preTaxIncome = BigDecimal(taxBean!!.preTaxIncome).setScale(2, RoundingMode.HALF_UP)
        //个人缴纳比例
        val personalPension: Double = (taxBean?.personalPension?.let { if (it.isEmpty()) 0.0 else it.toDouble() }?: 0.0)/*缴纳比例*/
        val personalTreatment: Double = (taxBean?.personalTreatment?.let { if (it.isEmpty()) 0.0 else it.toDouble() }?: 0.0)/*缴纳比例*/
        val personalUnemployment: Double = (taxBean?.personalUnemployment?.let { if (it.isEmpty()) 0.0 else it.toDouble() }?: 0.0)/*缴纳比例*/
        val personalInjury: Double = (taxBean?.personalInjury?.let { if (it.isEmpty()) 0.0 else it.toDouble() }?: 0.0)/*缴纳比例*/
        val personalFertility: Double = (taxBean?.personalFertility?.let { if (it.isEmpty()) 0.0 else it.toDouble() }?:0.0)/*缴纳比例*/
        // The same pre-tax income, as a Double, is passed to DSCalTaxTools with the city to get
        // the bases for insurance and provident fund.
        val personalBase: Double = (taxBean?.preTaxIncome?.let { if (it.isEmpty()) 0.0 else it.toDouble() }?: 0.0)/*缴费基数*/
        val personalProvidentFundRatio: Double = (taxBean?.personalProvidentFund?.let { if (it.isEmpty()) 0.0 else it.toDouble() }?: 0.0/*公积金缴纳比例*/)
        // The income is shown with two decimals, rounded half-up.
        findViewById<TextView>(R.id.tv_preTaxIncome).text = preTaxIncome.toString()
        /*个人缴纳五险比例*/
        val tatalPersonalFiveInsurance = DSCalTaxTools.getFiveInsurance(personalBase,taxBean!!.city)
        /*1、个人五险*/
        val personalSocialSecurity = (personalPension+ personalTreatment +personalUnemployment + personalInjury + personalFertility) * 0.01 * tatalPersonalFiveInsurance
        // For example, rates of 8 + 2 + 0.5 + 0 + 0 = 10.5 on a base of 10000 give 1050.00.
        findViewById<TextView>(R.id.tv_total_personal_social_security).text = String.format("%.2f",personalSocialSecurity)

        //公积金比例
        val higherProvidentFundRatio = personalProvidentFundRatio * 0.01
        //公积金金额
        val providentFundMoney =DSCalTaxTools.getProvidentFund(personalBase,taxBean!!.city) * higherProvidentFundRatio
        // The amount is the provident fund base times the personal ratio divided by 100. For
        // example, 12 on a base of 10000 gives 1200.00.
        findViewById<TextView>(R.id.tv_total_personal_provident_fund).text = String.format("%.2f",providentFundMoney)

        //个人五险金额
        val personalSbaseBigDecimal = BigDecimal(personalSocialSecurity)
        //个人公积金金额
        val peronalProvidentFundBigDecimal = BigDecimal(providentFundMoney)
        //专项附加扣除
        val personalFiveMoeny = BigDecimal(taxBean!!.specialItem ?: 0)

        //5000
        val tax5000 = BigDecimal("5000")

        // Tax stays zero unless taxable income is positive, so a low salary never gets a negative
        // tax.
        var incomeTax = BigDecimal.ZERO
        // Continuing the example: 10000 − 1050 − 1200 − 0 − 5000 = 2750 taxable for the month.
        val currTax: BigDecimal = preTaxIncome.subtract(personalSbaseBigDecimal).subtract(peronalProvidentFundBigDecimal).subtract(personalFiveMoeny).subtract(tax5000)

        /*2、个税金额*/
        // The brackets are yearly, so the month's taxable income is taxed as twelve months, then
        // divided by twelve.
        if (currTax.toDouble() > 0){
            // 2750 × 12 = 33000, which falls in the 3% bracket and gives 990. Dividing by 12 gives
            // 82.5, kept at 10 decimals until display.
            incomeTax = taxAwards(currTax.multiply(BigDecimal("12"))).divide(BigDecimal("12"), 10, RoundingMode.HALF_UP)
        }
        // Only the display is rounded to two places, and the unrounded tax feeds the totals below.
        findViewById<TextView>(R.id.tv_incomeTax).text = incomeTax.setScale(2, RoundingMode.HALF_UP).toString()

        /*个人缴费金额合计*/
        val totalPersonalAmount =  (personalSbaseBigDecimal.add(peronalProvidentFundBigDecimal).add(incomeTax))
        // Continuing the example: 1050 + 1200 + 82.5 = 2332.50.
        findViewById<TextView>(R.id.tv_personal_amount).text = totalPersonalAmount.setScale(2, RoundingMode.HALF_UP).toString()
        //实发工资 = 输入工资 - 个人五险 - 个人公积金 - 个税
        val actualSalary = preTaxIncome.subtract(totalPersonalAmount)
        // Take-home pay is the income minus the personal total: 10000 − 2332.5 = 7667.50.
        findViewById<TextView>(R.id.tv_hand_salary).text = actualSalary.setScale(2, RoundingMode.HALF_UP).toString()


        /*企业缴纳五险比例*/
        val unitPension = if (taxBean?.unitPension.isNullOrEmpty()) 0.0 else taxBean?.unitPension!!.toDouble()/*缴纳比例*/
        val unitTreatment = if (taxBean?.unitTreatment.isNullOrEmpty()) 0.0 else taxBean?.unitTreatment!!.toDouble()/*缴纳比例*/
        val unitUnemployment = if (taxBean?.unitUnemployment.isNullOrEmpty()) 0.0 else taxBean?.unitUnemployment!!.toDouble()/*缴纳比例*/
        val unitInjury = if (taxBean?.unitInjury.isNullOrEmpty()) 0.0 else taxBean?.unitInjury!!.toDouble()/*缴纳比例*/
        val unitFertility = if (taxBean?.unitFertility.isNullOrEmpty()) 0.0 else taxBean?.unitFertility!!.toDouble()/*缴纳比例*/
        /*企业公积金比例*/
        val unitProvidentFundRatio = if (taxBean?.unitProvidentFund.isNullOrEmpty()) 0.0 else taxBean?.unitProvidentFund!!.toDouble()
        /*单位缴纳社保m比例合计*/
        val totalUnitSocialSecurity = (unitPension + unitTreatment + unitUnemployment + unitInjury + unitFertility) * 0.01
        // The employer amounts use the same insurance and provident fund bases as the personal
        // side. They only feed tv_unit_amount and the per-item rows.
        val totalUnitSocialSecurityMoney = totalUnitSocialSecurity * DSCalTaxTools.getFiveInsurance(personalBase,taxBean!!.city)
        //公积金比例
        val higheUnitProvidentFundRatio = unitProvidentFundRatio * 0.01
        //公积金金额
        val unitProvidentFundMoney = DSCalTaxTools.getProvidentFund(personalBase,taxBean!!.city) * higheUnitProvidentFundRatio
        /*企业五险一金*/
        val tatalUnitFiveInsuranceAmount = totalUnitSocialSecurityMoney + unitProvidentFundMoney

        // The employer total is insurance plus provident fund, formatted with two decimals.
        findViewById<TextView>(R.id.tv_unit_amount).text = String.format("%.2f",tatalUnitFiveInsuranceAmount)
        // Each row fetches the base again and shows one rate's share. The personal insurance rows
        // add up to the personal insurance total, apart from two-decimal rounding.
        findViewById<TextView>(R.id.tv_personal_pension).text = String.format("%.2f",personalPension * 0.01 * DSCalTaxTools.getFiveInsurance(personalBase,taxBean!!.city))
        findViewById<TextView>(R.id.tv_unit_pension).text = String.format("%.2f",unitPension * 0.01 * DSCalTaxTools.getFiveInsurance(personalBase,taxBean!!.city))
        findViewById<TextView>(R.id.tv_personal_treatment).text = String.format("%.2f",personalTreatment * 0.01 * DSCalTaxTools.getFiveInsurance(personalBase,taxBean!!.city))
        findViewById<TextView>(R.id.tv_unit_treatment).text = String.format("%.2f",unitTreatment * 0.01 * DSCalTaxTools.getFiveInsurance(personalBase,taxBean!!.city))
        findViewById<TextView>(R.id.tv_personal_unemployment).text = String.format("%.2f",personalUnemployment * 0.01 * DSCalTaxTools.getFiveInsurance(personalBase,taxBean!!.city))
        findViewById<TextView>(R.id.tv_unit_unemployment).text = String.format("%.2f",unitUnemployment * 0.01 * DSCalTaxTools.getFiveInsurance(personalBase,taxBean!!.city))
        findViewById<TextView>(R.id.tv_personal_injury).text = String.format("%.2f",personalInjury * 0.01 * DSCalTaxTools.getFiveInsurance(personalBase,taxBean!!.city))
        findViewById<TextView>(R.id.tv_unit_injury).text = String.format("%.2f",unitInjury * 0.01 * DSCalTaxTools.getFiveInsurance(personalBase,taxBean!!.city))
        findViewById<TextView>(R.id.tv_personal_fertility).text = String.format("%.2f",personalFertility * 0.01 * DSCalTaxTools.getFiveInsurance(personalBase,taxBean!!.city))
        findViewById<TextView>(R.id.tv_unit_fertility).text = String.format("%.2f",unitFertility * 0.01 * DSCalTaxTools.getFiveInsurance(personalBase,taxBean!!.city))
        // This row shows the same product as providentFundMoney above, with the factors in the
        // other order.
        findViewById<TextView>(R.id.tv_personal_provident_fund).text = String.format("%.2f",higherProvidentFundRatio * DSCalTaxTools.getProvidentFund(personalBase,taxBean!!.city) )
        findViewById<TextView>(R.id.tv_unit_provident_fund).text = String.format("%.2f",higheUnitProvidentFundRatio * DSCalTaxTools.getProvidentFund(personalBase,taxBean!!.city))

    }

    /**
     * The status bar padding keeps the top bar clear of the status bar, and the back icon simply
     * finishes the activity.
     */
    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarUtil.darkMode(this, true)
        findViewById<TextView>(R.id.tv_title).text = "工资计算结果"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
             finish()
        }

    }

}
