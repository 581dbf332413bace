/*
 * Hosts a five-tab screen in which each tab swaps a lazily created fragment inside the fa_main
 * container, and turns push-notification opens into launches of tool screens. On creation and on
 * each new intent, handleOpenClick first parses the push JSON and copies the chosen page key onto
 * the intent as the "intent" extra. Then dealPushResponse reads that extra back, closes any open
 * SplashActivityZs and starts the matching activity. All five tab clicks run the same steps: hide
 * every created fragment, reset all tab styles, set the status bar mode, add or show the target
 * fragment, then highlight its tab.
 */
package com.jj.wf.optimization.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.KeyEvent
import android.widget.Toast

import androidx.core.app.NotificationCompat
import androidx.fragment.app.FragmentTransaction

import com.jj.wf.optimization.R
import com.jj.wf.optimization.ui.base.DSBaseActivity
import com.jj.wf.optimization.ui.diary.DiaryFragmentDS
import com.jj.wf.optimization.ui.main.DeepCleanActivityDS
import com.jj.wf.optimization.ui.main.NewWiFiFragmentDS
import com.jj.wf.optimization.ui.main.NowSpeedActivityDS
import com.jj.wf.optimization.ui.main.PowerSaveActivityDS
import com.jj.wf.optimization.ui.main.SafeSpeedActivityDS
import com.jj.wf.optimization.ui.netspeed.NetSpeedActivityDS
import com.jj.wf.optimization.ui.phonecool.DSPhoneCoolingFragment
import com.jj.wf.optimization.ui.splash.SplashActivityZs
import com.jj.wf.optimization.ui.start.ConstellationFragmentDS
import com.jj.wf.optimization.ui.tool.PhoneCoolingActivityDS
import com.jj.wf.optimization.ui.translation.DSTranslationFragment
import com.jj.wf.optimization.util.ActivityUtil
import com.jj.wf.optimization.util.ObjectUtils

import kotlinx.android.synthetic.main.activity_main.*

import org.json.JSONException
import org.json.JSONObject

import statusbar.support.helper.StatusBarHelper

/**
 * Each fragment field stays null until its tab is first opened. After that the same instance is
 * only hidden or shown, so a tab keeps its state while another tab is visible.
 */
class MainActivity : DSBaseActivity() {

    private var homeFragment: NewWiFiFragmentDS? = null
    private var phoneCoolingFragment: DSPhoneCoolingFragment? = null
    private var constellationFragment: ConstellationFragmentDS? = null
    private var diaryFragment: DiaryFragmentDS? = null
    private var translationFragment: DSTranslationFragment? = null
    private var firstTime: Long = 0 //记录第一次点击时间
    /**
     * Set from the push extras by handleOpenClick, then overwritten in dealPushResponse with the
     * intent's "haotudata" extra, which is null when that extra is absent.
     */
    private var haotudata: String? = ""
    private var action: String? = ""//进入app要跳转的页面
    var isbz: Boolean = false
    /**
     * Reset to false on each push handling and set to true only when a branch picks an activity to
     * open.
     */
    private var isNotSplash: Boolean = false
    /**
     * Holds the activity chosen by the latest push. "home" and unknown actions leave it null, so
     * nothing is started and the tab screen stays in front.
     */
    private var lastIntent: Intent? = null
    val handler = Handler()

    /**
     * Keys read from the push JSON. KEY_EXTRAS names a field whose value is itself a JSON string
     * and is parsed a second time.
     */
    private val KEY_MSGID = "msg_id"
    private val KEY_WHICH_PUSH_SDK = "rom_type" //消息来源
    private val KEY_TITLE = "n_title"
    private val KEY_CONTENT = "n_content"
    private val KEY_EXTRAS = "n_extras"
    var builder: NotificationCompat.Builder? = null


