package com.jj.wf.optimization.ui.mortgage

/** The mortgage pages' number check is the tax pages' one. */
typealias CheckNum = com.jj.wf.optimization.ui.tax.DSCheckNum
