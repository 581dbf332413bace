/*
 * Builds a popup listing calculator history entries from the basic or scientific store, with an
 * edit mode that lets entries be selected and deleted. One factory method keeps all view
 * references and selection flags as local variables captured by nested functions and listeners, so
 * they are shared only within that popup. When the popup inflates its view, the callback binds the
 * views, wires the listeners and calls init(), which refreshes the list through dealData(). The
 * created window is also kept in a static field, which the back button uses to dismiss it.
 */
package com.jj.wf.optimization.ui.calculator

import android.annotation.SuppressLint
import android.app.Activity
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gzh.base.YSky
import com.gzh.luck.na_and_vi.LuckSource
import com.jj.wf.optimization.R
import com.jj.wf.optimization.util.runOnActivity

object HistoryPopUtil {
    /**
     * Holds the most recently built window; each call to initHistoryPopuWindow overwrites it.
     */
    @SuppressLint("StaticFieldLeak")
    @JvmField
    var mHistoryPopupWindow: CommonPoPWindow? = null

    /**
     * popType is passed through to CommonPoPWindow unchanged; type picks the store, where 0 reads
     * basic history and any other value reads scientific history.
     */
    fun initHistoryPopuWindow(
        activity: Activity,
        popType: Int,
        type: Int
    ): CommonPoPWindow {
        // These locals stay null until getPopWindowChildView runs, so every use goes through a
        // safe call and does nothing before the view is inflated.
        var cbAll: CheckBox? = null
        var tvEdit: TextView? = null
        var tvSelectNum: TextView? = null
        var tvBack: TextView? = null
        var rcvHistory: RecyclerView? = null
        var adapter: HistoryAdapter? = null
        val list = ArrayList<History>()
        // Tracks the select-all state separately from the checkbox, and the delete handler reads
        // it to choose between clearing the whole store and deleting entries one by one.
        var isAllSelected = false
        var rlSelectAll: RelativeLayout? = null
        // True means the next tap on the edit label enters edit mode; each tap flips it.
        var isEdit = true


        // Refills the shared list in place rather than replacing it, because the adapter is
        // created once around this same list object and later calls only notify it.
        fun dealData() {
            list.clear()
            val historyList = if (type == 0) {
                BasicHistoryUtils.getHistoryList()
            } else {
                ScienceHistoryUtils.getHistoryList()
            }
            list.addAll(historyList)
            // The adapter is created on the first call only; later calls reuse it and redraw with
            // the refreshed list.
            if (adapter == null) {
                adapter = HistoryAdapter(activity, list)
                rcvHistory?.adapter = adapter
            } else {
                adapter?.notifyDataSetChanged()
            }
            // The listener is registered again on every refresh; it recomputes select-all, the
            // enabled state of the back button and the selected count from the isSelected flags in
            // the list.
            adapter?.setOnCheckBoxClickListener { historyIds, checkBox ->
                Log.e("historyIds", "" + historyIds)
                // selectAll starts true and turns false at the first unselected entry, so an empty
                // list leaves it true.
                var selectAll = true
                var historyId = ""
                var haveSelect = false
                // Each selected entry adds one comma-separated piece to historyId, so three
                // selected entries give a string with two commas.
                for (history in list) {
                    if (history.isSelected!!) {
                        haveSelect = true
                        if (TextUtils.isEmpty(historyId)) {
                            historyId += historyIds
                            Log.e("historyIds111",historyId)
                        } else {
                            historyId += "," + historyIds
                            Log.e("historyIds222",historyId)
                        }
                    } else {
                        selectAll = false
                    }
                }
                // Keeps the flag and the checkbox in step when the user selects entries one at a
                // time.
                isAllSelected = selectAll
                cbAll?.isChecked = isAllSelected
                tvBack?.isEnabled = haveSelect

                // The count comes from splitting the joined string, so three pieces such as
                // "x,x,x" show 3; with none selected the string stays empty and 0 is shown.
                if (!TextUtils.isEmpty(historyId)) {
                    val split = historyId.split(",")
                    tvSelectNum?.text = "已选择" + split.size + "项"
                } else {
                    tvSelectNum?.text = "已选择0项"
                }
            }
        }

        // Reads the store once to set up the buttons for an empty or non-empty history, then
        // delegates the list refresh to dealData(), which reads it again.
        fun init() {
            val historyList = if (type == 0) {
                BasicHistoryUtils.getHistoryList()
            } else {
                ScienceHistoryUtils.getHistoryList()
            }
            Log.e("historyList ", historyList.toString())
            // With no history the popup is forced out of edit mode: the edit label is disabled and
            // reset, the back button shows its back label and the select-all row is hidden.
            if (historyList.size <= 0) {
                tvEdit?.isEnabled = false
                tvBack?.isEnabled = true
                tvEdit?.text = "编辑"
                tvBack?.text = "返回"
                rlSelectAll?.visibility = View.GONE

            } else {
                tvEdit?.isEnabled = true
            }
            dealData()
        }

        // The callback body runs only when the popup inflates its layout, so everything that needs
        // a view is wired there.
        val commonPoPWindow = CommonPoPWindow(
            activity,
            object : CommonPoPWindow.PopCallback {
                // Binds the views from the inflated layout; if inflate is null every reference
                // stays null and the listeners below are never attached.
                override fun getPopWindowChildView(inflate: View?) {
                    rlSelectAll = inflate?.findViewById(R.id.rl_select_all);
                    cbAll = inflate?.findViewById(R.id.cb_all)
                    tvSelectNum = inflate?.findViewById(R.id.tv_select_num)
                    rcvHistory = inflate?.findViewById(R.id.rcv_history)
                    tvEdit = inflate?.findViewById(R.id.tv_edit)
                    tvBack = inflate?.findViewById(R.id.tv_back)
                    var fllLuckAdContainer: FrameLayout? = inflate?.findViewById(R.id.fll_luck_ad_container)
                    // A native ad is loaded into the container only when both YSky checks pass;
                    // otherwise the container is left untouched.
                    if (YSky.getYIsShow() && YSky.isYTagApp()) {
                        if (YSky.getYIsShow() && YSky.isYTagApp()) {
                            val mLuckAd = LuckSource.Builder(
                                activity,
                                YSky.findXBeanByPositionId(
                                    YSky.decode(
                                        YSky.XT_NATIVE
                                    )
                                )
                            )
                                .setViewGroup(fllLuckAdContainer).setPreload(true)
                                .builder()
                            mLuckAd.load()
                        }
                    }
                    rcvHistory?.layoutManager = LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false)
                    // The back button has two roles chosen by its current text: with the delete
                    // label it asks for confirmation and deletes, otherwise it dismisses the
                    // window.
                    tvBack?.setOnClickListener {
                        runOnActivity(activity) {
                            if (tvBack?.text.toString() == "删除") {
                                val dialog = DeleteHistoryDialog(activity)
                                dialog.setSureListener(object : DeleteHistoryDialog.Linstener {
                                    override fun onClick() {
                                        var historyIds = ""
                                        // With select-all on, the whole store of the current type
                                        // is cleared in one call instead of deleting each entry.
                                        if (isAllSelected) {
                                            if (list.size > 0) {
                                                for (history in list) {
                                                    // Each id is followed by a comma, so two entries
                                                    // give a string such as "a,b," with a trailing
                                                    // comma.
                                                    historyIds += "${history.id},"
                                                }
                                                cbAll?.isChecked = false
                                                tvSelectNum?.text = "已选择0项"
                                                tvBack?.isEnabled = false
                                                // Only types 0 and 1 are cleared; any other type
                                                // value skips the clear but still refreshes the
                                                // list.
                                                when (type) {
                                                    0 -> {
                                                        BasicHistoryUtils.clearHistory()
                                                    }
                                                    1 -> {
                                                        ScienceHistoryUtils.clearHistory()
                                                    }
                                                }
                                                init()
                                            }
                                        } else {
                                            // Without select-all, only entries whose isSelected is
                                            // true are collected; the counter and back button are
                                            // reset before the deletions run.
                                            if (list.size > 0) {
                                                for (history in list) {
                                                    if (history.isSelected!!) {
                                                        historyIds += "${history.id},"
                                                    }
                                                }
                                                cbAll?.isChecked = false
                                                tvSelectNum?.text = "已选择0项"
                                                tvBack?.isEnabled = false
                                                if (!TextUtils.isEmpty(historyIds)) {
                                                    // Because of the trailing comma, "a,b," splits into
                                                    // "a", "b" and an empty last piece, which the check
                                                    // below skips.
                                                    val split = historyIds.split(",")
                                                    for (item in split) {
                                                        // Each id is looked up in the store of the current
                                                        // type and deleted; the lookup result is forced
                                                        // non-null, so an id the store no longer holds
                                                        // throws.
                                                        if (!TextUtils.isEmpty(item)) {
                                                            when (type) {
                                                                0 -> {
                                                                    BasicHistoryUtils.deleteHistory(
                                                                        BasicHistoryUtils.findHistoryById(
                                                                            item
                                                                        )!!
                                                                    )
                                                                }
                                                                1 -> {
                                                                    ScienceHistoryUtils.deleteHistory(
                                                                        ScienceHistoryUtils.findHistoryById(
                                                                            item
                                                                        )!!
                                                                    )
                                                                }
                                                            }
                                                            // The popup is refreshed after each individual
                                                            // deletion, so the list is reloaded once per deleted
                                                            // id.
                                                            init()
                                                        }
                                                    }
                                                }

                                            }
                                        }

                                    }

                                })
                                dialog.show()
                            } else {
                                // Dismisses through the static field, so it closes whichever
                                // window was created last.
                                mHistoryPopupWindow?.dismiss()
                            }
                        }
                    }
                    // Toggles between edit mode, with the cancel and delete labels and the
                    // select-all row shown, and normal mode, with the edit and back labels, the
                    // back button enabled and the row hidden.
                    tvEdit?.setOnClickListener {
                        runOnActivity(activity) {
                            if (isEdit) {
                                tvEdit?.text = "取消"
                                tvBack?.text = "删除"
                                rlSelectAll?.visibility = View.VISIBLE
                            } else {
                                tvEdit?.text = "编辑"
                                tvBack?.text = "返回"
                                tvBack?.isEnabled = true
                                rlSelectAll?.visibility = View.GONE
                            }
                            // The flag is flipped before it is passed to the adapter, so the
                            // adapter receives the value that applies to the next tap.
                            isEdit = !isEdit
                            adapter?.setCanEdit(isEdit)
                            adapter?.notifyDataSetChanged()
                        }
                    }
                    // Select-all drives the flag itself and then copies it onto the checkbox and
                    // onto every entry.
                    cbAll?.setOnClickListener {
                        // The flag is flipped by hand rather than read from the checkbox, so it
                        // must stay in step with the resets made by the delete handler and the
                        // per-item listener.
                        isAllSelected = !isAllSelected
                        Log.e("全选",isAllSelected.toString())
                        cbAll?.isChecked = isAllSelected
                        if (isAllSelected) {
                            if (!list.isEmpty()) {
                                tvSelectNum?.text = "已选择${list.size}项"
                            } else {
                                tvSelectNum?.text = "已选择0项"
                            }
                            tvBack?.isEnabled = true
                        } else {
                            tvSelectNum?.text = "已选择0项"
                            tvBack?.isEnabled = false
                        }
                        // Every entry's isSelected is set to match, so a later delete without
                        // select-all sees the same selection the screen shows.
                        for (history in list) {
                            history.isSelected = isAllSelected
                        }
                        adapter?.notifyDataSetChanged()
                    }
                    // Loads the list and sets the button states as soon as the views are bound.
                    init()
                }

            },
            R.layout.layout_history, popType
        )
        // Published before returning so the back button's dismiss can reach this window.
        mHistoryPopupWindow = commonPoPWindow
        return commonPoPWindow
    }

}
