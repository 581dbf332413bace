package com.jj.wf.optimization.ui.tax

import android.content.Context
import com.jj.wf.optimization.DSApplication
import org.json.JSONArray

/**
 * The city table (assets/tax_city.json) and the monthly contribution base it gives: the salary
 * clamped to the city's lower and upper bound. A city not in the table (none chosen) leaves the
 * salary as the base.
 */
object DSCalTaxTools {

    private var cityList: List<DSCityBean>? = null

    /** The cities of the shipped table, read once. */
    @JvmStatic
    fun getCityList(context: Context): List<DSCityBean> {
        cityList?.let { return it }
        val array = JSONArray(context.assets.open("tax_city.json").bufferedReader().use { it.readText() })
        val list = (0 until array.length()).map {
            val o = array.getJSONObject(it)
            DSCityBean(
                o.getInt("id"), o.getString("title"),
                o.getString("personalPension"), o.getString("unitPension"),
                o.getString("personalTreatment"), o.getString("unitTreatment"),
                o.getString("personalUnemployment"), o.getString("unitUnemployment"),
                o.getString("personalInjury"), o.getString("unitInjury"),
                o.getString("personalFertility"), o.getString("unitFertility"),
                o.getString("personalProvidentFund"), o.getString("unitProvidentFund"),
                o.getDouble("socialBaseMin"), o.getDouble("socialBaseMax"),
                o.getDouble("fundBaseMin"), o.getDouble("fundBaseMax")
            )
        }
        cityList = list
        return list
    }

    /** Social-insurance base of [city] for the monthly salary [base]. */
    @JvmStatic
    fun getFiveInsurance(base: Double, city: String): Double {
        val bean = findCity(city) ?: return base
        return base.coerceIn(bean.socialBaseMin, bean.socialBaseMax)
    }

    /** Housing-fund base of [city] for the monthly salary [base]. */
    @JvmStatic
    fun getProvidentFund(base: Double, city: String): Double {
        val bean = findCity(city) ?: return base
        return base.coerceIn(bean.fundBaseMin, bean.fundBaseMax)
    }

    /** [city] is the name DSTaxFragment shows: ids below 8 drop the two-character tag of the title. */
    private fun findCity(city: String): DSCityBean? =
        getCityList(DSApplication.context).firstOrNull { (if (it.id < 8) it.title.substring(2) else it.title) == city }
}
