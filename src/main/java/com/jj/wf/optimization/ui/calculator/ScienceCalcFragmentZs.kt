package com.jj.wf.optimization.ui.calculator

/** The science calculator: the basic keys with brackets, powers and the usual functions. */
class ScienceCalcFragmentZs : DSBaseCalcFragment() {
    override val keys = listOf(
        "sin", "cos", "tan", "ln", "log", "√",
        "x²", "^", "!", "π", "e", "%",
        "7", "8", "9", "(", ")", "÷",
        "4", "5", "6", "C", "⌫", "×",
        "1", "2", "3", "0", ".", "−",
        "+", "="
    )
    override val columns = 6
    override val historyType = 1
}
