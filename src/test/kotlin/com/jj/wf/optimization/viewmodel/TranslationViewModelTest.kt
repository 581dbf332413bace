package com.jj.wf.optimization.viewmodel

import backend.TestBackend
import com.jj.wf.optimization.ui.translation.DSTranslationBean
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TranslationViewModelTest {

    private fun translate(vm: TranslationViewModel) = vm.getTranslation(
        "token",
        HashMap<String, RequestBody>().apply { put("to", "en".toRequestBody()) },
        MultipartBody.Part.createFormData("image", "photo.jpg", byteArrayOf(1, 2, 3).toRequestBody())
    )

    @Test
    fun languageListHas22EntriesWithBlankEnds() {
        val vm = GlobalContext.get().get<TranslationViewModel>()
        vm.getTranslations()
        TestBackend.awaitMain { vm.translations.value != null }
        assertEquals(22, vm.translations.value!!.size)
        assertEquals(DSTranslationBean("自动检测", "auto"), vm.translations.value!![1])
    }

    @Test
    fun refusalSetsErrorAndCodeZeroReplySetsResult() {
        var server = TestBackend.standIn()
        val refused = GlobalContext.get().get<TranslationViewModel>()
        translate(refused)
        TestBackend.awaitMain { refused.error.value != null }
        server.stop(0)
        assertEquals(true, refused.error.value)
        assertNull(refused.translationResult.value)

        server = TestBackend.fixedReply("{\"code\":0,\"data\":{\"sumDst\":\"hello\"},\"message\":\"ok\"}")
        val translated = GlobalContext.get().get<TranslationViewModel>()
        translate(translated)
        TestBackend.awaitMain { translated.translationResult.value != null }
        server.stop(0)
        assertNotNull(translated.translationResult.value)
        assertNull(translated.error.value)
    }
}
