/*
 * Keeps a private preferences file with one typed setter and getter per value type. Each setter
 * writes through apply, so it returns before the data reaches disk. Each getter supplies its own
 * fixed fallback for a missing key.
 */
package com.jj.wf.optimization.util

import android.content.Context
import android.content.SharedPreferences
import com.jj.wf.optimization.DSApplication

/**
 * The app's second key-value store (MMKV in the original build; SharedPreferences here). Absent
 * keys read as "", 0 or false.
 */
object DSMmkvUtil {
    private const val NAME = "ds_mmkv"

    /**
     * This is fetched again on every access instead of being held, but every call still reaches
     * the same named file.
     */
    private val sp: SharedPreferences
        get() = DSApplication.app.getSharedPreferences(NAME, Context.MODE_PRIVATE)

    /**
     * Storing null through this overload removes the key, so a later getString gives back the
     * empty fallback.
     */
    @JvmStatic
    fun set(key: String, value: String?) = sp.edit().putString(key, value).apply()

    @JvmStatic
    fun set(key: String, value: Int) = sp.edit().putInt(key, value).apply()

    @JvmStatic
    fun set(key: String, value: Long) = sp.edit().putLong(key, value).apply()

    @JvmStatic
    fun set(key: String, value: Boolean) = sp.edit().putBoolean(key, value).apply()

    /**
     * A key that was written under another type makes this or any other getter throw
     * ClassCastException.
     */
    @JvmStatic
    fun getString(key: String): String? = sp.getString(key, "")

    @JvmStatic
    fun getInt(key: String): Int = sp.getInt(key, 0)

    @JvmStatic
    fun getLong(key: String): Long = sp.getLong(key, 0L)

    @JvmStatic
    fun getBoolean(key: String): Boolean = sp.getBoolean(key, false)
}
