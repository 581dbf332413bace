package com.jj.wf.optimization.bean

/**
 * Result of a call whose failure is a message: Success with the data, or ErrorMessage.
 */
sealed class DSCommonResultData<out T> {
    data class Success<out T>(val data: T) : DSCommonResultData<T>()
    data class ErrorMessage(val message: String) : DSCommonResultData<Nothing>()
}
