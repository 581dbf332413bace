package com.jj.wf.optimization.bean.base

/**
 * Result of a backend call: Success with the reply's data, or Error with what went wrong.
 */
sealed class DSResultData<out T> {
    data class Success<out T>(val data: T) : DSResultData<T>()
    data class Error(val exception: Exception) : DSResultData<Nothing>()
}
