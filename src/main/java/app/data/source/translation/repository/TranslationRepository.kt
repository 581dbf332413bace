package app.data.source.translation.repository

import app.data.source.translation.repository.camera.CameraRepository;
import com.jj.wf.optimization.bean.DSCommonResultData;
import com.jj.wf.optimization.ui.translation.TranslationResponse;

import java.util.HashMap;

import uc55eubc11ub4a4uc606ub4a4uc55eubc11uc606ub4a4ub4a4.uc55eub4a4uc55eub4a4ub4a4ub4a4;
import uc55eubc11ub4a4uc606ub4a4uc55eubc11uc606ub4a4ub4a4.uc606uc606uc606ub4a4uc606ub4a4;

class TranslationRepository(
    @JvmField val cameraRepositor: CameraRepository,
) {
    /**
     * Forwards all three arguments to cameraRepositor and returns its result as is; no errors are
     * caught or mapped at this layer.
     */
    suspend fun getTranslation(targetLang: String, variable: HashMap<String, uc606uc606uc606ub4a4uc606ub4a4>, jsonFile: uc55eub4a4uc55eub4a4ub4a4ub4a4.ubc11uc606ub4a4uc55euc606): DSCommonResultData<TranslationResponse> {
        return cameraRepositor.getTranslation(targetLang, variable, jsonFile)
    }
}
