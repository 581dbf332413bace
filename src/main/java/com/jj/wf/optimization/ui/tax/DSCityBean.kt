package com.jj.wf.optimization.ui.tax

import java.io.Serializable

/**
 * One city of the table shipped in assets/tax_city.json: the rates (in percent) of the five
 * insurances and the housing fund, personal and unit side, and the lower and upper bounds of the
 * monthly contribution base for social insurance and for the fund.
 */
class DSCityBean(
    val id: Int,
    val title: String,
    val personalPension: String,
    val unitPension: String,
    val personalTreatment: String,
    val unitTreatment: String,
    val personalUnemployment: String,
    val unitUnemployment: String,
    val personalInjury: String,
    val unitInjury: String,
    val personalFertility: String,
    val unitFertility: String,
    val personalProvidentFund: String,
    val unitProvidentFund: String,
    val socialBaseMin: Double,
    val socialBaseMax: Double,
    val fundBaseMin: Double,
    val fundBaseMax: Double
) : Serializable
