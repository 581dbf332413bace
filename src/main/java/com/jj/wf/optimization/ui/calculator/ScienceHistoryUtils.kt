package com.jj.wf.optimization.ui.calculator

/** The science calculator's history (type 1 in HistoryPopUtil). */
object ScienceHistoryUtils : DSHistoryStore("calc_science_history")
