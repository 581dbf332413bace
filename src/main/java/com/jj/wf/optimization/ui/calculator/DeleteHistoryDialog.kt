/*
 * Asks the user to confirm deleting history in a dialog that closes on an outside touch or back. A
 * caller registers a Linstener with setSureListener before the user taps; tv_ok calls that
 * listener and then dismisses, while tv_cancel only dismisses. When two YSky checks both pass,
 * initView also loads an ad into fl_container.
 */
package com.jj.wf.optimization.ui.calculator

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.gzh.base.YSky
import com.gzh.luck.na_and_vi.LuckSource
import com.jj.wf.optimization.R

/**
 * 删除历史的dialog
 */
class DeleteHistoryDialog(@JvmField val activity: Activity) : Dialog(activity, R.style.DeleteHistoryDialogStyle),
  View.OnClickListener {
  /**
   * Null is allowed; OK then only dismisses, and the confirmation is not reported.
   */
  @JvmField
  var mLinstener: Linstener? = null

  interface Linstener {
    fun onClick()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.ds_dialog_delete_history)
    setCanceledOnTouchOutside(true)
    setCancelable(true)
    initView()
  }

  private fun initView() {
    // If either check fails, no ad is requested and the container stays empty.
    if (YSky.getYIsShow() && YSky.isYTagApp()) {
      //展示广告
      LuckSource.Builder(
        activity,
        YSky.findXBeanByPositionId(YSky.decode(YSky.XT_NATIVE))
      )
        .setViewGroup(findViewById<FrameLayout>(R.id.fl_container))
        .setPreload(true)
        .setType(1)
        .builder()
        .load()
    }
    findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
    findViewById<TextView>(R.id.tv_ok).setOnClickListener(this)
  }

  fun setSureListener(linstener: Linstener?) {
    mLinstener = linstener
  }

  override fun onClick(v: View?) {
    when (v?.id) {
      R.id.tv_cancel -> {
        dismiss()
      }

      R.id.tv_ok -> {
        if (mLinstener != null) {
          mLinstener!!.onClick()
        }
        dismiss()
      }
    }
  }
}
