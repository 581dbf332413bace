package com.jj.wf.optimization.ui.tax

import java.io.Serializable

/**
 * One salary calculation as DSTaxFragment collects it: the city label, the pre-tax salary, the
 * monthly special additional deduction, then the personal and unit rate (in percent) of each of
 * the five insurances and the housing fund, all as typed.
 */
class DSTaxBean(
    val city: String,
    val preTaxIncome: String,
    val specialItem: Int?,
    val personalPension: String?,
    val unitPension: String?,
    val personalTreatment: String?,
    val unitTreatment: String?,
    val personalUnemployment: String?,
    val unitUnemployment: String?,
    val personalInjury: String?,
    val unitInjury: String?,
    val personalFertility: String?,
    val unitFertility: String?,
    val personalProvidentFund: String?,
    val unitProvidentFund: String?
) : Serializable
