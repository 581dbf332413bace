/*
 * Wraps three remote service calls and maps each raw response into a result type for callers.
 * Every request builds a fresh DSRetrofitClientDS(1) and calls its service. Feedback and update
 * status run private helpers inside safeApiCall and treat code 200 as success. Translation returns
 * DSCommonResultData, treats code 0 as success, and is not wrapped, so anything the call throws
 * reaches the caller.
 */
package com.jj.wf.optimization.repo.datasource

import com.jj.wf.optimization.bean.DSCommonResultData
import com.jj.wf.optimization.bean.DSFeedbackBean
import com.jj.wf.optimization.bean.DSUpdateBean
import com.jj.wf.optimization.bean.DSUpdateRequest
import com.jj.wf.optimization.bean.base.DSResultData
import com.jj.wf.optimization.net.DSRetrofitClientDS
import com.jj.wf.optimization.ui.translation.TranslationResponse
import com.jj.wf.optimization.util.ObjectUtils
import com.jj.wf.optimization.util.safeApiCall

import java.io.IOException
import java.util.HashMap

import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * description: RemoteDataSource
 */
class DSRemoteDataSource {
    private suspend fun requestFeedback(bean: DSFeedbackBean): DSResultData<String> {
        val response = DSRetrofitClientDS(1).service.getFeedResult(bean)
        if (response.code == 200) {
            return DSResultData.Success(response.data)
        }
        // Any code other than 200 becomes an Error whose IOException text ends with the server
        // message, e.g. message "x" gives "Failed to get feedbackx".
        return DSResultData.Error(
            IOException(
                "Failed to get " +
                        "feedback" + response.message
            )
        )
    }

    suspend fun feedback(bean: DSFeedbackBean): DSResultData<String> = safeApiCall {
        requestFeedback(bean)
    }

    private suspend fun updateStatu(request: DSUpdateRequest): DSResultData<DSUpdateBean> {
        val result = DSRetrofitClientDS(1).service.getUpdate(request)
        if (result.code == 200) {
            return DSResultData.Success(result.data)
        }
        return DSResultData.Error(
            IOException(
                "Failed to " + result.message
            )
        )
    }


    /**
     * The helper's 200-or-Error mapping runs inside safeApiCall.
     */
    suspend fun getUpdateStatu(request: DSUpdateRequest): DSResultData<DSUpdateBean> =
        safeApiCall {
        updateStatu(request)
    }

    suspend fun getTranslation(
        token: String,
        contentMap: HashMap<String, RequestBody>, phototoken: MultipartBody.Part
    ): DSCommonResultData<TranslationResponse> {
        val result = DSRetrofitClientDS(1).service.getTranslation(token, contentMap, phototoken)
        // Code 0 with empty data still fails with the fixed text "failed to translation"; a
        // non-zero code passes the server's own message through.
        if (result.code == 0) {
            if (!ObjectUtils.isEmpty(result.data)) {
                return DSCommonResultData.Success(result.data)
            }
            return DSCommonResultData.ErrorMessage("failed to translation")
        }
        return DSCommonResultData.ErrorMessage(result.message)
    }
}
