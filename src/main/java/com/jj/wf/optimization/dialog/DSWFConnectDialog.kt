/*
 * Password prompt for one network: init() shows the SSID and wires the buttons, and the listener
 * set through setOnSelectButtonListener receives what was typed.
 */
package com.jj.wf.optimization.dialog

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import com.jj.wf.optimization.R

/**
 * Asks for the password of the network named in the title. Connecting hands the typed password
 * to the listener and closes.
 */
class DSWFConnectDialog(activity: Activity, private val ssid: String) : SYCommonDialog(activity) {
    /**
     * Null until set; a tap on connect before then drops the password and only closes.
     */
    private var listener: OnSelectButtonListener? = null

    override fun init() {
        findViewById<TextView>(R.id.tv_wf_connect_title).text = ssid
        findViewById<TextView>(R.id.tv_wf_connect_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_wf_connect_sure).setOnClickListener {
            // Read at tap time, so it holds the final text; an empty field gives "".
            val password = findViewById<EditText>(R.id.et_wf_password).text.toString()
            listener?.sure(password)
            dismiss()
        }
    }

    fun setOnSelectButtonListener(listener: OnSelectButtonListener) {
        this.listener = listener
    }

    override fun getContentViewId(): Int = R.layout.ds_dialog_wf_connect

    /**
     * 85% of the screen width instead of the base 80%.
     */
    override fun setWidthScale(): Float = 0.85f

    interface OnSelectButtonListener {
        fun sure(password: String)
    }
}
