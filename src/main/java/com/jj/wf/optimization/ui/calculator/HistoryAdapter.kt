package com.jj.wf.optimization.ui.calculator

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jj.wf.optimization.R

/** The rows of the history window; a row's check box marks it selected and reports its id. */
class HistoryAdapter(private val activity: Activity, private val list: ArrayList<History>) :
    RecyclerView.Adapter<HistoryAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val cbSelect: CheckBox = view.findViewById(R.id.cb_select)
        val tvExpression: TextView = view.findViewById(R.id.tv_history_expression)
        val tvResult: TextView = view.findViewById(R.id.tv_history_result)
    }

    private var canEdit = true
    private var listener: ((historyIds: String, checkBox: CheckBox) -> Unit)? = null

    fun setOnCheckBoxClickListener(listener: (historyIds: String, checkBox: CheckBox) -> Unit) {
        this.listener = listener
    }

    /**
     * HistoryPopUtil passes its isEdit flag, true while the window is in read mode (Edit can still
     * be tapped), so the check boxes show only when it is false.
     */
    fun setCanEdit(canEdit: Boolean) {
        this.canEdit = canEdit
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(activity).inflate(R.layout.ds_item_history, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val history = list[position]
        holder.tvExpression.text = history.expression
        holder.tvResult.text = "=" + history.result
        holder.cbSelect.visibility = if (canEdit) View.GONE else View.VISIBLE
        holder.cbSelect.isChecked = history.isSelected == true
        holder.cbSelect.setOnClickListener {
            history.isSelected = holder.cbSelect.isChecked
            listener?.invoke(history.id.toString(), holder.cbSelect)
        }
    }

    override fun getItemCount() = list.size
}
