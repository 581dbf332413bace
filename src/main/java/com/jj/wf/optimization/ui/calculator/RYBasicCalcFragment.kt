/*
 * Four keys per row. "=" is key 19, at column 2 of the fifth row, so it spans the last 2 columns.
 */
package com.jj.wf.optimization.ui.calculator

/** The basic calculator. */
class RYBasicCalcFragment : DSBaseCalcFragment() {
    override val keys = listOf(
        "C", "⌫", "%", "÷",
        "7", "8", "9", "×",
        "4", "5", "6", "−",
        "1", "2", "3", "+",
        "0", ".", "="
    )
    override val columns = 4
    override val historyType = 0
}
