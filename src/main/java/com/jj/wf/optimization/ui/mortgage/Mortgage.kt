package com.jj.wf.optimization.ui.mortgage

import java.io.Serializable

/**
 * One loan as the mortgage pages enter it: the repayment method ("等额本息" or "等额本金"), the
 * business amount and rate, the provident-fund amount (home) and rate (home_rate), and the term.
 * Amounts are in 万元, rates in percent a year, the term in years. A part whose amount is left
 * empty is not in the loan, so the business page leaves home empty and the fund page total.
 */
data class Mortgage(
    val way: String,
    val total: String = "",
    val rate: String = "",
    val home: String = "",
    val home_rate: String = "",
    val time: String
) : Serializable
