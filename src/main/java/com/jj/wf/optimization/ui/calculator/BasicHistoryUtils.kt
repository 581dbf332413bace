package com.jj.wf.optimization.ui.calculator

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jj.wf.optimization.util.SPUtils

/** A calculator's history, kept newest first as JSON in SPUtils under key. */
open class DSHistoryStore(private val key: String) {

    fun getHistoryList(): List<History> {
        val json = SPUtils.getInstance().getString(key)
        if (json.isNullOrEmpty()) return emptyList()
        return Gson().fromJson(json, object : TypeToken<ArrayList<History>>() {}.type)
    }

    private fun save(list: List<History>) = SPUtils.getInstance().put(key, Gson().toJson(list))

    /** Stores a calculation first, with an id one above the highest stored. */
    fun addHistory(expression: String, result: String) {
        val list = getHistoryList()
        val id = (list.maxOfOrNull { it.id } ?: 0) + 1
        save(listOf(History(id, expression, result, System.currentTimeMillis())) + list)
    }

    fun clearHistory() = save(emptyList())

    fun deleteHistory(history: History) = save(getHistoryList().filter { it.id != history.id })

    fun findHistoryById(id: String): History? = getHistoryList().firstOrNull { it.id.toString() == id }
}

/** The basic calculator's history (type 0 in HistoryPopUtil). */
object BasicHistoryUtils : DSHistoryStore("calc_basic_history")
