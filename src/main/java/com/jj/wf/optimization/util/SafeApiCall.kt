package com.jj.wf.optimization.util

import com.jj.wf.optimization.bean.base.DSResultData

/**
 * Runs the call and turns anything it throws into DSResultData.Error.
 */
suspend fun <T> safeApiCall(call: suspend () -> DSResultData<T>): DSResultData<T> {
    return try {
        call()
    } catch (e: Exception) {
        DSResultData.Error(e)
    }
}
