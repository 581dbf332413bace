/*
 * Retrofit interface of the backend; each suspend call returns the backend's reply wrapped in
 * DSBaseResponse, with bodies written and read through the Gson converter the client adds.
 */
package com.jj.wf.optimization.net

import com.jj.wf.optimization.bean.DSFeedbackBean
import com.jj.wf.optimization.bean.DSUpdateBean
import com.jj.wf.optimization.bean.DSUpdateRequest
import com.jj.wf.optimization.bean.base.DSBaseResponse
import com.jj.wf.optimization.ui.translation.TranslationResponse
import java.util.HashMap
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Query

/**
 * The backend's calls (the stand-in in stubs/backend serves them).
 */
interface DSApiService {

    /**
     * Paths have no leading slash, so they resolve under the base URL's path.
     */
    @POST("api/feedback")
    suspend fun getFeedResult(@Body bean: DSFeedbackBean): DSBaseResponse<String>

    /**
     * The backend selects the config entry by the request's configKey.
     */
    @POST("api/config")
    suspend fun getUpdate(@Body request: DSUpdateRequest): DSBaseResponse<DSUpdateBean>

    /**
     * The token travels as the access_token query parameter; each map entry becomes a part named
     * by its key, followed by the image part.
     */
    @Multipart
    @POST("api/translation")
    suspend fun getTranslation(
        @Query("access_token") token: String,
        @PartMap contentMap: HashMap<String, RequestBody>,
        @Part image: MultipartBody.Part
    ): DSBaseResponse<TranslationResponse>
}
