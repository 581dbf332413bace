/*
 * Shows a centered confirmation dialog asking whether to delete the Wi-Fi network named by
 * wifiName, and passes only a confirm tap on to a listener. onCreate inflates the layout, makes
 * the window background transparent, caches the activity's display metrics in dm and wires the
 * buttons. onAttachedToWindow then reads dm to size the window, so it relies on onCreate having
 * already run. Both buttons close the dialog.
 */
package com.jj.wf.optimization.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.jj.wf.optimization.R
import com.jj.wf.optimization.view.LastInputEditText

class DeletePasswordDialogDS(val activity: Activity,val wifiName:String) :
    Dialog(activity, R.style.SimpleDialog) {
    private var isShowPwd = false
    var listener: OnSelectButtonListener? = null
    private var etPwd: LastInputEditText? = null
    private var tvName: TextView? = null
    private var ivEye: ImageView? = null
    var width = 0
    var widthScale = 1f
    var dm: DisplayMetrics? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_delete_wifi_ds)
        // With both calls, neither an outside tap nor the back key closes the dialog, so fl_cancel
        // and fl_sure are the only ways out.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        val lp: WindowManager.LayoutParams = window!!.attributes
        lp.gravity = Gravity.CENTER
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dm = activity.resources.displayMetrics
        initView()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val window = window
        widthScale = 0.9f
        // For example, on a screen 1080 px wide the window gets 1080 × 0.9 = 972 px, with its
        // height left to the content.
        width = if (widthScale == 0f) ViewGroup.LayoutParams.WRAP_CONTENT else (dm!!.widthPixels * widthScale).toInt()
        val lp: WindowManager.LayoutParams = window!!.attributes
        lp.width = width
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = lp
    }

    private fun initView() {
        tvName = findViewById(R.id.tv_name)
        findViewById<View>(R.id.fl_cancel).setOnClickListener(mClickListener())
        findViewById<View>(R.id.fl_sure).setOnClickListener(mClickListener())
        // The prompt wraps wifiName in Chinese quotation marks. An empty name still produces the
        // sentence, just with empty quotes.
        tvName!!.setText("是否删除“"+wifiName+"”？")
        // The fl_a_container part of the shared layout is hidden for this dialog.
        findViewById<FrameLayout>(R.id.fl_a_container).visibility = View.GONE
    }

    fun setOnSelectButtonListener(listener: OnSelectButtonListener?) {
        this.listener = listener
    }
    /**
     * Each button gets its own instance, and onClick branches on the clicked view's id.
     */
    inner class mClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            when (view.id) {
                R.id.fl_cancel ->         //取消
                    dismiss()
                R.id.fl_sure -> {
                    // The listener runs before dismiss, and a null listener just lets the dialog
                    // close.
                    listener?.sure()
                    dismiss()
                }
            }
        }
    }


    interface OnSelectButtonListener {
        fun sure()
    }
}
