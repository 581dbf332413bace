/*
 * Passes translation requests straight through to the held camera repository, adding no logic of
 * its own.
 */
package app.data.source.translation.repository

import app.data.source.translation.repository.camera.CameraRepository;
import com.jj.wf.optimization.bean.DSCommonResultData;
import com.jj.wf.optimization.ui.translation.TranslationResponse;

import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

class TranslationRepository(
    @JvmField val cameraRepositor: CameraRepository,
) {
    /**
     * Must be called from a coroutine; all three arguments are forwarded as received.
     */
    suspend fun getTranslation(targetLang: String, variable: HashMap<String, RequestBody>, jsonFile: MultipartBody.Part): DSCommonResultData<TranslationResponse> {
        return cameraRepositor.getTranslation(targetLang, variable, jsonFile)
    }
}
