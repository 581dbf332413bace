/*
 * Keeps the cursor at the end of the text by moving any other selection or cursor position there.
 */
package com.jj.wf.optimization.view

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText

/**
 * An input whose cursor stays after the last character.
 */
class LastInputEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    EditText(context, attrs) {

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        val end = text?.length ?: 0
        // setSelection calls back into this method, where the check then holds, which ends the
        // recursion.
        if (selStart != end || selEnd != end) {
            setSelection(end)
        }
    }
}
