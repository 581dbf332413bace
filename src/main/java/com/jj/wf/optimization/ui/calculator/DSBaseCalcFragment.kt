package com.jj.wf.optimization.ui.calculator

import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.GridLayout
import android.widget.TextView
import com.jj.wf.optimization.R
import com.jj.wf.optimization.ui.base.DSBaseFragment

/**
 * A calculator: its keys build an expression, "=" shows the value and stores the calculation in
 * its history, and a malformed expression or a division by zero shows the error instead.
 */
abstract class DSBaseCalcFragment : DSBaseFragment() {
    /** The keys row by row; the last one fills the rest of its row. */
    abstract val keys: List<String>
    abstract val columns: Int
    /** 0 for the basic calculator, 1 for the science one: its history type in HistoryPopUtil. */
    abstract val historyType: Int

    private val tokens = mutableListOf<String>()
    /** True after "=": an operator goes on from the result, any other key starts anew. */
    private var done = false

    override fun setLayoutResId(): Int = R.layout.ds_fragment_calc

    override fun initView() {
        val grid = requireView().findViewById<GridLayout>(R.id.gl_keys)
        grid.columnCount = columns
        keys.forEachIndexed { index, key ->
            val span = if (index == keys.size - 1) columns - index % columns else 1
            val params = GridLayout.LayoutParams(
                GridLayout.spec(GridLayout.UNDEFINED, 1f), GridLayout.spec(GridLayout.UNDEFINED, span, 1f)
            ).apply { width = 0; height = 0 }
            grid.addView(Button(requireContext()).apply {
                text = key
                isAllCaps = false
                setOnClickListener { press(key) }
            }, params)
        }
        requireView().findViewById<View>(R.id.tv_history).setOnClickListener {
            HistoryPopUtil.initHistoryPopuWindow(requireActivity(), 0, historyType)
                .showAtLocation(requireView(), Gravity.BOTTOM, 0, 0)
        }
    }

    override fun initData() {
    }

    override fun onResume() {
        super.onResume()
        if (!isHidden) AppConstant.getInstance().setScience(historyType == 1)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) AppConstant.getInstance().setScience(historyType == 1)
    }

    private fun press(key: String) {
        val tvResult = requireView().findViewById<TextView>(R.id.tv_result)
        when (key) {
            "C" -> {
                tokens.clear()
                tvResult.text = ""
            }
            "⌫" -> if (tokens.isNotEmpty()) tokens.removeAt(tokens.size - 1)
            "=" -> if (tokens.isNotEmpty()) {
                val expression = tokens.joinToString("")
                try {
                    val result = DSCalcExpression.calculate(expression)
                    tvResult.text = result
                    (if (historyType == 0) BasicHistoryUtils else ScienceHistoryUtils).addHistory(expression, result)
                    tokens.clear()
                    tokens.add(result)
                    done = true
                    return
                } catch (e: RuntimeException) {
                    tvResult.text = e.message
                }
            }
            else -> {
                if (done && key !in OPERATORS) tokens.clear()
                tokens.add(if (key == "x²") "^2" else if (key in FUNCTIONS) "$key(" else key)
            }
        }
        done = false
        requireView().findViewById<TextView>(R.id.tv_expression).text = tokens.joinToString("")
    }

    companion object {
        private val OPERATORS = setOf("+", "−", "×", "÷", "^", "x²", "!", "%")
        private val FUNCTIONS = setOf("sin", "cos", "tan", "ln", "log")
    }
}
