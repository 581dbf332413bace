/*
 * Each row opens its screen through RxUtils.doubleClick. The update row sends a request through
 * the view model, and startObserve handles the updateLiveData reply. DSBaseVMActivity creates
 * mViewModel via initVM before the layout is built, and calls startObserve after initView and
 * initData, so the observer is in place before any tap.
 */
package com.jj.wf.optimization.ui.mine

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView
import com.google.gson.Gson
import com.jj.wf.optimization.R
import com.jj.wf.optimization.bean.DSUpdateInfoBean
import com.jj.wf.optimization.bean.DSUpdateRequest
import com.jj.wf.optimization.dialog.DSUpdateDialog
import com.jj.wf.optimization.ui.base.DSBaseVMActivity
import com.jj.wf.optimization.util.DSAppSizeUtils
import com.jj.wf.optimization.util.DSAppUtils
import com.jj.wf.optimization.util.DSChannelUtil
import com.jj.wf.optimization.util.RxUtils
import com.jj.wf.optimization.util.StatusBarUtil
import com.jj.wf.optimization.util.ToastUtils
import com.jj.wf.optimization.viewmodel.MainViewModelSY
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * 我的: opens About us, the agreements and the permission protection, and checks for an update.
 */
class MineActivityDS : DSBaseVMActivity<MainViewModelSY>() {

    override fun initVM(): MainViewModelSY {
        // Koin's getViewModel ties the view model to this activity's lifecycle. initVM runs before
        // super.onCreate, so mViewModel is set before initView's listeners use it.
        return getViewModel<MainViewModelSY>()
    }

    override fun setLayoutId(): Int {
        return R.layout.ds_activity_mine
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.rl_top))
        StatusBarUtil.darkMode(this)
        findViewById<TextView>(R.id.tv_title).text = "我的"
        // This version name is also the one isUpdata compares against the offered version.
        findViewById<TextView>(R.id.tv_mine_version).text = "V" + DSAppUtils.getAppVersionName()

        RxUtils.doubleClick(findViewById(R.id.iv_back), object : RxUtils.OnEvent {
            override fun onEventClick() {
                finish()
            }
        })
        RxUtils.doubleClick(findViewById(R.id.rl_mine_about), object : RxUtils.OnEvent {
            override fun onEventClick() {
                startActivity(Intent(this@MineActivityDS, AboutUsActivityDS::class.java))
            }
        })
        RxUtils.doubleClick(findViewById(R.id.rl_mine_policy), object : RxUtils.OnEvent {
            override fun onEventClick() {
                startActivity(Intent(this@MineActivityDS, PolicyActivityDS::class.java))
            }
        })
        RxUtils.doubleClick(findViewById(R.id.rl_mine_protect), object : RxUtils.OnEvent {
            override fun onEventClick() {
                startActivity(Intent(this@MineActivityDS, ProtectActivity::class.java))
            }
        })
        RxUtils.doubleClick(findViewById(R.id.rl_mine_update), object : RxUtils.OnEvent {
            override fun onEventClick() {
                // The same request the home screen sends at start.
                val request = DSUpdateRequest().apply {
                    appSource = "wfyhds"
                    channelName = DSChannelUtil.getChannel(this@MineActivityDS)
                    configKey = "version_message_info"
                }
                // The reply arrives through updateLiveData, not here. Each tap sends a fresh
                // request.
                mViewModel.getMainUpdate(request)
            }
        })
    }

    /**
     * A reply whose config offers a newer version than this one shows the update dialog; any
     * other reply is answered like a failed check.
     */
    override fun startObserve() {
        // The observer is registered with this activity as its owner, so replies are handled only
        // while the activity is started.
        mViewModel.updateLiveData.observe(this) { bean ->
            val info = if (bean != null && bean.status == 1 && !TextUtils.isEmpty(bean.configValue)) {
                try {
                    // A configValue that is not valid JSON for DSUpdateInfoBean counts as no
                    // update instead of throwing.
                    Gson().fromJson(bean.configValue, DSUpdateInfoBean::class.java)
                } catch (e: Exception) {
                    null
                }
            } else null
            val versionId = info?.getVersionId()
            // isUpdata receives this app's version name and the offered versionId. A null
            // versionId skips the check and shows the toast.
            if (info != null && versionId != null && DSAppSizeUtils.isUpdata(DSAppUtils.getAppVersionName(), versionId)) {
                DSUpdateDialog(
                    this,
                    versionId,
                    info.getVersionBody(),
                    info.getDownloadUrl(),
                    info.getMustUpdate()
                ).show()
            } else {
                ToastUtils.showShort("您已是最新版本")
            }
        }
    }

    override fun initData() {
    }
}
