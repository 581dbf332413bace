/*
 * Shows the Wi-Fi account and password entries saved as one JSON list under the "password_list"
 * key in DSMmkvUtil, and lets the user copy, edit, delete or add them. initView sets up the
 * adapter and click handlers, then calls getDataList, which is reused for every later refresh.
 * Refreshes happen after a confirmed delete and whenever AddWifiPasswordDSActivity returns with
 * request code 999. deletePass rewrites the whole stored list and then reloads it, rather than
 * changing the adapter's list directly.
 */
package com.jj.wf.optimization.ui.main

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jj.wf.optimization.R
import com.jj.wf.optimization.adapter.DSPasswordAdapter
import com.jj.wf.optimization.bean.PasswordInfo
import com.jj.wf.optimization.dialog.DeletePasswordDialogDS
import com.jj.wf.optimization.ui.base.DSBaseActivity
import com.jj.wf.optimization.util.DSMmkvUtil
import com.jj.wf.optimization.util.RxUtils
import com.jj.wf.optimization.util.StatusBarUtil

import org.jetbrains.anko.internals.AnkoInternals

class WifiPasswordDSActivity : DSBaseActivity() {


    /**
     * Assigned in initView; getDataList dereferences it with !!, so it must not run before
     * initView creates the adapter.
     */
    var adapter: DSPasswordAdapter? = null


    fun deletePass(info: PasswordInfo) {
        val data = DSMmkvUtil.getString("password_list")
        // The parsed list is cast to MutableList so that remove can be called on it before it is
        // saved back.
        val list = Gson().fromJson<List<PasswordInfo>>(data, object : TypeToken<List<PasswordInfo>>() {}.type) as MutableList<PasswordInfo>
        // Entries are matched by id, not by object identity; if no entry has that id, the list is
        // saved back unchanged.
        val first = list.firstOrNull { info.id == it.id }
        first?.let {
            list.remove(it)
        }
        DSMmkvUtil.set("password_list",Gson().toJson(list))
        getDataList()
    }

    private fun getDataList() {
        val data = DSMmkvUtil.getString("password_list")
        // A missing or empty stored string and an empty parsed list both give the adapter an empty
        // list, so the empty view appears.
        if (!data.isNullOrEmpty()) {
            val list = Gson().fromJson<List<PasswordInfo>>(data, object : TypeToken<List<PasswordInfo>>() {}.type)
            if (!list.isEmpty()){
                adapter!!.setNewInstance(list as MutableList<PasswordInfo>)
            }else{
                adapter!!.setNewInstance(mutableListOf())
            }
        } else {
            adapter!!.setNewInstance(mutableListOf())
        }

    }

    override fun initView(savedInstanceState: Bundle?) {
        DSMmkvUtil.set("isFirst1",true)
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarUtil.darkMode(this)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = layoutManager
        adapter = DSPasswordAdapter(this)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        // This layout is shown by the adapter whenever its data list is empty.
        adapter!!.setEmptyView(R.layout.layout_empty_view_for_fonts)
        adapter!!.setOnItemChildClickListener { adapter, view, position ->
            val info = adapter.data[position] as PasswordInfo
            when (view.id) {
                R.id.ll_delete -> {
                    // The name is shown in the confirmation dialog; !! throws if the entry has no
                    // name.
                    val name = info.name!!
                    DeletePasswordDialogDS(this, name).apply {
                        setOnSelectButtonListener(object : DeletePasswordDialogDS.OnSelectButtonListener {


                            override fun sure() {
                               // The stored entry is removed only after the user confirms through
                               // sure().
                               deletePass(info)
                            }

                        })
                        show()
                    }

                }

                R.id.ll_edit -> {
                    // Sends the entry's id as "password_id" with request code 999, so that
                    // onActivityResult reloads the list afterwards.
                    AnkoInternals.internalStartActivityForResult(
                        this,
                        AddWifiPasswordDSActivity::class.java,
                        999,
                        arrayOf(Pair("password_id", info.id))
                    )
                }

                R.id.iv_copy_password -> {
                    val clipboard =
                        getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // Copies the password; the account branch below copies the name instead, with
                    // the same toast.
                    val clipData = ClipData.newPlainText("Label", info.password)
                    clipboard.setPrimaryClip(clipData)
                    Toast.makeText(application, "复制成功", Toast.LENGTH_SHORT).show()
                }

                R.id.iv_copy_account -> {
                    val clipboard =
                        getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clipData = ClipData.newPlainText("Label", info.name)
                    clipboard.setPrimaryClip(clipData)
                    Toast.makeText(application, "复制成功", Toast.LENGTH_SHORT).show()
                }
            }
        }
        RxUtils.doubleClick(findViewById<TextView>(R.id.tv_password_add),object :
            RxUtils.OnEvent {
            override fun onEventClick() {

                AnkoInternals.internalStartActivityForResult(
                    this@WifiPasswordDSActivity,
                    AddWifiPasswordDSActivity::class.java,
                    999,
                    arrayOf(Pair("password_id", -1))
                )
            }
        })

        // Initial load, run only after the adapter and its empty view are in place.
        getDataList()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The list is reloaded for request 999 whatever the resultCode, so a cancelled edit also
        // triggers a reload.
        if (requestCode==999){
            getDataList()
        }
    }

    override fun initData() {

    }

    override fun setLayoutId(): Int {
        return R.layout.fragment_password
    }
}
