/*
 * Offers typed put and get calls on one private preferences file, through a single shared instance
 * from getInstance. Writes go through apply, so they return before reaching disk. Each getter
 * takes an optional caller-supplied fallback.
 */
package com.jj.wf.optimization.util

import android.content.Context
import android.content.SharedPreferences
import com.jj.wf.optimization.DSApplication

/**
 * Key-value store of the app over SharedPreferences. Absent keys read as 0, false or the given
 * default.
 */
class SPUtils private constructor() {

    /**
     * This is looked up anew on each use; all calls share the file named by NAME.
     */
    private val sp: SharedPreferences
        get() = DSApplication.app.getSharedPreferences(NAME, Context.MODE_PRIVATE)

    /**
     * A null value removes the key, so a later getString returns the fallback it is given.
     */
    fun put(key: String, value: String?) = sp.edit().putString(key, value).apply()

    fun put(key: String, value: Int) = sp.edit().putInt(key, value).apply()

    fun put(key: String, value: Long) = sp.edit().putLong(key, value).apply()

    fun put(key: String, value: Boolean) = sp.edit().putBoolean(key, value).apply()

    /**
     * Reading a key that was stored under a different type throws ClassCastException.
     */
    fun getString(key: String, defaultValue: String = ""): String? = sp.getString(key, defaultValue)

    fun getInt(key: String, defaultValue: Int = 0): Int = sp.getInt(key, defaultValue)

    fun getLong(key: String, defaultValue: Long = 0L): Long = sp.getLong(key, defaultValue)

    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean = sp.getBoolean(key, defaultValue)

    companion object {
        private const val NAME = "sp_utils"
        // This is created eagerly with the companion, and the private constructor keeps it the
        // only instance.
        private val INSTANCE = SPUtils()

        @JvmStatic
        fun getInstance(): SPUtils = INSTANCE
    }
}
