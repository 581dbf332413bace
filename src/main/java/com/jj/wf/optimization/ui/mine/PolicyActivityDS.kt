/*
 * Hosts an agreements screen: it opens the privacy and user agreement web pages, runs account
 * deletion and agreement revocation through confirmation dialogs, and toggles a stored settings
 * switch. Click handlers go through RxUtils.doubleClick, and most also go through
 * ViewUtils.checkLogin. Account deletion takes two dialogs in sequence, while revocation takes
 * one. Both flows end by posting mGoUnlockTask on the shared main-looper handler with a 3000 ms
 * delay. That task clears the stored permission and agreement state and then pops all activities.
 */
package com.jj.wf.optimization.ui.mine

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast
import appbase.common.core.support.config.AgreementStore
import appbase.common.core.support.config.SettingsUtil
import appbase.common.core.support.ext.ViewUtils
import com.jj.wf.optimization.R
import com.jj.wf.optimization.dialog.DeleteDialogDS
import com.jj.wf.optimization.dialog.DeleteUserDialogDS
import com.jj.wf.optimization.ui.base.DSBaseVMActivity
import com.jj.wf.optimization.ui.web.WebHelperSY
import com.jj.wf.optimization.util.ActivityUtil
import com.jj.wf.optimization.util.DSMmkvUtil
import com.jj.wf.optimization.util.RxUtils
import com.jj.wf.optimization.util.StatusBarUtil
import com.jj.wf.optimization.viewmodel.MainViewModelSY
import com.umeng.analytics.MobclickAgent
import org.koin.androidx.viewmodel.ext.android.getViewModel

class PolicyActivityDS : DSBaseVMActivity<MainViewModelSY>() {

    /**
     * The first-step deletion dialog uses mode 0, and unRegistAccountDialogTwo uses mode 1. Both
     * are built on first use and reused after that.
     */
    var unRegistAccountDialog: DeleteDialogDS? = null
    var unRegistAccountDialogTwo: DeleteDialogDS? = null
    var deleteUserDialog: DeleteUserDialogDS? = null

    override fun initVM(): MainViewModelSY {
        return getViewModel<MainViewModelSY>()
    }

    /**
     * Runs on the main looper, so mGoUnlockTask executes on the UI thread; both exit flows post to
     * this single handler.
     */
    var mHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Clearing every pending callback first means that if the user confirms twice, the first run
     * cancels the second queued copy. State is reset before the activities are popped.
     */
    val mGoUnlockTask = Runnable {
        mHandler.removeCallbacksAndMessages(null)
        DSMmkvUtil.set("permission", 0)
        AgreementStore.agreed = false
        ActivityUtil.getInstance().popAllActivity()
    }

    override fun initView(savedInstanceState: Bundle?) {
        MobclickAgent.onEvent(this, "setting")
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.rl_top))
        StatusBarUtil.darkMode(this)
        findViewById<TextView>(R.id.tv_title).text = "协议政策"

        RxUtils.doubleClick(findViewById(R.id.rl_ys),object : RxUtils.OnEvent{
            override fun onEventClick() {
                ViewUtils.checkLogin(this@PolicyActivityDS){
                    WebHelperSY.showWeb(this@PolicyActivityDS, "privacy_agreement", "隐私政策")
                }
            }
        })

        RxUtils.doubleClick(findViewById(R.id.rl_user),object : RxUtils.OnEvent{
            override fun onEventClick() {
                ViewUtils.checkLogin(this@PolicyActivityDS){
                    WebHelperSY.showWeb(this@PolicyActivityDS, "user_agreement", "用户协议")
                }
            }
        })

        RxUtils.doubleClick(findViewById(R.id.iv_back),object : RxUtils.OnEvent{
            override fun onEventClick() {
                finish()
            }

        })

        //注销
        RxUtils.doubleClick(findViewById(R.id.rl_delete),object : RxUtils.OnEvent{
            override fun onEventClick() {
                ViewUtils.checkLogin(this@PolicyActivityDS){
                    if (unRegistAccountDialog == null) {
                        unRegistAccountDialog = DeleteDialogDS(this@PolicyActivityDS, 0)
                    }
                    // The listener is replaced on every click. Agreeing here does not delete
                    // anything; it only opens the second confirmation dialog.
                    unRegistAccountDialog!!.setSurekListen(object : DeleteDialogDS.OnClickListen {
                        override fun onClickAgree() {
                            showUnRegistAccoutTwo()
                        }
                    })
                    unRegistAccountDialog!!.show()
                }

            }

        })

        RxUtils.doubleClick(findViewById(R.id.rl_delete_user),object : RxUtils.OnEvent{
            override fun onEventClick() {
                ViewUtils.checkLogin(this@PolicyActivityDS){
                    if(deleteUserDialog==null){
                        deleteUserDialog = DeleteUserDialogDS(this@PolicyActivityDS)
                    }
                    deleteUserDialog!!.setSureListen(object : DeleteUserDialogDS.OnClickListen{
                        override fun onClickSure() {
                            // The 3-second delay stated in the toast matches the 1000 * 3 = 3000
                            // ms posted on the next line.
                            Toast.makeText(this@PolicyActivityDS,"已撤销协议，3s后将自动退出应用",Toast.LENGTH_SHORT).show()
                            mHandler.postDelayed(mGoUnlockTask,1000 * 3)
                        }
                    })
                    deleteUserDialog!!.show()
                }
            }

        })

        val cbSwitch = findViewById<CheckBox>(R.id.cb_switch)
        // The initial value is set before the listener is attached, so this assignment does not
        // write the setting back.
        cbSwitch.isChecked = SettingsUtil.getSettings().isSwitchOn()
        cbSwitch.setOnCheckedChangeListener { buttonView, isOn ->
            ViewUtils.checkLogin(this@PolicyActivityDS){}
            SettingsUtil.getSettings().setSwitchOn(isOn)
        }
    }

    /**
     * Only reachable from the first dialog's agree callback. Confirming here schedules the same
     * exit task as revocation.
     */
    fun showUnRegistAccoutTwo() {
        if (unRegistAccountDialogTwo == null) {
            unRegistAccountDialogTwo = DeleteDialogDS(this@PolicyActivityDS, 1)
        }
        unRegistAccountDialogTwo!!.setSurekListen(object : DeleteDialogDS.OnClickListen {
            override fun onClickAgree() {
                Toast.makeText(this@PolicyActivityDS,"已注销，3s后将自动退出应用",Toast.LENGTH_SHORT).show()
                mHandler.postDelayed(mGoUnlockTask,1000 * 3)
            }
        })
        unRegistAccountDialogTwo!!.show()
    }

    /**
     * Both this and initData are intentionally empty because the screen neither observes nor loads
     * view model data.
     */
    override fun startObserve() {

    }

    override fun initData() {

    }

    override fun setLayoutId(): Int {
        return R.layout.activity_policy
    }
}
