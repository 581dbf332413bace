/*
 * Entries are kept as one JSON list of PasswordInfo under "password_list" in DSMmkvUtil. getList
 * reads the list, and save edits or appends one entry and writes the whole list back. initView
 * reads password_id from the intent, fills the fields when editing, and wires the save button,
 * which checks both fields before saving.
 */
package com.jj.wf.optimization.ui.main

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jj.wf.optimization.R
import com.jj.wf.optimization.bean.PasswordInfo
import com.jj.wf.optimization.ui.base.DSBaseActivity
import com.jj.wf.optimization.util.DSMmkvUtil
import com.jj.wf.optimization.util.RxUtils
import com.jj.wf.optimization.util.StatusBarUtil
import com.jj.wf.optimization.util.ToastUtils
import com.jj.wf.optimization.view.LastInputEditText

/**
 * Adds a saved Wi-Fi password ("password_id" -1) or edits the entry with that id in the
 * "password_list" store, then finishes.
 */
class AddWifiPasswordDSActivity : DSBaseActivity() {
    /**
     * -1 marks a new entry. It is set in initView before save can run.
     */
    private var passwordId = -1

    private fun getList(): MutableList<PasswordInfo> {
        val data = DSMmkvUtil.getString("password_list")
        // A missing or empty store yields a new empty list, so the first save starts from nothing.
        if (data.isNullOrEmpty()) {
            return mutableListOf()
        }
        return Gson().fromJson(data, object : TypeToken<MutableList<PasswordInfo>>() {}.type)
    }

    private fun save(name: String, password: String) {
        if (name.isEmpty()) {
            ToastUtils.showShort("请输入WiFi名称")
            return
        }
        if (password.isEmpty()) {
            ToastUtils.showShort("请输入WiFi密码")
            return
        }
        val list = getList()
        // An id not in the store (a new entry) takes the next free id.
        val info = list.firstOrNull { it.id == passwordId }
            ?: PasswordInfo().apply {
                // Ids start at 1: an empty store gives 0 + 1, and with ids 2 and 5 stored the new
                // one is 6.
                id = (list.maxOfOrNull { it.id } ?: 0) + 1
                list.add(this)
            }
        info.name = name
        info.password = password
        // The whole list is rewritten, so an edited entry changes in place and the others keep
        // their order.
        DSMmkvUtil.set("password_list", Gson().toJson(list))
        // RESULT_OK is set only after a save. Leaving through iv_back finishes without it.
        setResult(RESULT_OK)
        finish()
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarUtil.darkMode(this)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        passwordId = intent.getIntExtra("password_id", -1)
        val etName = findViewById<LastInputEditText>(R.id.et_wifi_name)
        val etPassword = findViewById<LastInputEditText>(R.id.et_wifi_password)
        if (passwordId != -1) {
            findViewById<TextView>(R.id.tv_title).text = "编辑WiFi密码"
            // An id that is no longer stored leaves the fields empty, and save then adds the entry
            // with a fresh id.
            getList().firstOrNull { it.id == passwordId }?.let {
                etName.setText(it.name)
                etPassword.setText(it.password)
            }
        }
        RxUtils.doubleClick(findViewById<TextView>(R.id.tv_save), object : RxUtils.OnEvent {
            override fun onEventClick() {
                save(etName.text.toString(), etPassword.text.toString())
            }
        })
    }

    override fun initData() {
    }

    override fun setLayoutId(): Int {
        return R.layout.ds_activity_add_wifi_password
    }
}
