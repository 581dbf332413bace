/*
 * Hands a photo translation request to the remote data source and returns its answer as it comes,
 * with no caching, retry or mapping here.
 */
package app.data.camera.remote.repository

import com.jj.wf.optimization.bean.DSCommonResultData
import com.jj.wf.optimization.repo.datasource.DSRemoteDataSource
import com.jj.wf.optimization.ui.translation.TranslationResponse
import java.util.HashMap
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Translation of a photo, through the backend.
 */
class CameraRepository(private val remoteDataSource: DSRemoteDataSource) {

    /**
     * The token, the text parts and the image part go through unchanged and in this order, so the
     * data source decides how failure becomes ErrorMessage.
     */
    suspend fun translate(
        token: String,
        parts: HashMap<String, RequestBody>,
        image: MultipartBody.Part
    ): DSCommonResultData<TranslationResponse> = remoteDataSource.getTranslation(token, parts, image)
}