    /**
     * Reads the "intent" and "haotudata" extras, which handleOpenClick may have just written, and
     * maps the page key to one activity. Example: the extra "powerSaving" sets isNotSplash and
     * starts PowerSaveActivityDS, while "netSpeed" and "accelerate" both open NowSpeedActivityDS.
     * A missing "intent" extra makes action null.
     */
    private fun dealPushResponse(intent: Intent?) {
        isNotSplash = false
        // A splash screen still running would otherwise sit in the back stack behind the page
        // opened from the push.
        val activity = ActivityUtil.instance.getActivity(
            SplashActivityZs::class.java
        )
        if (activity != null && !activity.isFinishing) {
            activity.finish()
        }
        if (intent != null) {
            action = intent.getStringExtra("intent")
            haotudata = intent.getStringExtra("haotudata")
            if (ObjectUtils.isNotEmpty(action)) {
                // An action that matches no branch opens nothing, not the page of an earlier push.
                lastIntent = null
                when (action) {
                    "home" -> {
                        lastIntent = null
                    }
                        "cool" -> {
                            isNotSplash = true
                            lastIntent = Intent(this, PhoneCoolingActivityDS::class.java)
                        }
                    "clear" -> {
                        isNotSplash = true
                        lastIntent = Intent(this, DeepCleanActivityDS::class.java)
                    }

                    "netSpeed" -> {
                        isNotSplash = true
                        lastIntent = Intent(this, NowSpeedActivityDS::class.java)
                    }
                    "anquanTest" -> {
                        isNotSplash = true
                        lastIntent = Intent(this, SafeSpeedActivityDS::class.java)
                    }

                    "powerSaving" -> {
                        isNotSplash = true
                        lastIntent = Intent(this, PowerSaveActivityDS::class.java)
                    }

                    "netTest" -> {
                        isNotSplash = true
                        lastIntent = Intent(this, NetSpeedActivityDS::class.java)
                    }
                    "accelerate" -> {
                        isNotSplash = true
                        lastIntent = Intent(this, NowSpeedActivityDS::class.java)
                    }


                }
                // Copied into a local val so the smart cast to non-null holds for startActivity,
                // since the property itself is a mutable var.
                val lastIntent = this.lastIntent
                if (lastIntent != null) {
                    startActivity(lastIntent)
                }
                // clears the extra on the activity's own intent, not on the passed one
                this.intent.removeExtra("intent")
            }
        }
    }

