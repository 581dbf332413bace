/*
 * Shows a home-screen prompt whose image, title and message are chosen by type, and whose image
 * tap starts either DeepCleanActivityDS or NowSpeedActivityDS and then dismisses. The
 * constructor's init block stores context and dialogType in hcontext and type. init() reads both
 * when it wires the views, so hcontext must be non-null by then. For type 4, the flag isFirst =
 * true is written through SPUtils whichever way the dialog is closed.
 */
package com.jj.wf.optimization.dialog

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.jj.wf.optimization.R
import com.jj.wf.optimization.ui.main.DeepCleanActivityDS
import com.jj.wf.optimization.ui.main.NowSpeedActivityDS
import com.jj.wf.optimization.util.SPUtils
import com.bumptech.glide.Glide

/**
 * dialogType is kept as type. 1 shows deep clean, 2 shows network speed-up, and 4 shows speed-up as a
 * guide. Any other value leaves the layout's default text with no click handler on the image.
 */
class HomeDialog2DS(context: Context, dialogType: Int) :
    SYCommonDialog(context) {
    private val contentViewId = R.layout.dialog_common
    var hcontext: Context?
    var intent: Intent? = null
    var type: Int? = -1
    override fun getContentViewId(): Int {
        return contentViewId
    }

    override fun init() {
        // The close icon dismisses for every type. Only type 4 also records isFirst before
        // closing.
        findViewById<ImageView>(R.id.iv_push_cancle).setOnClickListener {
            if (type != null && type == 4) {
                SPUtils.getInstance().put("isFirst", true)
            }
            dismiss()
        }
        if (type != null && type == 1) {
            // Glide loads a drawable into tv_submit_te, which is an ImageView despite its name and
            // also acts as the action button.
            Glide.with(hcontext!!).load(R.drawable.dialog_image1)
                .into(findViewById<ImageView>(R.id.tv_submit_te))
            findViewById<TextView>(R.id.tv_title).text = "深度清理"
            findViewById<TextView>(R.id.tv_content).text = "手机垃圾过多"
            findViewById<ImageView>(R.id.tv_submit_te).setOnClickListener {
                // The Intent is stored in the intent field before the activity starts. A type-1
                // tap opens DeepCleanActivityDS with no extras.
                intent = Intent(hcontext, DeepCleanActivityDS::class.java)
                hcontext!!.startActivity(intent)
                dismiss()
            }
        } else if (type != null && type == 2) {
            Glide.with(hcontext!!).load(R.drawable.image_dialog2)
                .into(findViewById<ImageView>(R.id.tv_submit_te))
            findViewById<TextView>(R.id.tv_title).text = "网络加速"
            findViewById<TextView>(R.id.tv_content).text =
                "当前网络可提速" + (20 + java.util.Random().nextInt(10)) + "%"
            findViewById<ImageView>(R.id.tv_submit_te).setOnClickListener {
                intent = Intent(hcontext, NowSpeedActivityDS::class.java)

                hcontext!!.startActivity(intent)
                dismiss()
            }
        } else if (type != null && type == 4) {
            Glide.with(hcontext!!).load(R.drawable.image_dialog2)
                .into(findViewById<ImageView>(R.id.tv_submit_te))
            findViewById<TextView>(R.id.tv_title).text = "网络加速"
            findViewById<TextView>(R.id.tv_content).text =
                "当前网络可提速" + (20 + java.util.Random().nextInt(10)) + "%"

            // Type 4 shows the same image and text as type 2, but a tap also writes isFirst and
            // adds the isGuide extra.
            findViewById<ImageView>(R.id.tv_submit_te).setOnClickListener {
                if (type != null && type == 4) {
                    SPUtils.getInstance().put("isFirst", true)
                }
                intent = Intent(hcontext, NowSpeedActivityDS::class.java)
                // Only this path puts isGuide = true on the Intent for NowSpeedActivityDS. The
                // type-2 path starts it without extras.
                intent!!.putExtra("isGuide", true)
                hcontext!!.startActivity(intent)
                dismiss()
            }
        }
    }

    /**
     * A return type of Nothing? allows only null, so this dialog sets no enter animation.
     * setExitAnim does the same for exit.
     */
    override fun setEnterAnim(): Nothing? {
        return null
    }

    override fun setExitAnim(): Nothing? {
        return null
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }

    /**
     * hcontext has no initializer, so it is assigned here. This also replaces the default type of
     * -1 with dialogType.
     */
    init {
        hcontext = context
        type = dialogType
    }
}
