/*
 * A recursive-descent parser reads the string once, with the shared index i marking the next
 * unread character. Each level parses the tighter-binding level below it: expr (+ −), then term (×
 * ÷ and implied ×), unary minus, power, postfix, primary. calculate first maps the display signs −
 * × ÷ to ASCII, then checks and rounds the Double that the parser returns.
 */
package com.jj.wf.optimization.ui.calculator

import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode

/**
 * Evaluates a calculator expression: + − × ÷ with the usual precedence, parentheses, ^ (right to
 * left), postfix ! and %, √, sin/cos/tan in degrees, ln, log (base 10), π and e. A number or
 * bracket written straight after another multiplies it (2π, 3(1+2)).
 */
object DSCalcExpression {

    /**
     * The value, rounded to 10 decimals. Throws ArithmeticException on a division by zero or a
     * result that is no number, IllegalArgumentException on a malformed expression.
     */
    fun calculate(expression: String): String {
        val value = Parser(expression.replace('−', '-').replace('×', '*').replace('÷', '/')).parse()
        if (value.isNaN() || value.isInfinite()) throw ArithmeticException("结果无效")
        // The value is rounded to 10 decimals, then to 15 significant digits, and trailing zeros
        // are dropped: 1/3 gives 0.3333333333 and 10/4 gives 2.5.
        val d = BigDecimal(value).setScale(10, RoundingMode.HALF_UP).round(MathContext(15)).stripTrailingZeros()
        return if (d.signum() == 0) "0" else d.toPlainString()
    }

    private class Parser(val s: String) {
        var i = 0

        /**
         * Text left over after the whole expression, such as an unmatched ')', makes the
         * expression malformed.
         */
        fun parse(): Double = expr().also { if (i < s.length) fail() }

        fun fail(): Nothing = throw IllegalArgumentException("表达式错误")

        fun eat(c: Char): Boolean = (i < s.length && s[i] == c).also { if (it) i++ }

        fun expr(): Double {
            var v = term()
            while (true) v = when {
                eat('+') -> v + term()
                eat('-') -> v - term()
                else -> return v
            }
        }

        fun term(): Double {
            var v = unary()
            while (true) v = when {
                eat('*') -> v * unary()
                eat('/') -> unary().let { if (it == 0.0) throw ArithmeticException("除数不能为0") else v / it }
                // A letter, digit, '(', '.' or √ right after a factor multiplies it, so 3(1+2) is
                // 9 and 2π is about 6.28.
                i < s.length && (s[i].isLetterOrDigit() || s[i] in "(.√") -> v * unary()
                else -> return v
            }
        }

        /**
         * A leading minus applies after the power, so -2^2 is -4.
         */
        fun unary(): Double = if (eat('-')) -unary() else power()

        /**
         * The exponent is parsed by unary, which reaches power again, so ^ groups right to left:
         * 2^3^2 is 2^9 = 512.
         */
        fun power(): Double = postfix().let { if (eat('^')) Math.pow(it, unary()) else it }

        fun postfix(): Double {
            var v = primary()
            while (true) v = when {
                eat('!') -> factorial(v)
                eat('%') -> v / 100
                else -> return v
            }
        }

        fun primary(): Double {
            if (eat('(')) return expr().also { if (!eat(')')) fail() }
            if (eat('π')) return Math.PI
            if (eat('√')) return Math.sqrt(postfix())
            val start = i
            while (i < s.length && (s[i].isDigit() || s[i] == '.')) i++
            if (i > start) return s.substring(start, i).toDoubleOrNull() ?: fail()
            while (i < s.length && s[i].isLetter()) i++
            val name = s.substring(start, i)
            if (name == "e") return Math.E
            if (!eat('(')) fail()
            val arg = expr().also { if (!eat(')')) fail() }
            return when (name) {
                "sin" -> Math.sin(Math.toRadians(arg))
                "cos" -> Math.cos(Math.toRadians(arg))
                "tan" -> Math.tan(Math.toRadians(arg))
                "ln" -> Math.log(arg)
                "log" -> Math.log10(arg)
                else -> fail()
            }
        }

        fun factorial(v: Double): Double {
            if (v < 0 || v != Math.floor(v)) fail()
            // 0! and 1! give 1.0 from the empty range. Above 170 the value overflows a Double, and
            // calculate then rejects the infinity.
            return if (v > 170) Double.POSITIVE_INFINITY else (2..v.toInt()).fold(1.0) { acc, k -> acc * k }
        }
    }
}
