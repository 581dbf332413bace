/*
 * Supplies a screen with a fixed table of language names and codes, and sends an image translation
 * request through the camera repository, publishing the outcome as LiveData. getTranslations and
 * getTranslation do not depend on each other, and each runs in a coroutine started by the base
 * view model's launch.
 */
package com.jj.wf.optimization.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jj.wf.optimization.bean.DSCommonResultData
import com.jj.wf.optimization.ui.translation.DSTranslationBean
import com.jj.wf.optimization.ui.translation.TranslationResponse
import com.jj.wf.optimization.viewmodel.base.SYBaseViewModel
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import okhttp3.RequestBody
import app.data.camera.remote.repository.CameraRepository

@Suppress("unused")
class TranslationViewModel(private val cameraRepository: CameraRepository): SYBaseViewModel() {

    val translationResult = MutableLiveData<TranslationResponse>()
    var translations: MutableLiveData<List<DSTranslationBean>> = MutableLiveData()
    var error: MutableLiveData<Boolean> = MutableLiveData()
        private set

    fun getTranslations() = launch {
        // Each call replaces the LiveData object itself, so the list reaches only observers
        // attached to this new instance.
        translations = MutableLiveData<List<DSTranslationBean>>()
        // Display name and language code of each selectable language
        val list = mutableListOf<DSTranslationBean>()
        // Entries with an empty name and code open and close the list, giving 22 entries: these
        // two, the auto entry and 19 languages.
        list.add(DSTranslationBean("", ""))
        list.add(DSTranslationBean("自动检测", "auto"))
        list.add(DSTranslationBean("英语", "en"))
        list.add(DSTranslationBean("中文", "zh"))
        list.add(DSTranslationBean("日语", "jp"))
        list.add(DSTranslationBean("韩语", "kor"))
        list.add(DSTranslationBean("葡萄牙语", "pt"))
        list.add(DSTranslationBean("法语", "fra"))
        list.add(DSTranslationBean("德语", "de"))
        list.add(DSTranslationBean("意大利语", "it"))
        list.add(DSTranslationBean("西班牙", "spa"))
        list.add(DSTranslationBean("俄语", "ru"))
        list.add(DSTranslationBean("荷兰语", "nl"))
        list.add(DSTranslationBean("马来语", "may"))
        list.add(DSTranslationBean("瑞典语", "swe"))
        list.add(DSTranslationBean("印尼语", "id"))
        list.add(DSTranslationBean("波兰语", "pl"))
        list.add(DSTranslationBean("罗马尼亚语", "rom"))
        list.add(DSTranslationBean("土耳其语", "tr"))
        list.add(DSTranslationBean("希腊语", "el"))
        list.add(DSTranslationBean("匈牙利语", "hu"))
        list.add(DSTranslationBean("", ""))
        translations.value = list
    }

    fun getTranslation(
        access_token: String,
        mRequstBody: HashMap<String, RequestBody>,
        request_img_part: MultipartBody.Part
    ) = launch {
        // The repository call runs on the IO dispatcher, and the LiveData writes below happen
        // after returning to the coroutine's original context.
        val result = withContext(Dispatchers.IO) {
            cameraRepository.translate(access_token, mRequstBody, request_img_part)
        }
        // Only Success and ErrorMessage are handled, so any other result leaves both LiveData
        // untouched; error is set to true here but never reset.
        if (result is DSCommonResultData.Success) {
            translationResult.value = result.data
        } else if (result is DSCommonResultData.ErrorMessage) {
            error.value = true
        }
    }
}