    /**
     * Takes the payload from the intent's data string when a URI is present, and otherwise from
     * the "JMessageExtra" extra. It records its result on the same intent so dealPushResponse can
     * read it. A null or empty payload returns early, leaving action and haotudata untouched.
     */
    private fun handleOpenClick(intent: Intent) {
        var result: String? = null
        if (intent.data != null) {
            result = intent.dataString
        } else {
            val bundle = intent.extras
            if (bundle != null) {
                result = bundle.getString("JMessageExtra")
            }
        }
        if (result == null || result.isEmpty()) {
            return
        }
        try {
            val pushJson = JSONObject(result)
            // optString and optInt return "" or 0 for absent keys instead of throwing, so only
            // malformed JSON reaches the catch.
            val msgId = pushJson.optString(KEY_MSGID)
            val whichPushSDK = pushJson.optInt(KEY_WHICH_PUSH_SDK)
            val aTitle = pushJson.optString(KEY_TITLE)
            val aContent = pushJson.optString(KEY_CONTENT)
            val aExtras = pushJson.optString(KEY_EXTRAS)
            var extrasJson: JSONObject? = null
            if (!aExtras.isNullOrEmpty()) {
                extrasJson = JSONObject(aExtras)
            }
            // "haotudata" takes priority over "url". When both are present, the url is ignored and
            // this method writes no "intent" extra.
            if (extrasJson != null && extrasJson.has("haotudata")) {
                haotudata = extrasJson.getString("haotudata")
                intent.putExtra("haotudata", haotudata)
            } else if (extrasJson != null && extrasJson.has("url")) {
                val url = extrasJson.getString("url")
                if (TextUtils.isEmpty(url)) {
                    action = null
                } else {
                    action = url
                }
                intent.putExtra("intent", action)
            }
        } catch (e: JSONException) {
            action = null
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_main
    }

    /**
     * homeFragment has to exist before setDefaultFragment runs, because that method dereferences
     * it with !!.
     */
    override fun initView(savedInstanceState: Bundle?) {
        if (homeFragment == null) {
            homeFragment = NewWiFiFragmentDS()
        }
        setDefaultFragment()
        //首页
        ll_one.setOnClickListener {
            // Tapping the tab that is already selected does nothing, so no transaction runs and
            // the fragment is not added a second time.
            if (ll_one.isSelected) {
                return@setOnClickListener
            }
            val fragmentManager = supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            hideFragment(fragmentTransaction)
            updateDefault()
            // Only the home tab turns light mode off; every other tab turns it on.
            StatusBarHelper.getInstance(this).apply {
                setLightMode(false)
                apply()
            }
            // Created here only if still null; otherwise the existing instance is reused and
            // shown.
            if (homeFragment == null) {
                homeFragment = NewWiFiFragmentDS()
                fragmentTransaction.add(R.id.fa_main, homeFragment!!)
            } else {
                fragmentTransaction.show(homeFragment!!)
            }
            tv_one.setTextColor(resources.getColor(R.color.white))
            iv_one.setImageResource(R.mipmap.main_home_select)
            ll_one.isSelected = true
            fragmentTransaction.commit()
        }
        //工具
        ll_two.setOnClickListener { toFragmentTwo() }

        //星座
        ll_three.setOnClickListener {
            if (ll_three.isSelected) {
                return@setOnClickListener
            }
            val fragmentManager = supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            hideFragment(fragmentTransaction)
            updateDefault()
            StatusBarHelper.getInstance(this).apply {
                setLightMode(true)
                apply()
            }
            if (constellationFragment == null) {
                constellationFragment = ConstellationFragmentDS()
                fragmentTransaction.add(R.id.fa_main, constellationFragment!!)
            } else {
                fragmentTransaction.show(constellationFragment!!)
            }
            tv_three.setTextColor(resources.getColor(R.color.white))
            iv_three.setImageResource(R.mipmap.main_fortune_select)
            ll_three.isSelected = true
            fragmentTransaction.commit()
        }
        //日记
        ll_four.setOnClickListener {
            if (ll_four.isSelected) {
                return@setOnClickListener
            }
            val fragmentManager = supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            hideFragment(fragmentTransaction)
            updateDefault()
            StatusBarHelper.getInstance(this).apply {
                setLightMode(true)
                apply()
            }
            if (diaryFragment == null) {
                diaryFragment = DiaryFragmentDS()
                fragmentTransaction.add(R.id.fa_main, diaryFragment!!)
            } else {
                fragmentTransaction.show(diaryFragment!!)
            }
            tv_four.setTextColor(resources.getColor(R.color.white))
            iv_four.setImageResource(R.mipmap.main_diary_select)
            ll_four.isSelected = true
            fragmentTransaction.commit()
        }
        //翻译
        ll_five.setOnClickListener {
            if (ll_five.isSelected) {
                return@setOnClickListener
            }
            val fragmentManager = supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            hideFragment(fragmentTransaction)
            updateDefault()
            StatusBarHelper.getInstance(this).apply {
                setLightMode(true)
                apply()
            }
            if (translationFragment == null) {
                translationFragment = DSTranslationFragment()
                fragmentTransaction.add(R.id.fa_main, translationFragment!!)
            } else {
                fragmentTransaction.show(translationFragment!!)
            }
            tv_five.setTextColor(resources.getColor(R.color.white))
            iv_five.setImageResource(R.mipmap.main_translation_select)
            ll_five.isSelected = true
            fragmentTransaction.commit()
        }
    }

    /**
     * Runs the same sequence as the other tab listeners, but as a public method. The tools tab
     * listener calls it too.
     */
    fun toFragmentTwo() {
        if (ll_two.isSelected) {
            return
        }
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        hideFragment(fragmentTransaction)
        updateDefault()
        StatusBarHelper.getInstance(this).apply {
            setLightMode(true)
            apply()
        }
        if (phoneCoolingFragment == null) {
            phoneCoolingFragment = DSPhoneCoolingFragment()
            fragmentTransaction.add(R.id.fa_main, phoneCoolingFragment!!)
        } else {
            fragmentTransaction.show(phoneCoolingFragment!!)
        }
        tv_two.setTextColor(resources.getColor(R.color.white))
        iv_two.setImageResource(R.mipmap.main_tool_select)
        ll_two.isSelected = true
        fragmentTransaction.commit()
    }

    override fun initData() {
    }

    /**
     * Only fragments created so far are hidden; null ones were never added to the container.
     */
    private fun hideFragment(ft: FragmentTransaction) {
        if (homeFragment != null) {
            ft.hide(homeFragment!!)
        }
        if (phoneCoolingFragment != null) {
            ft.hide(phoneCoolingFragment!!)
        }
        if (constellationFragment != null) {
            ft.hide(constellationFragment!!)
        }
        if (diaryFragment != null) {
            ft.hide(diaryFragment!!)
        }
        if (translationFragment != null) {
            ft.hide(translationFragment!!)
        }
    }

    //设置默认选项
    private fun setDefaultFragment() {
        // Adds the home fragment without hiding anything, since no other fragment exists yet
        // during first setup.
        StatusBarHelper.getInstance(this).apply {
            setLightMode(false)
            apply()
        }
        supportFragmentManager.beginTransaction().add(R.id.fa_main, homeFragment!!).commit()
        tv_one.setTextColor(resources.getColor(R.color.white))
        iv_one.setImageResource(R.mipmap.main_home_select)
        ll_one.isSelected = true
    }

    //默认选中样式
    private fun updateDefault() {
        // Returns every tab to its unselected look. Callers then highlight one tab, so exactly one
        // tab stays selected after each switch.
        ll_one.isSelected = false
        ll_two.isSelected = false
        ll_three.isSelected = false
        ll_four.isSelected = false
        ll_five.isSelected = false

        tv_one.setTextColor(resources.getColor(R.color.color_666666))
        tv_two.setTextColor(resources.getColor(R.color.color_666666))
        tv_three.setTextColor(resources.getColor(R.color.color_666666))
        tv_four.setTextColor(resources.getColor(R.color.color_666666))
        tv_five.setTextColor(resources.getColor(R.color.color_666666))

        iv_one.setImageResource(R.mipmap.main_home_queshengpingmian)
        iv_two.setImageResource(R.mipmap.main_tool_queshengpingmian)
        iv_three.setImageResource(R.mipmap.main_fortune)
        iv_four.setImageResource(R.mipmap.main_diary_queshengpingmian)
        iv_five.setImageResource(R.mipmap.main_translation_queshengpingmian)
    }

    override fun onBackPressed() {
        val secondTime = System.currentTimeMillis()
        // Exiting needs two presses within 2000 ms. Example: a first press at 10,000 ms shows the
        // toast and stores 10,000. A press at 11,500 gives 1,500, which is not above 2000, so the
        // activity finishes. A gap of exactly 2000 also finishes.
        if (secondTime - firstTime > 2000) {
            Toast.makeText(this, "请再按一次退出程序", Toast.LENGTH_SHORT).show()
            firstTime = secondTime//更新firstTime
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Order matters here, because handleOpenClick writes the extras that dealPushResponse then
        // reads.
        handleOpenClick(intent)
        dealPushResponse(intent)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        return super.onKeyUp(keyCode, event)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Both helpers receive the new intent passed in here, so a push that arrives while this
        // activity already exists is parsed and routed the same way as at creation.
        handleOpenClick(intent!!)
        dealPushResponse(intent)
    }

    /**
     * Writes nothing into outState and does not call super, so nothing is saved through this
     * bundle, including what the base class would store for recreation.
     */
    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
    }
}
